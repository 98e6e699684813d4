/*
 * Shows the about screen. The back arrow closes it, and two text links each open BrowserActivity
 * with a fixed title and a URL from string resources, passed as the "web_title" and "web_url"
 * extras. setPhoneStatusBar makes the status bar transparent with dark icons and lets the layout
 * draw under it.
 */
package com.dalralor.mvio.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.dalralor.mvio.R

class AboutUsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        setPhoneStatusBar()
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvPrivate).setOnClickListener {
            // These extra keys must match what BrowserActivity reads; without "web_url" that
            // screen fails at its non-null assertion.
            startActivity(Intent(this@AboutUsActivity,BrowserActivity::class.java).apply {
                putExtra("web_title","隐私条款")
                putExtra("web_url",getString(R.string.url_policy))
            })
        }
        findViewById<TextView>(R.id.tvUser).setOnClickListener {
            startActivity(Intent(this@AboutUsActivity,BrowserActivity::class.java).apply {
                putExtra("web_title","用户协议")
                putExtra("web_url",getString(R.string.user_policy))
            })
        }
    }

    private fun setPhoneStatusBar() {
        val window = getWindow()
        // The translucent flag is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added because
        // setStatusBarColor only takes effect with both.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.setStatusBarColor(Color.TRANSPARENT) //设置状态栏颜色透明
    }
}
