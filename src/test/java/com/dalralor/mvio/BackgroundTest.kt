/*
 * Checks that moving an activity to the background posts notification 1 with the app name and the
 * current play title, and that starting it again clears it. The lifecycle runs in order: setup,
 * then pause and stop, then start.
 */
package com.dalralor.mvio

import android.app.NotificationManager
import android.content.Context
import com.dalralor.mvio.common.drama.DramaPlayImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackgroundTest {
    @Test
    fun leavingTheAppPostsThePlayingNotificationAndReturningRemovesIt() {
        val app = RuntimeEnvironment.getApplication()
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The title is set on the shared DramaPlayImpl instance before the activity exists, so it
        // is already in place when the stop posts the notification.
        DramaPlayImpl.instance.playTitle.value = "逆光而行"
        val controller = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup()
        assertTrue(manager.allNotifications.isEmpty())
        controller.pause().stop()
        val notification = manager.getNotification(1)
        assertEquals(app.getString(R.string.app_name), shadowOf(notification).contentTitle)
        assertTrue(shadowOf(notification).contentText.contains("逆光而行"))
        controller.start()
        assertTrue(manager.allNotifications.isEmpty())
    }
}
