package com.dalralor.mvio.common.utility

import java.util.Locale
import kotlin.random.Random

/**
 * Small helpers for the drama lists.
 */
object Utils {
    /** A follower count in ten thousands for a card's "万人再追" line, such as "36.8". */
    fun getRandomCount(): String = String.format(Locale.US, "%.1f", Random.nextInt(10, 1000) / 10.0)
}
