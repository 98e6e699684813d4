/*
 * Test helpers that drive the app's tool menus and light screens under Robolectric. Torch puts a
 * flash camera "0" into the shadow CameraManager and reads its torch mode back. ToolScreens opens
 * each menu or screen through a starter called on a plain host Activity, then clicks views and
 * advances the paused main looper to sample the torch or background colours over time.
 * ToolMenuTest turns those checks into JUnit tests for one menu's starter and its five screen
 * classes. Torch.install must run before a screen touches the camera, so ToolMenuTest calls it in
 * @Before.
 */
package com.jq.ads.ui

import android.Manifest
import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper
import android.view.View
import com.dalralor.mvio.AppRun
import com.jq.ads.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import kotlin.reflect.KClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCameraCharacteristics
import java.time.Duration

/** A phone with one flash camera, "0", whose torch the tool screens switch. */
internal object Torch {
    /**
     * A getter rather than a stored value, so each read asks the current test's application for
     * its CameraManager and never keeps one from an earlier test.
     */
    private val manager get() = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)

    fun install() {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        // Marks the camera as having a flash, so its characteristics report one.
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        shadowOf(manager).addCamera("0", characteristics)
        // Starts every test with the torch recorded as off, so Torch.on reads false before any
        // click.
        manager.setTorchMode("0", false)
        // The shadow application then reports CAMERA as granted to any permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    }

    /**
     * The torch mode the shadow last recorded for camera "0" through setTorchMode.
     */
    val on get() = shadowOf(manager).getTorchMode("0")
}

/**
 * The checks both tool menus (ToolsActivity, BiaoqianActivity) and their detail screens share:
 * the menus use activity_tools, the screens activity_tools_detail.
 */
internal object ToolScreens {
    /**
     * Indexed by type - 1, so type 1 is tv_shanguang and type 5 is tv_jingshideng; a type outside
     * 1 to 5 throws IndexOutOfBoundsException in openTool.
     */
    val BUTTONS = listOf(R.id.tv_shanguang, R.id.tv_jingdeng, R.id.tv_pingmudemng, R.id.tv_caideng, R.id.tv_jingshideng)
    /** The five panels of activity_tools_detail, one per type. */
    val PANELS = listOf(R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.ll_4, R.id.rl_5)

    /** Opens a menu through its own starter, called from another screen. */
    fun openMenu(run: AppRun, starter: (Activity) -> Unit): Activity {
        // The host only has to exist so the starter can call startActivity on it; the shadow
        // records the intent instead of launching anything.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        starter(host)
        // nextStartedActivity takes the recorded intent off the shadow's queue, and the menu comes
        // from handing that intent to run.start.
        return run.start(shadowOf(host).nextStartedActivity)
    }

    /** Clicks the tool button of the type on a fresh menu and returns the screen it opened. */
    fun openTool(run: AppRun, starter: (Activity) -> Unit, type: Int): Activity {
        // Every call opens a fresh menu, so one tool's screen never carries state into the next
        // call.
        openMenu(run, starter).click(BUTTONS[type - 1])
        run.follow()
        // Throws NullPointerException if no activity is in front after following the click.
        return run.front!!
    }

    /**
     * Moves the paused main looper's clock forward by ms and runs each task due within that span.
     */
    fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Builds the screen the starter opens, keeping its controller so that it can be destroyed. */
    fun build(starter: (Activity) -> Unit): ActivityController<Activity> {
        // Same host trick as openMenu, but here the started class is launched through Robolectric
        // so that its lifecycle stays under the test's control.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        starter(host)
        val intent = shadowOf(host).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
    }

    /**
     * Destroyed with its loops running (closed, or without finish as on a rotation), the screen
     * leaves the torch off and nothing queued on its handler. The switch, if any, starts the torch
     * loop first.
     */
    fun destroyedLeavesNothingRunning(screen: ActivityController<Activity>, switch: Int?, finish: Boolean) {
        if (switch != null) {
            screen.get().findViewById<View>(switch).performClick()
            // Idles at most 10 × 100 ms of looper time and stops as soon as the torch is on, so a
            // loop that lights within 1000 ms passes.
            repeat(10) { if (!Torch.on) idle(100) }
            assertTrue(Torch.on)
        }
        // Taken before destroy so it can be checked afterwards; getDeclaredField looks only at the
        // screen's own class, so a screen without its own field named handler throws
        // NoSuchFieldException.
        val handler = screen.get().javaClass.getDeclaredField("handler").apply { isAccessible = true }.get(screen.get()) as Handler
        if (finish) screen.get().finish()
        // The lifecycle is driven in order and no looper time passes before the asserts, so
        // anything still posted to the handler is seen by the check below.
        screen.pause().stop().destroy()
        assertFalse(Torch.on)
        assertFalse(handler.hasMessagesOrCallbacks())
    }

