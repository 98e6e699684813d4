/*
 * A single shared holder that builds draw widgets through the drama SDK's factory, giving null
 * when the factory returns none.
 */
package com.dalralor.mvio.common.media.util

import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPWidget

/**
 * Builds the drama SDK's widgets.
 */
class DPHolder private constructor() {
    fun buildDrawWidget(params: DPWidgetDrawParams): IDPWidget? = DPSdk.factory().createDraw(params)

    companion object {
        private val instance = DPHolder()

        fun getInstance(): DPHolder = instance
    }
}
