/*
 * Runs ad jobs on AdTest's activity after the ad configuration has come from the server through
 * AdsInit.initAndOaid, which the @Before step waits for. Each test starts one flow, an
 * interstitial, a full-screen video, or a platform 8 splash. It then checks either the reports the
 * server received, read through pushes and pushed, or the ordered events that a Heard listener
 * collected.
 */
package com.jq.ads.adutil

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.FrameLayout
import com.jq.ads.AdsInit
import com.jq.ads.http.HttpRequest
import com.jq.ads.utils.AdShowUtil
import com.meishu.sdk.core.ad.splash.ISplashAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The ad jobs on an activity, with the configuration the server gives. */
@RunWith(RobolectricTestRunner::class)
class AdJobsTest : AdTest() {
    @Before
    fun configure() {
        // error leaves configured false, so a failed configuration makes the wait, and with it the
        // test setup, fail.
        var configured = false
        AdsInit.getInstance(activity).initAndOaid(object : HttpRequest.AdsConfigureListener {
            override fun finish() {
                configured = true
            }

            override fun error() {}
        })
        assertTrue(run.waitFor { configured })
    }

    @Test
    fun interstitialShowsOverAnInAppScreenAndIsReported() {
        AdShowUtil.showInterAction(activity)
        // Reports arrive asynchronously, so the show report is awaited before its fields are read;
        // a load report for the same id must also be there.
        assertTrue(run.waitFor { server.pushes().any { it["event"].asString == "show" } })
        val show = server.pushes().first { it["event"].asString == "show" }
        assertEquals("1003002", show["adId"].asString)
        assertEquals("app_in", show["position"].asString)
        assertEquals("Interaction", show["type"].asString)
        assertEquals("130", show["ecpm"].asString)
        assertTrue(server.pushed("1003002", "load"))
    }

    @Test
    fun fullScreenVideoPlaysAndCloses() {
        val heard = Heard()
        val help = CFullScreenVideoHelp()
        // Waiting for close means the whole sequence ran; mAdItemEntity then tells which
        // configured id played.
        help.load(activity, "drama_unlock", heard)
        assertTrue(run.waitFor { "close" in heard.events })
        assertEquals(listOf("load", "show", "complete", "close"), heard.events)
        assertEquals("1001003", help.mAdItemEntity.id)
    }

    @Test
    fun meishuSplashLoadsThenDrawsIntoItsContainer() {
        val container = FrameLayout(activity)
        activity.setContentView(container)
        val heard = Heard()
        val splash = CSplash2MS(activity, item("""{"id": "8500001", "platform": "8"}"""), "splash", "splash", 1)
        splash.load(heard)
        // load only prepares the splash: the container stays empty until show draws into it.
        assertTrue(run.waitFor { "load" in heard.events })
        assertEquals(0, container.childCount)
        splash.show(container, activity, heard)
        assertTrue(run.waitFor { "close" in heard.events })
        assertEquals(listOf("load", "show", "close"), heard.events)
        // The view that show adds is filled with ISplashAd.PLACEHOLDER_COLOR.
        assertEquals(ISplashAd.PLACEHOLDER_COLOR, (container.getChildAt(0).background as ColorDrawable).color)
    }

    @Test
    fun splashShownBeforeItLoadsReportsNoAd() {
        // The container starts with one child; show before load reports noAd, clears the
        // container, and sends an error report for the id.
        val container = FrameLayout(activity).apply { addView(View(activity)) }
        val heard = Heard()
        CSplash2MS(activity, item("""{"id": "8500002", "platform": "8"}"""), "splash", "splash", 1)
            .show(container, activity, heard)
        assertEquals(listOf("noAd"), heard.events)
        assertEquals(0, container.childCount)
        assertTrue(run.waitFor { server.pushed("8500002", "error") })
    }
}