    /**
     * Null when the background is not a ColorDrawable, so comparing it with a colour fails rather
     * than throwing.
     */
    fun Activity.colour(id: Int) = (findViewById<View>(id).background as? ColorDrawable)?.color

    /**
     * Keeps PANELS order and counts only VISIBLE; with just rl_2 shown the result is [rl_2].
     */
    fun Activity.shownPanels() = PANELS.filter { findViewById<View>(it).visibility == View.VISIBLE }

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Each read follows its own idle, so sample(3, 200) reads at 200, 400 and 600 ms after the
     * call.
     */
    private fun <T> sample(times: Int, ms: Long, read: () -> T) = List(times) { idle(ms); read() }

    fun sosBlinksUntilSwitchedOff(menu: Activity) {
        val sos = menu.findViewById<View>(R.id.tv_sos)
        sos.performClick()
        assertTrue(sos.isSelected)
        val looper = shadowOf(Looper.getMainLooper())
        // Runs the queued tasks one at a time and stops once nothing is due at the current clock
        // time; each must return within 300 ms of real time, so a step that blocks the main thread
        // fails.
        while (!looper.isIdle) {
            val start = System.nanoTime()
            looper.runOneTask()
            assertTrue("an SOS step holds the main thread", System.nanoTime() - start < 300_000_000)
        }
        // Read at 700, 1400, 2100 and 2800 ms: on, off, on, off.
        assertEquals(listOf(true, false, true, false), sample(4, 700) { Torch.on })
        sos.performClick()
        assertFalse(sos.isSelected)
        // Three seconds is enough for any pending step to run; the torch must still be off
        // afterwards.
        idle(3000)
        assertFalse(Torch.on)
    }

    /** Clicks 1 and 2 go through, click 3 puts the reminder up and is dropped, as is any click under it. */
    fun everyThirdUseIsHeldByTheReminder(menu: Activity) {
        val reminder = menu.findViewById<View>(R.id.expressContainer)
        // Each assertNotNull consumes the recorded intent, so every pass proves that exactly this
        // click started a screen.
        repeat(2) {
            menu.click(R.id.tv_caideng)
            assertNotNull(shadowOf(menu).nextStartedActivity)
        }
        // The count runs across buttons: tv_caideng twice, then tv_sos as the third use, which
        // raises the reminder and leaves SOS unselected.
        menu.click(R.id.tv_sos)
        assertEquals(View.VISIBLE, reminder.visibility)
        assertFalse(menu.findViewById<View>(R.id.tv_sos).isSelected)
        menu.click(R.id.tv_caideng)
        assertNull(shadowOf(menu).nextStartedActivity)
        reminder.findViewById<View>(R.id.tv_reminder_close).performClick()
        assertEquals(View.GONE, reminder.visibility)
        // After the reminder is closed, the click goes through again.
        menu.click(R.id.tv_caideng)
        assertNotNull(shadowOf(menu).nextStartedActivity)
    }

    fun blinkRunsUntilSwitchedOffAndStopsOnFinish(screen: Activity) {
        screen.click(R.id.iv_open)
        // Read at 200, 400 and 600 ms after the first click: off, on, off.
        assertEquals(listOf(false, true, false), sample(3, 200) { Torch.on })
        screen.click(R.id.iv_open)
        idle(1000)
        assertFalse(Torch.on)
        // Restarts the blink and then finishes without switching it off, so finishing alone must
        // stop the loop.
        screen.click(R.id.iv_open)
        screen.finish()
        idle(1000)
        assertFalse(Torch.on)
    }

    fun policeLightsAlternateUntilFinish(screen: Activity) {
        // The hex literals are Long in Kotlin; toInt keeps their bits as the signed Int that
        // ColorDrawable.color returns.
        val blue = 0xFF0000FF.toInt()
        val red = 0xFFB22222.toInt()
        assertEquals(listOf(blue, red, blue), sample(3, 200) { screen.colour(R.id.rl_2) })
        screen.finish()
        // One tick lets a step already due run; after that the colour must stay fixed for two more
        // ticks.
        idle(200)
        val last = screen.colour(R.id.rl_2)
        assertEquals(listOf(last, last), sample(2, 200) { screen.colour(R.id.rl_2) })
    }

