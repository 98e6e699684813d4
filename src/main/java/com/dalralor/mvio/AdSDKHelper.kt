/*
 * Starts an ad SDK asynchronously and then hands control back through a caller-supplied callback.
 * init chooses between two SDK variants by probing at runtime for a TTVf class. It builds that
 * variant's config from the given site ID and starts its init. Both variants call the callback on
 * success and on failure, so a caller that chains further setup behind it proceeds whatever the
 * outcome. The object keeps no state between calls, so each call to init repeats the probe and the
 * SDK init.
 */
package com.dalralor.mvio

import android.content.Context
import android.util.Log
import com.bykv.vk.openvk.TTVfConfig
import com.bykv.vk.openvk.TTVfSdk
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk

object AdSDKHelper {
    const val TAG = "AdSDKHelper"

    /**
     * 广告SDK
     */

    fun init(context: Context, siteId: String, callback: () -> Unit) {
        // When the TTVf class loads, the TTVf path is taken even if TTAdSdk is also on the
        // classpath; TTAdSdk is used only when that lookup fails.
        if (isOppo()) {
            initOppoAdSdk(context, siteId, callback)
        } else {
            initAdSdk(context, siteId, callback)
        }
    }


    private fun initAdSdk(
        context: Context,
        siteId: String,
        callback: () -> Unit
    ) {
        TTAdSdk.init(
            context, TTAdConfig.Builder()
                .appId(siteId) //媒体ID
                .useTextureView(true)
                .appName("月月剧场") //媒体名称
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(true)
                .directDownloadNetworkType(
                    4,
                    3
                ) //允许直接下载的网络状态集合
                .supportMultiProcess(true) //是否支持多进程，true支持
                .build(), object : TTAdSdk.InitCallback {
                // The callback runs on success and on failure, so the caller's continuation (the
                // drama SDK) goes on without ads.
                override fun success() {
                    // The callback runs before the log line, so anything the callback throws skips
                    // the log.
                    callback()
                    Log.e(TAG, "TTAdSdk aysnc init success")
                }

                override fun fail(code: Int, msg: String) {
                    Log.e(TAG, "TTAdSdk aysnc init fail, code = $code msg = $msg")
                    // Here logging comes first, so the failure code and message are recorded
                    // before the caller's continuation runs.
                    callback()
                }
            }
        )
    }

    private fun initOppoAdSdk(
        context: Context,
        siteId: String,
        callback: () -> Unit
    ) {
        TTVfSdk.init(
            context, TTVfConfig.Builder()
                .appId("" + siteId) //媒体ID
                .useTextureView(true)
                .appName("pangolin_demo") //媒体名称
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true)
                .debug(true)
                .directDownloadNetworkType(
                    4,
                    3
                ) //允许直接下载的网络状态集合
                .supportMultiProcess(true) //是否支持多进程，true支持
                .needClearTaskReset().build(), object : TTVfSdk.InitCallback {
                // Same contract as the TTAdSdk path: the callback is invoked on success and failure.
                override fun success() {
                    callback()
                    Log.e(TAG, "TTAdSdk aysnc init success")
                }

                override fun fail(code: Int, msg: String) {
                    Log.e(TAG, "TTAdSdk aysnc init fail, code = $code msg = $msg")
                    callback()
                }
            }
        )
    }

    // The TTVf variant of the SDK is in use when its TTVfNative class is present
    private fun isOppo(): Boolean {
        // Starts true and is cleared only by ClassNotFoundException; other errors from
        // Class.forName, such as a LinkageError, are not caught and propagate out of init.
        var ret = true
        try {
            Class.forName("com.bykv.vk.openvk.TTVfNative")
        } catch (e: ClassNotFoundException) {
            ret = false
        }
        return ret
    }

}
