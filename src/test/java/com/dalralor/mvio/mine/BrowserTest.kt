/*
 * Checks BrowserActivity's two ways of showing content. An address in web_url is loaded as a URL,
 * while a policy opened from AboutUsActivity is loaded inline as HTML through loadDataWithBaseURL.
 * Robolectric's WebView shadow shows which of the two loads happened. No stub server is started
 * here.
 */
package com.dalralor.mvio.mine

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import com.dalralor.mvio.AppRun
import com.dalralor.mvio.R
import com.dalralor.mvio.activity.AboutUsActivity
import com.dalralor.mvio.activity.BrowserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrowserTest {
    private val run = AppRun()

    /**
     * Starts the browser with the two extras it reads for its title and its address.
     */
    private fun browse(title: String, url: String) = run.start(
        Intent(RuntimeEnvironment.getApplication(), BrowserActivity::class.java)
            .putExtra("web_title", title).putExtra("web_url", url))

    @Test
    fun anAddressIsLoadedAsAPage() {
        val page = browse("帮助", "https://example.com/help")
        assertEquals("帮助", page.findViewById<TextView>(R.id.tvTitle).text.toString())
        val web = shadowOf(page.findViewById<WebView>(R.id.webview))
        assertEquals("https://example.com/help", web.lastLoadedUrl)
        // Loading an address must not also make an inline load.
        assertNull(web.lastLoadDataWithBaseURL)
    }

    @Test
    fun aboutUsOpensThePoliciesShownInline() {
        run.start(Intent(RuntimeEnvironment.getApplication(), AboutUsActivity::class.java))
        run.front!!.findViewById<TextView>(R.id.tvPrivate).performClick()
        run.follow()
        assertTrue(run.front is BrowserActivity)
        assertEquals("隐私条款", run.front!!.findViewById<TextView>(R.id.tvTitle).text.toString())
        val web = shadowOf(run.front!!.findViewById<WebView>(R.id.webview))
        // An inline policy makes no URL load.
        assertNull(web.lastLoadedUrl)
        // The page body is the url_policy string resource itself, loaded as text/html.
        assertEquals(run.front!!.getString(R.string.url_policy), web.lastLoadDataWithBaseURL.data)
        assertEquals("text/html", web.lastLoadDataWithBaseURL.mimeType)
        assertTrue(web.lastLoadDataWithBaseURL.data.startsWith("<h3>隐私政策</h3>"))
    }
}
