package com.dalralor.mvio.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.SparseArray

/**
 * Tracks the started activities: the app is in the background when none is started. The observer
 * hears of the change to background and of the return to the foreground.
 */
object RBackground {
    /**
     * Keyed by activity.hashCode(), with the class name as the value.
     */
    private val activeActivities = SparseArray<String?>()

    /**
     * Every call registers another set of callbacks on the shared array.
     */
    fun init(application: Application, observer: OnBackgroundObserver) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                activeActivities.put(activity.hashCode(), activity.javaClass.name)
                // A size of 1 right after the put means this is the first started activity, so the
                // app has just come to the foreground.
                if (activeActivities.size() == 1) observer.onActivityChanged(activeActivities, false)
            }

            override fun onActivityStopped(activity: Activity) {
                // Ignores stops of activities that were never tracked, so an empty array is not
                // reported as background again.
                if (activeActivities.indexOfKey(activity.hashCode()) < 0) return
                activeActivities.remove(activity.hashCode())
                if (activeActivities.size() == 0) observer.onActivityChanged(activeActivities, true)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
