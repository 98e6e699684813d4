package com.dalralor.mvio.common

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

/**
 * Drives a page's WebView: loads an address or inline HTML, shows the load in the progress bar
 * and tells the callback when loading starts and stops, and when the page closes itself.
 */
@SuppressLint("SetJavaScriptEnabled")
class WebController(private val webView: WebView, private val callback: Callback, private val progressBar: ProgressBar) {

    interface Callback {
        fun onFinish()

        fun loading(show: Boolean)
    }

    init {
        // Needed for the pages' scripts. onCloseWindow below only fires when a script calls
        // window.close().
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                callback.loading(true)
            }

            override fun onPageFinished(view: WebView, url: String?) {
                // Hides the bar when loading ends, even if the progress never reached 100.
                progressBar.visibility = View.GONE
                callback.loading(false)
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.progress = newProgress
                // The bar stays visible until progress reaches 100.
                progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }

            override fun onCloseWindow(window: WebView) {
                callback.onFinish()
            }
        }
    }

    fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    /** Shows text that is not an address as an HTML page. */
    fun loadDataWithBaseURL(data: String) {
        // With no base URL, relative links and resources in the HTML have nothing to resolve
        // against.
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null)
    }
}
