/*
 * Covers two outside views. The first is WifiDialogActivity, started with a connected SSID set on
 * the shadow WifiManager and a stored wifi_name in jq_ads_sp. The second is BatteryStatusView,
 * whose setBatteryPercent sets the text, the colour and the bar images. The dialog is created
 * without being shown so that its testing state can be read, then 2000 ms of looper time bring up
 * the result. Battery checks read which drawable each ImageView was created from, and a null
 * drawable counts as an unlit bar.
 */
package com.jq.ads.outside

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jq.ads.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WifiBatteryTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun wifiDialogStartsThenShowsTestingThenTheResult() {
        // commit writes synchronously, so the stored name is in place before the activity is
        // created.
        app.getSharedPreferences("jq_ads_sp", Context.MODE_PRIVATE).edit().putString("wifi_name", "家里的网").commit()
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID("Home-5G")
        shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(info)

        WifiDialogActivity.start(app)
        // start only launches through the given context, so the intent is taken from the shadow
        // application and must carry FLAG_ACTIVITY_NEW_TASK.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WifiDialogActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        // Robolectric runs the close button's fade-in frames by moving the clock on, so the
        // testing state is read before the window is shown.
        val controller = Robolectric.buildActivity(WifiDialogActivity::class.java, intent).create()
        val a = controller.get()
        // tv_wifi_name shows the SSID from WifiManager, while tv_speed_name later shows the stored
        // wifi_name.
        assertEquals("Home-5G", a.findViewById<TextView>(R.id.tv_wifi_name).text.toString())
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.rl_testing).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.ll_fast).visibility)
        controller.start().resume().visible()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertEquals(View.GONE, a.findViewById<View>(R.id.rl_testing).visibility)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ll_fast).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.ll_slow).visibility)
        assertEquals("网速十分给力", a.findViewById<TextView>(R.id.tv_speed).text.toString())
        assertEquals("家里的网", a.findViewById<TextView>(R.id.tv_speed_name).text.toString())

        // Back must not close the dialog; only iv_wifi_close does.
        a.onBackPressed()
        assertFalse(a.isFinishing)
        a.findViewById<View>(R.id.iv_wifi_close).performClick()
        assertTrue(a.isFinishing)
    }

    /**
     * lazy builds one view per test-class instance, and JUnit makes a new instance for each test,
     * so tests share no battery state.
     */
    private val battery by lazy { BatteryStatusView(app) }
    private fun percentText() = battery.findViewById<TextView>(R.id.bt_battery_percent)
    /**
     * Gives the resource id the drawable was created from, or null when the ImageView has no
     * drawable.
     */
    private fun resOf(id: Int) = battery.findViewById<ImageView>(id).drawable?.let { shadowOf(it).createdFromResId }
    private val bars = listOf(R.id.bt_bar_1, R.id.bt_bar_2, R.id.bt_bar_3, R.id.bt_bar_4, R.id.bt_bar_5,
        R.id.bt_bar_6, R.id.bt_bar_7, R.id.bt_bar_8, R.id.bt_bar_9, R.id.bt_bar_10)

    @Test
    fun batteryIgnoresPercentsOutsideZeroToHundred() {
        // The values 101 and -1 are dropped, leaving the earlier 50 in force: the text reads 50%
        // and five bars are lit.
        battery.setBatteryPercent(50)
        battery.setBatteryPercent(101)
        battery.setBatteryPercent(-1)
        assertEquals("50%", percentText().text.toString())
        assertEquals(5, bars.count { resOf(it) != null })
    }

    @Test
    fun batteryColoursRedBelowTwentyOrangeBelowEightyElseGreen() {
        // Bands: below 20 is red, 20 to 79 is orange, and 80 and up is green; 19 still uses the
        // orange side and flash images, and only 79 puts the right orange image on bt_right.
        val bands = listOf(
            Triple(19, "#FC5C5C", listOf(R.mipmap.battery_banner_red, R.mipmap.bt_shadow_red, R.mipmap.battery_left_orange, R.mipmap.bt_battery_flash_orange)),
            Triple(20, "#E57819", listOf(R.mipmap.battery_banner_orange, R.mipmap.bt_shadow_orange, R.mipmap.battery_left_orange, R.mipmap.bt_battery_flash_orange)),
            Triple(79, "#E57819", listOf(R.mipmap.battery_banner_orange, R.mipmap.bt_shadow_orange, R.mipmap.battery_right_orange, R.mipmap.bt_battery_flash_orange)),
            Triple(80, "#5FE04D", listOf(R.mipmap.battery_banner_green, R.mipmap.bt_shadow_green, R.mipmap.battery_left_green, R.mipmap.bt_battery_flash_green)))
        for ((percent, colour, images) in bands) {
            battery.setBatteryPercent(percent)
            assertEquals(Color.parseColor(colour), percentText().currentTextColor)
            // The expected image decides which ImageView to read, because only the 79 row checks
            // bt_right.
            val side = if (images[2] == R.mipmap.battery_right_orange) R.id.bt_right else R.id.bt_left
            assertEquals(images, listOf(resOf(R.id.bt_bar_1), resOf(R.id.bt_shadow), resOf(side), resOf(R.id.bt_battery_flash)))
        }
    }

    @Test
    fun batteryLightsOneBarPerTenPercentAndAlwaysTheFirst() {
        // Lit bars equal percent / 10 with a floor of one: 0 and 19 give 1, 55 gives 5, 99 gives 9
        // and 100 gives 10, while 30 coming after 100 shows that extra bars go dark again.
        for ((percent, count) in listOf(0 to 1, 19 to 1, 20 to 2, 55 to 5, 99 to 9, 100 to 10, 30 to 3)) {
            battery.setBatteryPercent(percent)
            // The percent is the assertion message, so a failing row names itself.
            assertEquals("$percent%", count, bars.count { resOf(it) != null })
            assertTrue(bars.take(count).all { resOf(it) != null })
        }
    }
}
