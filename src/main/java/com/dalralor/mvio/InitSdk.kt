/*
 * Singleton that runs the SDK startup chain once per process. init first starts analytics. It then
 * starts the ad SDK and waits for that SDK's callback, which fires on success or failure. Only in
 * the main process does it then start the media service and invoke the caller's callback. In other
 * processes the callback is never called.
 */
package com.dalralor.mvio

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import com.bytedance.applog.AppLog
import com.bytedance.applog.ILogger
import com.bytedance.applog.InitConfig
import com.bytedance.applog.UriConfig
import com.dalralor.mvio.common.media.MediaServiceImpl

class InitSdk(private val application: Application) {
    val APPID = 416123
    val SITE_ID = 5175152
    private val mChannel: String = "alralin_demo"

    var isInit: Boolean = false

    private val appid: Int
        get() = APPID

    private val siteId: Int
        get() = SITE_ID

    fun init(callback: () -> Unit) {
        if (!isInit) {
            application.applicationContext.let { context ->
                val isMainProcess = context.packageName == getCurrentProcessName()
                initAppLog()
                initADSDK {
                    if (isMainProcess) {
                        initDP(callback)
                    }
                }
                // Set right after the ad init is started, not when it finishes, so a second call
                // to init returns at once and its callback is never invoked, even while the first
                // chain is still pending.
                isInit = true
            }
        }
    }

    /**
     * Returns the empty string when no running process has this pid; isMainProcess is then false
     * and the media service and callback are skipped.
     */
    private fun getCurrentProcessName(): String {
        val pid = Process.myPid()
        var processName = ""
        val manager = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (process in manager.runningAppProcesses) {
            if (process.pid == pid) {
                processName = process.processName
            }
        }
        return processName
    }

    private fun initAppLog() {
        val config = InitConfig(appid.toString(), mChannel)
        config.uriConfig = UriConfig.createUriConfig(0)
        config.setLogger(object : ILogger {
            override fun log(msg: String, throwable: Throwable?) {
            }
        })
        config.isAbEnable = true
        config.isAutoStart = true
        AppLog.init(application, config)
    }

    private fun initADSDK(callback: () -> Unit) {
        AdSDKHelper.init(application, siteId.toString(), callback)
    }

    /**
     * The media service is started before the callback, so the caller can rely on it once
     * notified.
     */
    private fun initDP(callback: () -> Unit) {
        MediaServiceImpl.getInstance().init(application)
        callback()
    }

    companion object {

        private var instance: InitSdk? = null

        /**
         * Synchronized so that racing first calls create a single instance; the application passed
         * to any later call is ignored and the first one is kept.
         */
        @Synchronized
        operator fun get(application: Application): InitSdk? {
            if (instance == null) {
                instance = InitSdk(application)
            }
            return instance
        }
    }
}
