package com.dalralor.mvio.common.utility.busevent

/**
 * Base of the events posted on Bus.
 */
open class BusEvent
