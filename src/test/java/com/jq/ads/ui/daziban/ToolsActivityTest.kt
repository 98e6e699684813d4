/*
 * Runs the shared ToolMenuTest checks on ToolsActivity and its five screens, and adds checks on
 * the in-app interstitial served from a local StubServer. withAds starts the server, points the
 * app at it, initialises the ads on a fresh menu, waits for configuration to finish, runs the
 * check and then stops the server. The interstitial checks run the looper clock past eight seconds
 * and look for a "show" push.
 */
package com.jq.ads.ui.daziban

import android.app.Activity
import com.jq.ads.AdsInit
import com.jq.ads.adutil.pushes
import com.jq.ads.http.HttpRequest
import com.jq.ads.ui.ToolMenuTest
import com.jq.ads.ui.ToolScreens
import com.jq.ads.ui.ToolScreens.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/**
 * The list follows the order of BUTTONS, so screens[type - 1] is the class that button type should
 * open.
 */
@RunWith(RobolectricTestRunner::class)
class ToolsActivityTest : ToolMenuTest(
    { ToolsActivity.startActivity(it) },
    listOf(ShanguangActivity::class, JingdengActivity::class, PingmudemngActivity::class, CaidengActivity::class, JingshidengActivity::class)
) {
    private fun withAds(check: (StubServer) -> Unit) {
        // Started before AdsInit, so the ads configuration request goes to this server.
        val server = StubServer.startForApp()
        try {
            var configured = false
            AdsInit.getInstance(open()).initAndOaid(object : HttpRequest.AdsConfigureListener {
                override fun finish() { configured = true }
                // An error leaves configured false, so the wait below fails the test.
                override fun error() {}
            })
            assertTrue(run.waitFor { configured })
            check(server)
        } finally {
            // Runs even when the check fails, so the next test can start its own server.
            server.stop()
        }
    }

    @Test
    fun detailScreenShowsTheInAppInterstitialAfterEightSeconds() = withAds { server ->
        tool(4)
        // Still under eight seconds of looper time; the real-time sleep gives any request already
        // made time to arrive before the check.
        idle(7000)
        Thread.sleep(500) // time for a request made too early to reach the server
        assertTrue(server.pushes().none { it["event"].asString == "show" })
        // This second passes the eight-second mark, after which a show with position "app_in" must
        // arrive.
        idle(1000)
        assertTrue(run.waitFor { server.pushes().any { it["event"].asString == "show" } })
        assertEquals("app_in", server.pushes().first { it["event"].asString == "show" }["position"].asString)
    }

    @Test
    fun detailScreenClosedWithinEightSecondsShowsNoInterstitial() = withAds { server ->
        for (start in listOf<(Activity, Int) -> Unit>(ShanguangActivity::startActivity, PingmudemngActivity::startActivity,
                JingdengActivity::startActivity, CaidengActivity::startActivity)) {
            // Each screen is opened with type 3 and closed after one second.
            val screen = ToolScreens.build { start(it, 3) }
            idle(1000)
            screen.get().finish()
            screen.pause().stop().destroy()
        }
        // Takes the clock past eight seconds from each opening, so a timer left behind by a closed
        // screen would have fired.
        idle(8000)
        Thread.sleep(500) // time for a request to reach the server
        assertTrue(server.pushes().none { it["event"].asString == "show" })
    }

    // Runs the shared destroy check on these four screen classes, with each of types 1, 2 and 5
    // and both ways of destroying.
    @Test
    fun screensLeaveNothingRunningOnceDestroyed() =
        screensLeaveNothingRunning(ShanguangActivity::startActivity, PingmudemngActivity::startActivity,
            JingdengActivity::startActivity, CaidengActivity::startActivity)
}
