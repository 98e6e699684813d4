/*
 * Shows a web page whose title and address arrive as the "web_title" and "web_url" extras. Loading
 * is handed to WebController, together with the WebView, the progress bar and this activity as its
 * Callback. A value starting with "http" is loaded as a URL, and anything else goes to
 * loadDataWithBaseURL. Through the callback, WebController can close this screen with onFinish.
 */
package com.dalralor.mvio.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.dalralor.mvio.R
import com.dalralor.mvio.common.WebController

class BrowserActivity : AppCompatActivity(), WebController.Callback {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browser)
        setPhoneStatusBar()
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        // A missing title extra sets null, which leaves the title view empty.
        tvTitle.text = intent.getStringExtra("web_title")
        val data = intent.getStringExtra("web_url")
        // This activity is passed as the WebController.Callback, so WebController's onFinish and
        // loading calls land below.
        val webController = WebController(findViewById(R.id.webview), this, findViewById(R.id.progressBar))
        if (data!!.startsWith("http")){
            webController.loadUrl(data)
        }else{
            webController.loadDataWithBaseURL(data)
        }
    }

    private fun setPhoneStatusBar() {
        val window = getWindow()
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.setStatusBarColor(Color.TRANSPARENT) //设置状态栏颜色透明
    }

    /**
     * WebController can close this screen through this callback.
     */
    override fun onFinish() {
        finish()
    }

    override fun loading(show: Boolean) {
    }
}
