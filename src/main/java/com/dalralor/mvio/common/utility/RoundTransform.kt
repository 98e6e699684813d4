/*
 * Glide bitmap transformation that rounds corners by a radius given in dp and converted to pixels
 * once. equals, hashCode and the disk cache key all depend only on that pixel radius, so Glide
 * reuses results for equal radii and keeps different radii apart.
 */
package com.dalralor.mvio.common.utility

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Glide transformation that rounds a cover's corners by the given radius in dp.
 */
class RoundTransform(context: Context?, radius: Int) : BitmapTransformation() {
    /**
     * Example: 8 dp at density 3 gives 24 px; a null context counts density as 1, and 0 dp is
     * raised to 1 px.
     */
    private val radiusPx = (radius * (context?.resources?.displayMetrics?.density ?: 1f)).toInt().coerceAtLeast(1)

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, radiusPx)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$radiusPx".toByteArray(Key.CHARSET))
    }

    override fun equals(other: Any?): Boolean = other is RoundTransform && other.radiusPx == radiusPx

    override fun hashCode(): Int = ID.hashCode() + radiusPx

    companion object {
        private const val ID = "com.dalralor.mvio.common.utility.RoundTransform"
    }
}
