/*
 * Drives the splash consent dialog against a fresh StubServer for each test and checks where the
 * app ends up. Agreeing logs in, saves the token and the first-enter flag, and reaches
 * HomeActivity. Declining finishes the splash. A failed or broken login keeps the splash in front.
 * A failed ad configuration still reaches home. Paths added to server.failing and server.broken
 * change how the stub answers those requests, and server.requests holds each request's path in its
 * first element.
 */
package com.dalralor.mvio

import android.view.View
import com.dalralor.mvio.activity.HomeActivity
import com.dalralor.mvio.activity.SplashActivity
import com.dalralor.mvio.common.utility.SPUtils
import com.dalralor.mvio.model.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private lateinit var server: StubServer
    private val run = AppRun()

    @Before
    fun setUp() {
        server = StubServer.startForApp()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Launches and taps agree in the dialog. The dialog must be showing, so this helper only fits
     * a start where key_first_enter has not been set.
     */
    private fun agree() {
        run.launch()
        run.dialog()!!.findViewById<View>(R.id.tvAgree).performClick()
    }

    @Test
    fun agreeingLogsInAndReachesTheVideoFeed() {
        agree()
        assertTrue(run.waitFor { run.front is HomeActivity })
        assertTrue(SPUtils.getBoolean("key_first_enter", false))
        // single() also checks that the stub handed out exactly one token, and that this token is
        // the one saved.
        assertEquals(server.tokens.values.single(), SPUtils.getString("key_user_token"))
        assertEquals(5, AppConfig.get()!!.phoneInit!!.initUnlockIndex)
        assertTrue(run.waitFor { run.texts(run.front!!.window.decorView).any { it.contains("第1集") } })
    }

    @Test
    fun returningStartSkipsTheDialogAlsoASecondTimeInTheProcess() {
        // Marks the user as returning before launch, so the consent dialog must not appear.
        SPUtils.put("key_first_enter", true)
        val launcher = run.launch().intent
        assertTrue(run.dialog() == null)
        assertTrue(run.waitFor { run.front is HomeActivity })
        run.front!!.finish()
        // Relaunching with the same launcher intent in the same process must again go straight to
        // home.
        run.start(launcher)
        assertTrue(run.waitFor { run.front is HomeActivity })
    }

    @Test
    fun decliningFinishesTheSplash() {
        run.launch()
        run.dialog()!!.findViewById<View>(R.id.tvDecline).performClick()
        assertTrue(run.front!!.isFinishing)
        assertFalse(SPUtils.getBoolean("key_first_enter", false))
    }

    @Test
    fun failedLoginLeavesTheSplashUp() {
        server.failing.add("api/Login/pcodeLogin")
        agree()
        // Here waitFor must give false: the splash stays in front for the whole 3000 ms.
        assertFalse(run.waitFor(3000) { run.front !is SplashActivity })
        assertTrue(SPUtils.getString("key_user_token") == null)
        // A failed login must stop the flow before the ad configuration is ever requested.
        assertTrue(server.requests.none { it[0] == "api/ads/config" })
    }

    @Test
    fun loginErrorPageLeavesTheSplashUpWithoutACrash() {
        val crashes = mutableListOf<Throwable>()
        // Catches uncaught exceptions from any thread into crashes instead of failing the run; the
        // finally block puts the previous handler back for later tests.
        val before = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            server.broken.add("api/Login/pcodeLogin")
            agree()
            assertFalse(run.waitFor(3000) { run.front !is SplashActivity })
            assertEquals(listOf<Throwable>(), crashes)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }

    @Test
    fun failedAdConfigurationStillOpensTheVideoFeed() {
        server.failing.add("api/ads/config")
        agree()
        assertTrue(run.waitFor { run.front is HomeActivity })
        assertTrue(server.requests.any { it[0] == "api/ads/config" })
        assertNotNull(SPUtils.getString("key_user_token"))
    }
}
