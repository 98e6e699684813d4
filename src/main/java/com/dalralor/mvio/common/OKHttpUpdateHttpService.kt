/*
 * Lets XUpdate make its update requests through one shared OkHttpClient. GET parameters go into
 * the query string and POST parameters into a form body, each value through toString; both paths
 * meet in enqueue, which reports the body text or an error to XUpdate's callback.
 */
package com.dalralor.mvio.common

import com.xuexiang.xupdate.proxy.IUpdateHttpService
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * XUpdate's requests, made with OkHttp.
 */
class OKHttpUpdateHttpService : IUpdateHttpService {
    private val client = OkHttpClient()

    override fun asyncGet(url: String, params: Map<String, Any>, callBack: IUpdateHttpService.Callback) {
        // toHttpUrl throws for a string that is not an http or https URL, before any callback
        // runs.
        val builder = url.toHttpUrl().newBuilder()
        params.forEach { (k, v) -> builder.addQueryParameter(k, v.toString()) }
        enqueue(Request.Builder().url(builder.build()).build(), callBack)
    }

    override fun asyncPost(url: String, params: Map<String, Any>, callBack: IUpdateHttpService.Callback) {
        val body = FormBody.Builder()
        params.forEach { (k, v) -> body.add(k, v.toString()) }
        enqueue(Request.Builder().url(url).post(body.build()).build(), callBack)
    }

    private fun enqueue(request: Request, callBack: IUpdateHttpService.Callback) {
        client.newCall(request).enqueue(object : Callback {
            // OkHttp calls these on its worker thread, not the main thread.
            override fun onFailure(call: Call, e: IOException) = callBack.onError(e)

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    // use closes the response; a success with no body reports an empty string, and
                    // a status such as 404 reports an IOException with message "HTTP 404".
                    if (it.isSuccessful) callBack.onSuccess(it.body?.string() ?: "")
                    else callBack.onError(IOException("HTTP ${it.code}"))
                }
            }
        })
    }
}
