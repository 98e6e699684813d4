/*
 * Reuses the ToolMenuTest checks for BiaoqianActivity, given the lambda that starts it and its
 * five tool screen classes, and adds two checks of its own.
 */
package com.galtevik.bajie

import android.Manifest
import android.provider.Settings
import com.jq.ads.ui.ToolMenuTest
import com.quanolin.zhijing.QingchuActivity3
import com.quanolin.zhijing.TupianActivity4
import com.quanolin.zhijing.XiazaiActivity5
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BiaoqianTest : ToolMenuTest(
    { BiaoqianActivity.startActivity(it) },
    listOf(BijiActivity::class, BofangActivity2::class, QingchuActivity3::class, TupianActivity4::class, XiazaiActivity5::class)
) {
    @Test
    fun screenLightWithoutCameraPermissionGoesToSettings() {
        // With CAMERA denied, tool(3) must finish at once and start the system app-details
        // settings screen instead.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA)
        val screen = tool(3)
        assertTrue(screen.isFinishing)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).nextStartedActivity.action)
    }

    // Each screen's startActivity is passed in the same order as the class list handed to
    // ToolMenuTest.
    @Test
    fun screensLeaveNothingRunningOnceDestroyed() = screensLeaveNothingRunning(
        BijiActivity::startActivity, BofangActivity2::startActivity, QingchuActivity3::startActivity, TupianActivity4::startActivity,
        XiazaiActivity5::startActivity
    )
}
