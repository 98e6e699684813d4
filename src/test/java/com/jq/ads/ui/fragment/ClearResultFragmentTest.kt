/*
 * Checks that ClearResultFragment's Lottie animation starts playing once the fragment is added to
 * a visible AppCompatActivity.
 */
package com.jq.ads.ui.fragment

import android.view.ViewRootImpl
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieAnimationView
import com.dalralor.mvio.AppRun
import com.jq.ads.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClearResultFragmentTest {
    @Test
    fun playsItsAnimationOnceShown() {
        // AppCompatActivity is needed for supportFragmentManager.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Robolectric's window manager never reports the window visible, and Lottie plays only then.
        (host.window.decorView.parent as ViewRootImpl).dispatchAppVisibility(true)
        val fragment = ClearResultFragment()
        // commitNow adds the fragment at once, so requireView works on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val lottie = fragment.requireView().findViewById<LottieAnimationView>(R.id.lottie_animation)
        // Progress above 0 shows that playback has begun; the wait gives up at the 5000 limit and
        // fails the test.
        assertTrue(AppRun().waitFor(5000) { lottie.progress > 0f })
    }
}
