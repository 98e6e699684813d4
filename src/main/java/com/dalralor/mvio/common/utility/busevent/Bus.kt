package com.dalralor.mvio.common.utility.busevent

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands each posted event to every listener on the main thread. Listeners are compared with
 * equals, so a listener made again from the same function removes the first one.
 */
class Bus private constructor() {
    /**
     * Copy-on-write lets listeners add or remove themselves during delivery. Adding the same
     * listener twice delivers to it twice.
     */
    private val listeners = CopyOnWriteArrayList<IBusListener>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun addListener(listener: IBusListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: IBusListener) {
        listeners.remove(listener)
    }

    fun post(event: BusEvent) {
        // The listeners are read when the block runs on the main thread, so one added after post
        // but before the block runs still gets the event.
        mainHandler.post { listeners.forEach { it.onEvent(event) } }
    }

    companion object {
        private val instance = Bus()

        @JvmStatic
        fun getInstance(): Bus = instance
    }
}
