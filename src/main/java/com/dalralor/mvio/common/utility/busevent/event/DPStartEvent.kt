package com.dalralor.mvio.common.utility.busevent.event

import com.dalralor.mvio.common.utility.busevent.BusEvent

/**
 * Posted once the drama SDK has finished starting.
 */
class DPStartEvent(val isSuccess: Boolean) : BusEvent()
