package com.galtevik.bajie

import android.Manifest
import android.app.Activity
import android.provider.Settings
import com.dalralor.mvio.AppRun
import com.jq.ads.R
import com.jq.ads.ui.Torch
import com.jq.ads.ui.ToolScreens
import com.jq.ads.ui.ToolScreens.shownPanels
import com.quanolin.zhijing.QingchuActivity3
import com.quanolin.zhijing.TupianActivity4
import com.quanolin.zhijing.XiazaiActivity5
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BiaoqianTest {
    private val run = AppRun()

    @Before
    fun setUp() = Torch.install()

    private fun open(): Activity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        BiaoqianActivity.startActivity(host)
        return run.start(shadowOf(host).nextStartedActivity)
    }

    /** Clicks a tool button of a fresh menu and returns the screen it opened. */
    private fun tool(type: Int): Activity {
        open().findViewById<android.view.View>(ToolScreens.BUTTONS[type - 1]).performClick()
        run.follow()
        return run.front!!
    }

    @Test
    fun sosBlinksTheTorchUntilSwitchedOff() = ToolScreens.sosBlinksUntilSwitchedOff(open())

    @Test
    fun everyThirdUseShowsTheReminderAndDropsTheClick() = ToolScreens.everyThirdUseIsHeldByTheReminder(open())

    @Test
    fun eachButtonOpensItsScreenShowingItsPanel() {
        val screens = listOf(BijiActivity::class, BofangActivity2::class, QingchuActivity3::class, TupianActivity4::class, XiazaiActivity5::class)
        for (type in 1..5) {
            val screen = tool(type)
            assertEquals(screens[type - 1], screen::class)
            assertEquals(listOf(ToolScreens.PANELS[type - 1]), screen.shownPanels())
        }
    }

    @Test
    fun blinkRunsUntilSwitchedOffAndStopsOnFinish() = ToolScreens.blinkRunsUntilSwitchedOffAndStopsOnFinish(tool(1))

    @Test
    fun policeLightsAlternateUntilFinish() = ToolScreens.policeLightsAlternateUntilFinish(tool(2))

    @Test
    fun screenLightSwitchesWhiteAndBlack() = ToolScreens.screenLightSwitchesWhiteAndBlack(tool(3))

    @Test
    fun screenLightWithoutCameraPermissionGoesToSettings() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA)
        val screen = tool(3)
        assertTrue(screen.isFinishing)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).nextStartedActivity.action)
    }

    @Test
    fun colourMenuSetsTheBackground() = ToolScreens.colourMenuSetsTheBackground(tool(4))

    @Test
    fun warningHalvesAlternate() = ToolScreens.warningHalvesAlternate(tool(5))
}
