/*
 * Application class that sets up process-wide services in onCreate. It first stores itself in
 * companion fields so other code can reach the context statically. It then starts the ads library,
 * gives WebView a per-process data directory in processes whose name contains "miniapp", and
 * configures the in-app updater. Last, it registers a background observer that posts one
 * notification while the app is in the background and removes it on return to the foreground. The
 * companion fields are lateinit, so any read before onCreate runs throws
 * UninitializedPropertyAccessException.
 */
package com.dalralor.mvio

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.util.SparseArray
import android.webkit.WebView
import com.bytedance.applog.AppLog
import com.bytedance.applog.ILogger
import com.bytedance.applog.InitConfig
import com.bytedance.applog.UriConfig
import com.bytedance.sdk.dp.DPDrama
import com.jq.ads.AdsInit
import com.dalralor.mvio.common.BaseApplication
import com.dalralor.mvio.common.NotificationService
import com.dalralor.mvio.common.OKHttpUpdateHttpService
import com.dalralor.mvio.common.OnBackgroundObserver
import com.dalralor.mvio.common.RBackground
import com.dalralor.mvio.common.media.MediaServiceImpl
import com.dalralor.mvio.common.utility.SPUtils
import com.xuexiang.xupdate.XUpdate

class AlralinApplication : BaseApplication() {
    val APPID = 416123
    val SITE_ID = 5175152
    private val mChannel: String = "alralin_demo"
    private val TAG = "AlralinApplication"
    private val mainHandler = Handler(Looper.getMainLooper())
    var currentDrama: DPDrama? = null

    companion object {
        lateinit var context: Context
        lateinit var application: AlralinApplication
    }

    var mApplication: AlralinApplication? = null

    override fun onCreate() {
        super.onCreate()
        getApplicationContext().let { context ->
            val isMainProcess = context.packageName == getCurrentProcessName()
            Companion.context = this
            Companion.application = this
            mApplication = this

            AdsInit.getInstance(application)
            initWebviewInfoSDK28()
            initAppUpdate()
            val isFirst: Boolean = SPUtils.getBoolean("key_first_enter", false)
            RBackground.init(application,object :OnBackgroundObserver{
                override fun onActivityChanged(activeActivities: SparseArray<String?>, isBackground: Boolean) {
                    // Looked up on every activity change instead of being cached; the same system
                    // service is returned each time.
                    val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

                    if (isBackground) {
                        // Notify and cancel share id 1, so coming back to the foreground removes
                        // exactly the notification posted here, and repeated background events
                        // replace it rather than stacking.
                        notificationManager?.notify(1, NotificationService().notification)
                    } else {
                        notificationManager?.cancel(1)
                    }

                }
            })
        }
    }

    private fun initWebviewInfoSDK28() {
        // From Android P, processes of one app may not share a WebView data directory; the suffix
        // must be set before any WebView is created in this process, hence its early place in
        // onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && getCurrentProcessName().contains("miniapp")) {
            WebView.setDataDirectorySuffix(getCurrentProcessName());
        }
    }

    private fun initAppUpdate() {
        // Failures reach a listener whose when has only an empty else branch, so every update
        // error is swallowed here; param("code", 3) attaches that key and value to update
        // requests.
        XUpdate.get()
            .debug(true)
            .isWifiOnly(false)
            .isGet(true)
            .isAutoMode(false)
            .param("code", 3)
            .setOnUpdateFailureListener { error ->
                //设置更新失败的监听
                when (error.code) {
                    else ->{}
                }
            }
            .supportSilentInstall(true) //设置是否支持静默安装
            .setIUpdateHttpService(OKHttpUpdateHttpService())
            .init(this)
    }

    private fun initAppLog() {
        // The numeric app ID becomes the string "416123"; together with mChannel it identifies
        // this app to the analytics SDK.
        val config = InitConfig(getAppid().toString(), mChannel)
        config.uriConfig = UriConfig.createUriConfig(0)
        config.setLogger(object : ILogger {
            override fun log(msg: String, throwable: Throwable?) {
            }
        })
        config.isAbEnable = true
        config.isAutoStart = true
        AppLog.init(this, config)
    }

    private fun initADSDK(callback: () -> Unit) {

        // Passes "5175152" as the site ID; AdSDKHelper forwards the callback on both init success
        // and failure.
        AdSDKHelper.init(this, getSiteId().toString(), callback)
    }

    private fun initDP() {
        // Delegates to the media service singleton with the application as its context.
        MediaServiceImpl.getInstance().init(this)
    }

    /**
     * Scans the running processes for this pid and returns the last name that matches, or an empty
     * string when none does; an empty name never contains "miniapp", so the WebView suffix step is
     * then skipped.
     */
    private fun getCurrentProcessName(): String {
        val pid = Process.myPid()
        var processName = ""
        val manager =
            getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (process in manager.runningAppProcesses) {
            if (process.pid == pid) {
                processName = process.processName
            }
        }
        return processName
    }

    private fun getAppid(): Int {
        return APPID
    }

    private fun getSiteId(): Int {
        return SITE_ID
    }
}
