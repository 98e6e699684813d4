package com.dalralor.mvio.common

import android.util.SparseArray

/**
 * Told by RBackground whenever the set of started activities changes.
 */
interface OnBackgroundObserver {
    /**
     * activeActivities is RBackground's live array, keyed by activity hash code. isBackground is
     * true when that array is empty.
     */
    fun onActivityChanged(activeActivities: SparseArray<String?>, isBackground: Boolean)
}
