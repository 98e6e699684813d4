package com.dalralor.mvio.common.pay

import com.dalralor.mvio.common.utility.SPUtils
import com.jq.ads.http.AdsHttpUtils
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * Calls to the app's server: a GET of path under the base-URL setting, carrying the saved user
 * token in the "token" header.
 */
object HttpUrl {
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build()

    fun getHttpInstance(path: String): Call {
        val builder = Request.Builder().url(AdsHttpUtils.getBaseUrl() + path)
        SPUtils.getString("key_user_token")?.let { builder.header("token", it) }
        return client.newCall(builder.build())
    }
}
