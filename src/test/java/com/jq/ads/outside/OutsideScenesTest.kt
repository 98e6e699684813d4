/*
 * Drives the scenes of OutsideActivity, chosen by the ad_position_page extra, and steps through
 * their timers by idling the main looper for set spans. open sets the activity up, calls
 * showAdController on it and drains the looper, so each test starts with its scene in place. Most
 * tests need no server. The last one starts a server and configures position 3002 to check the
 * scene ad's show report, and to check that a no-fill still lets the scene close.
 */
package com.jq.ads.outside

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.dalralor.mvio.AppRun
import com.jq.ads.R
import com.jq.ads.adutil.configure
import com.jq.ads.adutil.emptyCache
import com.jq.ads.adutil.pushes
import com.jq.ads.ui.OutsideActivity
import com.jq.ads.widget.NumberProgressBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OutsideScenesTest {
    private val run = AppRun()

    /** Opens an outside page and shows its scene the way the subclasses do on their first resume. */
    private fun open(page: String?): ActivityController<OutsideActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), OutsideActivity::class.java)
        // A null page leaves the extra out, and adPositionPage then reads back as app_in.
        if (page != null) intent.putExtra("ad_position_page", page)
        val controller = Robolectric.buildActivity(OutsideActivity::class.java, intent).setup()
        controller.get().showAdController(controller.get())
        // Idling runs whatever showAdController posted, so the scene's views exist when this
        // returns.
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    private fun page(page: String?) = open(page).get()

    /**
     * Moves the looper clock forward by ms, running each timed callback that falls due in that
     * span.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun networkSceneScansToTheEndThenSpeedsUpAndCloses() {
        val a = page(OutsideActivity.PAGE_NETWORK)
        val progress = a.findViewById<NumberProgressBar>(R.id.clean_progress)
        val button = a.findViewById<Button>(R.id.start_clean)
        // Progress starts at 10 and after 500 ms must sit between 19 and 30, so the check is a
        // range rather than one value.
        assertEquals(10, progress.progress)
        idle(500)
        assertTrue(progress.progress in 19..30)
        button.performClick()
        assertEquals(View.VISIBLE, progress.visibility)
        // 6000 ms lets the scan reach 100, which hides the bar and changes the button's text for
        // the second step.
        idle(6000)
        assertEquals(100, progress.progress)
        assertEquals(View.GONE, progress.visibility)
        assertEquals("扫描完成", a.findViewById<TextView>(R.id.package_action_tip2).text)
        assertEquals("提速", button.text)
        button.performClick()
        assertEquals(View.GONE, a.findViewById<View>(R.id.package_tip_layout).visibility)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.layout_index_memory_clean_loading).visibility)
        assertFalse(a.isFinishing)
        // The finish comes after a delay following the second click, so the loading layout shows
        // first and the finish is awaited.
        assertTrue(run.waitFor { a.isFinishing })
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.layout_index_memory_clean_loading2).visibility)
    }

    @Test
    fun networkSceneClosedBeforeItsDelayedFinishStaysClosed() {
        val c = open(OutsideActivity.PAGE_NETWORK)
        val a = c.get()
        idle(6000)
        a.findViewById<Button>(R.id.start_clean).performClick()
        // Once loading3 has a drawable, the delayed finish is pending; the activity is destroyed
        // before it fires, and a further 2000 ms of looper time must leave it destroyed.
        assertTrue(run.waitFor { a.findViewById<ImageView>(R.id.loading3).drawable != null })
        c.pause().stop().destroy()
        idle(2000)
        assertTrue(a.isDestroyed)
    }

    @Test
    fun networkSceneCloseCountsDownToX() {
        val a = page(OutsideActivity.PAGE_NETWORK)
        val timer = a.findViewById<TextView>(R.id.close_timer)
        // The timer starts at 3 and ignores clicks until it shows X; the 8000 ms wait covers the
        // countdown.
        assertEquals("3", timer.text)
        timer.performClick()
        assertFalse(a.isFinishing)
        assertTrue(run.waitFor(8000) { timer.text == "X" })
        timer.performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun clearResultShowsTheSizeAndClosesOnlyAfterThreeSeconds() {
        val a = page(OutsideActivity.PAGE_CLEAR_RESULT)
        // The size must be 1 followed by two digits and MB, that is from 100MB to 199MB.
        assertTrue(Regex("1\\d\\dMB").matches(a.findViewById<TextView>(R.id.tv_clear_size).text))
        val close = a.findViewById<ImageView>(R.id._iv_close)
        // The close icon stays invisible and ignores clicks for the first 3000 ms.
        assertEquals(View.INVISIBLE, close.visibility)
        close.performClick()
        assertFalse(a.isFinishing)
        idle(3000)
        assertEquals(View.VISIBLE, close.visibility)
        close.performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun hangUpSceneCloses() {
        val a = page(OutsideActivity.PAGE_HANG_UP)
        assertTrue(a.findViewById<View>(R.id.fl_ad) != null)
        a.findViewById<View>(R.id.iv_close).performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun toolsPageAndUnknownPagesShowNoScene() {
        // null, app_in and an unknown page must all end with no fragments and no fl_ad view.
        for (p in listOf(null, "app_in", "other")) {
            val a = page(p)
            assertEquals(p ?: "app_in", a.adPositionPage)
            assertTrue(a.supportFragmentManager.fragments.isEmpty())
            assertNull(a.findViewById<View>(R.id.fl_ad))
        }
    }

    @Test
    fun sceneAdIsShownForThePageAndANoFillLeavesTheSceneUsable() {
        val server = StubServer.startForApp()
        try {
            emptyCache()
            // The show reports are filtered again on each call, so every call sees the server's
            // list as it is at that moment.
            val shows = { server.pushes().filter { it["event"].asString == "show" } }
            // This page, opened without the extra, serves only as the activity that configure
            // needs.
            val host = page(null)
            configure(host, """{"3002": [{"id": "1003002", "platform": "1", "style": "1"}]}""")
            page(OutsideActivity.PAGE_HANG_UP)
            assertTrue(run.waitFor { shows().isNotEmpty() })
            assertEquals("1003002", shows().single()["adId"].asString)
            // The report's position is the page name.
            assertEquals(OutsideActivity.PAGE_HANG_UP, shows().single()["position"].asString)

            configure(host, """{"3002": [{"id": "1003404", "platform": "1", "style": "1"}]}""")
            val a = page(OutsideActivity.PAGE_CLEAR_RESULT)
            // Any report for the unfilled id shows that its load has ended; no second show report
            // may arrive within 500 ms, and the close icon must still work after its 3000 ms.
            assertTrue(run.waitFor { server.pushes().any { it["adId"].asString == "1003404" } })
            assertFalse(run.waitFor(500) { shows().size > 1 })
            idle(3000)
            a.findViewById<View>(R.id._iv_close).performClick()
            assertTrue(a.isFinishing)
        } finally {
            server.stop()
        }
    }
}
