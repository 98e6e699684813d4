/*
 * Receives the drama a user picked so its detail can open.
 */
package com.dalralor.mvio.common.callback

import com.bytedance.sdk.dp.DPDrama

interface DramaDetailCallBack {
    fun toDramaDetail(item: DPDrama)
}