    fun screenLightSwitchesWhiteAndBlack(screen: Activity) {
        // The starting colour is not checked, only that each click flips between white and black.
        screen.click(R.id.iv_click)
        assertEquals(0xFFFFFFFF.toInt(), screen.colour(R.id.rl_3))
        screen.click(R.id.iv_click)
        assertEquals(0xFF000000.toInt(), screen.colour(R.id.rl_3))
    }

    fun colourMenuSetsTheBackground(screen: Activity) {
        val menus = listOf(R.id.iv_menu1, R.id.iv_menu2, R.id.iv_menu3, R.id.iv_menu4, R.id.iv_menu5, R.id.iv_menu6, R.id.iv_menu7)
        val colours = listOf(0x8a2be2, 0x0000ff, 0xb22222, 0xffff00, 0x00ffff, 0x8b4513, 0x00ff00)
        for (i in menus.indices) {
            screen.click(menus[i])
            // The listed colours carry no alpha, so it is added before comparing; for example,
            // 0x0000ff becomes 0xFF0000FF for iv_menu2.
            assertEquals(colours[i] or 0xFF000000.toInt(), screen.colour(R.id.ll_4))
        }
    }

    /** One of the two halves is dimmed, and the dimmed one changes on every 200 ms tick. */
    fun warningHalvesAlternate(screen: Activity) {
        val dim = 0x99000000.toInt()
        val upper = sample(3, 200) { screen.colour(R.id.iv_bg_1) == dim }
        // Whichever half starts dimmed, the readings must flip and flip back, such as [true,
        // false, true].
        assertEquals(listOf(upper[0], !upper[0], upper[0]), upper)
        // At the last reading, the lower half is dimmed exactly when the upper half is not.
        assertEquals(!upper[2], screen.colour(R.id.iv_bg_2) == dim)
    }
}

/** The jobs of a tool menu and the five screens it opens, one per type (1 to 5). */
abstract class ToolMenuTest(private val starter: (Activity) -> Unit, private val screens: List<KClass<out Activity>>) {
    /**
     * JUnit builds a new instance for each test method, so each test has its own AppRun.
     */
    protected val run = AppRun()

    @Before
    fun installTorch() = Torch.install()

    protected fun open() = ToolScreens.openMenu(run, starter)

    protected fun tool(type: Int) = ToolScreens.openTool(run, starter, type)

    @Test
    fun sosBlinksTheTorchUntilSwitchedOff() = ToolScreens.sosBlinksUntilSwitchedOff(open())

    @Test
    fun sosStopsWhenTheMenuIsDestroyed() {
        // Builds a fresh menu twice, destroying it once without finish and once with it, each time
        // with SOS running.
        for (finish in listOf(false, true)) ToolScreens.destroyedLeavesNothingRunning(ToolScreens.build(starter), R.id.tv_sos, finish)
    }

    /** Each screen, opened with the torch (1), police lights (2) or warning (5) type, then destroyed. */
    protected fun screensLeaveNothingRunning(vararg starters: (Activity, Int) -> Unit) {
        // Three types times two ways of destroying per starter; for example, four starters give 24
        // screens.
        for (start in starters) for (type in listOf(1, 2, 5)) for (finish in listOf(false, true)) {
            val switch = if (type == 1) R.id.iv_open else null
            ToolScreens.destroyedLeavesNothingRunning(ToolScreens.build { start(it, type) }, switch, finish)
        }
    }

    @Test
    fun everyThirdUseShowsTheReminderAndDropsTheClick() = ToolScreens.everyThirdUseIsHeldByTheReminder(open())

    @Test
    fun eachButtonOpensItsScreenShowingItsPanel() {
        // The screen must be the class listed at type - 1 and show only its own panel; type 2
        // gives [rl_2].
        for (type in 1..5) {
            val screen = tool(type)
            assertEquals(screens[type - 1], screen::class)
            assertEquals(listOf(ToolScreens.PANELS[type - 1]), with(ToolScreens) { screen.shownPanels() })
        }
    }

    /**
     * Each of these opens a fresh menu through tool and clicks the button of the type that the
     * check expects.
     */
    @Test
    fun blinkRunsUntilSwitchedOffAndStopsOnFinish() = ToolScreens.blinkRunsUntilSwitchedOffAndStopsOnFinish(tool(1))

    @Test
    fun policeLightsAlternateUntilFinish() = ToolScreens.policeLightsAlternateUntilFinish(tool(2))

    @Test
    fun screenLightSwitchesWhiteAndBlack() = ToolScreens.screenLightSwitchesWhiteAndBlack(tool(3))

    @Test
    fun colourMenuSetsTheBackground() = ToolScreens.colourMenuSetsTheBackground(tool(4))

    @Test
    fun warningHalvesAlternate() = ToolScreens.warningHalvesAlternate(tool(5))
}
