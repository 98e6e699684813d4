package com.galtevik.bajie

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.dalralor.mvio.AppRun
import com.jq.ads.R
import com.quanolin.zhijing.QingchuActivity3
import com.quanolin.zhijing.TupianActivity4
import com.quanolin.zhijing.XiazaiActivity5
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import java.time.Duration

/** A phone with one flash camera, "0", whose torch the tool screens switch. */
internal object Torch {
    private val manager get() = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)

    fun install() {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        shadowOf(manager).addCamera("0", characteristics)
        manager.setTorchMode("0", false)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    }

    val on get() = shadowOf(manager).getTorchMode("0")
}

internal fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

internal fun Activity.colour(id: Int) = (findViewById<View>(id).background as? ColorDrawable)?.color

/** The five panels of activity_tools_detail, one per type. */
internal val PANELS = listOf(R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.ll_4, R.id.rl_5)

internal fun Activity.shownPanels() = PANELS.filter { findViewById<View>(it).visibility == View.VISIBLE }

@RunWith(RobolectricTestRunner::class)
class BiaoqianTest {
    private val run = AppRun()

    @Before
    fun setUp() = Torch.install()

    private fun open(): BiaoqianActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        BiaoqianActivity.startActivity(host)
        return run.start(shadowOf(host).nextStartedActivity) as BiaoqianActivity
    }

    /** Clicks a tool button of a fresh Biaoqian screen and returns the screen it opened. */
    private fun tool(button: Int): Activity {
        open().findViewById<View>(button).performClick()
        run.follow()
        return run.front!!
    }

    @Test
    fun sosBlinksTheTorchUntilSwitchedOff() {
        val screen = open()
        val sos = screen.findViewById<View>(R.id.tv_sos)
        sos.performClick()
        assertTrue(sos.isSelected)
        val seen = mutableListOf<Boolean>()
        repeat(4) { idle(700); seen.add(Torch.on) }
        assertEquals(listOf(true, false, true, false), seen)
        sos.performClick()
        assertFalse(sos.isSelected)
        idle(3000)
        assertFalse(Torch.on)
    }

    @Test
    fun eachButtonOpensItsScreenShowingItsPanel() {
        val buttons = listOf(R.id.tv_shanguang, R.id.tv_jingdeng, R.id.tv_pingmudemng, R.id.tv_caideng, R.id.tv_jingshideng)
        val screens = listOf(BijiActivity::class, BofangActivity2::class, QingchuActivity3::class, TupianActivity4::class, XiazaiActivity5::class)
        for (i in buttons.indices) {
            val screen = tool(buttons[i])
            assertEquals(screens[i], screen::class)
            assertEquals(listOf(PANELS[i]), screen.shownPanels())
        }
    }

    @Test
    fun everyThirdUseShowsTheReminderAndDropsTheClick() {
        val screen = open()
        val reminder = screen.findViewById<View>(R.id.expressContainer)
        repeat(2) {
            screen.findViewById<View>(R.id.tv_caideng).performClick()
            assertTrue(shadowOf(screen).nextStartedActivity != null)
        }
        screen.findViewById<View>(R.id.tv_sos).performClick()
        assertEquals(View.VISIBLE, reminder.visibility)
        assertFalse(screen.findViewById<View>(R.id.tv_sos).isSelected)
        screen.findViewById<View>(R.id.tv_caideng).performClick()
        assertTrue(shadowOf(screen).nextStartedActivity == null)
        reminder.findViewById<View>(R.id.tv_reminder_close).performClick()
        assertEquals(View.GONE, reminder.visibility)
        screen.findViewById<View>(R.id.tv_caideng).performClick()
        assertTrue(shadowOf(screen).nextStartedActivity != null)
    }

    @Test
    fun blinkRunsUntilSwitchedOffAndStopsOnFinish() {
        val screen = tool(R.id.tv_shanguang)
        val open = screen.findViewById<View>(R.id.iv_open)
        open.performClick()
        val seen = mutableListOf<Boolean>()
        repeat(3) { idle(200); seen.add(Torch.on) }
        assertEquals(listOf(false, true, false), seen)
        open.performClick()
        idle(1000)
        assertFalse(Torch.on)
        open.performClick()
        screen.finish()
        idle(1000)
        assertFalse(Torch.on)
    }

    @Test
    fun policeLightsAlternateUntilFinish() {
        val screen = tool(R.id.tv_jingdeng)
        val seen = mutableListOf<Int?>()
        repeat(3) { idle(200); seen.add(screen.colour(R.id.rl_2)) }
        assertEquals(listOf(0xFF0000FF.toInt(), 0xFFB22222.toInt(), 0xFF0000FF.toInt()), seen)
        screen.finish()
        idle(200)
        val last = screen.colour(R.id.rl_2)
        idle(600)
        assertEquals(last, screen.colour(R.id.rl_2))
    }

    @Test
    fun screenLightSwitchesWhiteAndBlack() {
        val screen = tool(R.id.tv_pingmudemng)
        val click = screen.findViewById<View>(R.id.iv_click)
        click.performClick()
        assertEquals(0xFFFFFFFF.toInt(), screen.colour(R.id.rl_3))
        click.performClick()
        assertEquals(0xFF000000.toInt(), screen.colour(R.id.rl_3))
    }

    @Test
    fun screenLightWithoutCameraPermissionGoesToSettings() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA)
        val screen = tool(R.id.tv_pingmudemng)
        assertTrue(screen.isFinishing)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).nextStartedActivity.action)
    }

    @Test
    fun colourMenuSetsTheBackground() {
        val screen = tool(R.id.tv_caideng)
        val menus = listOf(R.id.iv_menu1, R.id.iv_menu2, R.id.iv_menu3, R.id.iv_menu4, R.id.iv_menu5, R.id.iv_menu6, R.id.iv_menu7)
        val colours = listOf(0x8a2be2, 0x0000ff, 0xb22222, 0xffff00, 0x00ffff, 0x8b4513, 0x00ff00)
        for (i in menus.indices) {
            screen.findViewById<View>(menus[i]).performClick()
            assertEquals(colours[i] or 0xFF000000.toInt(), screen.colour(R.id.ll_4))
        }
    }

    @Test
    fun warningOverlaysAlternate() {
        val screen = tool(R.id.tv_jingshideng)
        val dim = 0x99000000.toInt()
        idle(200)
        val first = screen.colour(R.id.iv_bg_1)
        assertTrue(first == dim || screen.colour(R.id.iv_bg_2) == dim)
        idle(200)
        assertTrue(screen.colour(R.id.iv_bg_1) != first)
    }
}
