/*
 * Holds the state of the drama being played as LiveData on a singleton, so that screens observe
 * one shared source. setPlayData reads the keys cover_image, title, index, drama_id and total with
 * safe casts, so a missing or wrongly typed value becomes null. It then loads the cover through
 * Glide and posts the bitmap when it arrives.
 */
package com.dalralor.mvio.common.drama

import android.graphics.Bitmap
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dalralor.mvio.AlralinApplication

class DramaPlayImpl {
    companion object{

        val instance:DramaPlayImpl = DramaPlayImpl()
    }
    var playCoverImg= MutableLiveData<String>()
    var playCoverBitmap =  MutableLiveData<Bitmap>()
    var playTitle = MutableLiveData<String>()
    var playIndex = MutableLiveData<String>()
    var playId = MutableLiveData<Long>()
    var playTotal = MutableLiveData<Int>()
    fun setPlayData(map:Map<String,Any>?){
        map?.apply {
            playCoverImg.value = map["cover_image"] as? String
            playTitle.value = map["title"] as? String
            // A missing index becomes the text "null" rather than a null value.
            playIndex.value = (map["index"] as? Int).toString()
            playId.value = map["drama_id"] as? Long
            playTotal.value = map["total"] as? Int
            // LiveData value setters must run on the main thread, so setPlayData has the same
            // requirement.
            Glide.with(AlralinApplication.context).asBitmap().load(instance.playCoverImg.value).into(
                object :
                    SimpleTarget<Bitmap?>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        Log.d("aaaaa", resource.toString())
                        playCoverBitmap.value = resource
                    }
                })

        }
    }




}
