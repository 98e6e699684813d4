/*
 * Receives a chosen one-based episode number and whether it is unlocked.
 */
package com.dalralor.mvio.common.callback

interface DramaTypesCallBack {
    fun toDramaTypes( index: Int, unlock: Boolean)
}
