package com.dalralor.mvio.common.pay

import com.dalralor.mvio.common.utility.SPUtils
import com.jq.ads.http.AdsHttpUtils
import okhttp3.Call
import okhttp3.Request

/**
 * Calls to the app's server: a GET of path under the base-URL setting, carrying the saved user
 * token in the "token" header.
 */
object HttpUrl {
    fun getHttpInstance(path: String): Call {
        // Plain concatenation: the base URL and path must agree on the slash between them.
        val builder = Request.Builder().url(AdsHttpUtils.getBaseUrl() + path)
        // Without a saved token, no token header is sent.
        SPUtils.getString("key_user_token")?.let { builder.header("token", it) }
        return AdsHttpUtils.getClient().newCall(builder.build())
    }
}
