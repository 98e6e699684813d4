/*
 * Holds the single drama SDK starter: init initialises and starts the SDK, and the start result
 * both sets isDPInited and is posted as a DPStartEvent, which Bus delivers on the main thread.
 */
package com.dalralor.mvio.common.media

import android.content.Context
import com.bytedance.sdk.dp.DPSdk
import com.dalralor.mvio.common.utility.busevent.Bus
import com.dalralor.mvio.common.utility.busevent.event.DPStartEvent

/**
 * Initialises and starts the drama SDK, and tells the app through a DPStartEvent.
 */
class MediaServiceImpl private constructor() {
    /**
     * False until the start callback arrives, and false again after a failed start.
     */
    var isDPInited: Boolean = false
        private set

    fun init(context: Context) {
        DPSdk.init(context)
        DPSdk.start { isSuccess, message ->
            isDPInited = isSuccess
            Bus.getInstance().post(DPStartEvent(isSuccess))
        }
    }

    companion object {
        private val instance = MediaServiceImpl()

        fun getInstance(): MediaServiceImpl = instance
    }
}
