/*
 * A single-method listener for Bus events, writable as a Kotlin lambda.
 */
package com.dalralor.mvio.common.utility.busevent

fun interface IBusListener {
    fun onEvent(event: BusEvent)
}
