/*
 * Shows a splash image picked by the app_type string, then gates entry on a stored consent flag:
 * the first run shows a permission statement dialog, and later runs go straight to login. login
 * sends system parameters to the server on a worker thread, stores the returned token and
 * PhoneInit, and reports 1 or 0 to its callback. On 1, ad configuration starts, after a 2-second
 * timer on repeat runs. Afterwards either the running drama SDK leads straight to HomeActivity, or
 * InitSdk starts it and a DPStartEvent on the Bus calls startMain through startListener, which
 * lives from initData until onDestroy.
 */
package com.dalralor.mvio.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.jq.ads.AdsInit
import com.jq.ads.http.AdsHttpUtils
import com.jq.ads.http.HttpRequest
import com.jq.ads.utils.StringUtils
import com.jq.ads.utils.SystemUtils
import com.dalralor.mvio.InitSdk
import com.dalralor.mvio.AlralinApplication
import com.dalralor.mvio.R
import com.dalralor.mvio.common.PermissionStatementDialog
import com.dalralor.mvio.common.media.MediaServiceImpl
import com.dalralor.mvio.common.utility.SPUtils
import com.dalralor.mvio.common.utility.http.ApiSetting
import com.dalralor.mvio.common.utility.busevent.Bus
import com.dalralor.mvio.common.utility.busevent.BusEvent
import com.dalralor.mvio.common.utility.busevent.IBusListener
import com.dalralor.mvio.common.utility.busevent.event.DPStartEvent
import com.dalralor.mvio.model.AppConfig
import com.dalralor.mvio.model.PhoneInit

class SplashActivity : AppCompatActivity() {
    companion object {
        val TAG = "SplashActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        setPhoneStatusBar()
        // If app_type matches none of the three names, the image from the layout stays.
        if ("quxiang" == resources.getString(R.string.app_type))
            findViewById<ImageView>(R.id.ivSplash).setImageResource(R.mipmap.icon_splash)
        else if ("xiaoqiang" == resources.getString(R.string.app_type))
            findViewById<ImageView>(R.id.ivSplash).setImageResource(R.mipmap.icon_splash1)
        else if ("yueyue" == resources.getString(R.string.app_type))
            findViewById<ImageView>(R.id.ivSplash).setImageResource(R.mipmap.icon_splash2)
        initData()
    }

    private fun setPhoneStatusBar() {
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val decorView = window.decorView
        // LAYOUT_FULLSCREEN lets the splash draw under the status bar; LIGHT_STATUS_BAR makes its
        // icons dark on the transparent bar set below.
        val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        decorView.systemUiVisibility = option
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }

    /** Removed at onDestroy, so the bus keeps no finished splash. */
    private val startListener = IBusListener {
        if (it is DPStartEvent && it.isSuccess) {
            startMain()
        }
    }

    fun initData() {
        // Registered before either branch so a start event is caught whichever route leads to
        // InitSdk.
        Bus.getInstance().addListener(startListener)
        // This flag turns true only in the dialog's onConfirmed, so it records that the statement
        // was accepted.
        val agreed = SPUtils.getBoolean("key_first_enter", false)
        if (!agreed)
            showQyDialog()
        else
            login {
                // A result of 0 ends this path, and the splash stays on screen.
                if (1 == it) {
                    runOnUiThread {
                        // 2000 ms in 1000 ms steps: onTick logs about twice and onFinish runs
                        // about 2 s later. The timer is built inside runOnUiThread because login's
                        // callback runs on its worker thread.
                        object : CountDownTimer(2000, 1000) {
                            override fun onTick(millisUntilFinished: Long) {
                                Log.d(TAG, "CountDownTimer millisUntilFinished=$millisUntilFinished")
                            }

                            override fun onFinish() {
                                initAd()
                            }

                        }.start()
                    }
                }
            }
    }

    private fun showQyDialog() {
        val permissionStatementDialog = PermissionStatementDialog(this, object : PermissionStatementDialog.ConfirmedCallback {
            override fun onConfirmed() {
                SPUtils.put("key_first_enter", true)
                // This callback runs on login's worker thread, and initAd is called at once, with
                // no timer.
                login {
                    if (1 == it)
                        initAd()
                }
            }

            override fun onCancel() {
                // Declining closes the splash with the flag still false, so the dialog shows again
                // on the next launch.
                finish()
            }
        })
        permissionStatementDialog.show()
    }

    fun initAd() {
        AdsInit.getInstance(AlralinApplication.application)
            .initAndOaid(object : HttpRequest.AdsConfigureListener {
                override fun finish() {
                    // A drama SDK started earlier in this process raises no new start event.
                    if (MediaServiceImpl.getInstance().isDPInited) startMain()
                    else InitSdk.get(AlralinApplication.application)?.init {

                    }
                }

                override fun error() {
                    // This listener's finish(): without the ad configuration the drama SDK still
                    // starts, and the app opens without ads.
                    finish()
                }
            })
    }

    /**
     * Runs the request on a new thread, so callback gets 1 or 0 on that thread, never on the UI
     * thread.
     */
    fun login(callback: (code: Int) -> Unit) {
        Thread() {
            val systemParamsJsonStr = SystemUtils.getSystemParamsJsonStr()
            val sendRequest = AdsHttpUtils.SendRequest(AdsHttpUtils.getBaseUrl() + ApiSetting.phoneClearInit, systemParamsJsonStr, false)
            // An empty response means the request failed, and the callback gets 0.
            if (StringUtils.isEmpty(sendRequest)) {
                Log.d(TAG, "登录失败")
                callback(0)
            } else {
                // A body that is not JSON, such as an error page, counts as a failed login.
                val jsonObject = try { JSON.parseObject(sendRequest) } catch (e: JSONException) { JSONObject() }
                // getIntValue gives 0 for a missing key, so the empty object from the catch also
                // fails the check below.
                val code = jsonObject.getIntValue("code")
                if (code != 1) {
                    Log.d(TAG, "请求服务器失败")
                    callback(0)
                    return@Thread
                }
                // The data object is turned back into a string so Gson can map it onto PhoneInit.
                val data = jsonObject.getJSONObject("data")
                val json = data.toString()
                val phoneInit = Gson().fromJson(json, PhoneInit::class.java)
                SPUtils.put("key_user_token", phoneInit.token)
                val config = AppConfig.get()
                // If AppConfig.get() is null, the PhoneInit is not kept in memory, but the token
                // is already saved and the callback still gets 1.
                config?.phoneInit = phoneInit
                callback(1)
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(startListener)
    }

    private fun startMain() {
        startActivity(Intent(this, HomeActivity::class.java))
        // Finishing means Back from HomeActivity does not return to the splash.
        finish()
    }
}
