package com.dalralor.mvio

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream

/**
 * Runs the app under Robolectric as Android would: the launcher activity first, then each
 * activity the one in front starts. Waiting keeps the main looper running.
 */
class AppRun {
    /**
     * Only start changes it, so it is the activity created last.
     */
    var front: Activity? = null
        private set

    fun launch(): Activity {
        // Robolectric keeps a class's static state from one test to the next; the app's process
        // starts once, so its one-per-process SDK init is made anew for each run.
        InitSdk::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val app = RuntimeEnvironment.getApplication()
        // This fails when the manifest declares no launcher activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return start(intent)
    }

    fun start(intent: android.content.Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        // setup drives the activity through create, start and resume and makes it visible.
        front = Robolectric.buildActivity(cls, intent).setup().get()
        return front!!
    }

    /** Keeps the main looper running until cond holds or timeoutMs passes; follows new activities. */
    fun waitFor(timeoutMs: Long = 10000, cond: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // Each round moves the looper clock 20 ms so delayed posts come due. The sleep gives
            // background threads, such as network calls, real time.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            follow()
            if (cond()) return true
            Thread.sleep(20)
        }
        // One last check after the timeout, so a condition met in the final round still counts.
        return cond()
    }

    /** Starts the activity that the one in front asked for, if any. */
    fun follow() {
        // nextStartedActivity consumes the recorded intent, so each started activity is followed
        // once.
        val next = front?.let { shadowOf(it).nextStartedActivity } ?: return
        start(next)
    }

    /**
     * Only a dialog still showing counts. A dismissed one gives null.
     */
    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    fun texts(view: View): List<String> {
        // GONE and INVISIBLE subtrees alike are skipped.
        if (view.visibility != View.VISIBLE) return emptyList()
        val out = mutableListOf<String>()
        if (view is TextView && view.text.isNotEmpty()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) out.addAll(texts(view.getChildAt(i)))
        return out
    }

    /** Draws the activity's window and a dialog over it into a PNG. */
    fun screenshot(file: File) {
        val decor = front!!.window.decorView
        // A size of 0 before layout would make createBitmap throw, hence at least 1.
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        dialog()?.window?.decorView?.let {
            canvas.save()
            // The dialog is centred. A 1080x1920 window with a 900x600 dialog gives an offset of
            // (90, 660).
            canvas.translate((decor.width - it.width) / 2f, (decor.height - it.height) / 2f)
            it.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
