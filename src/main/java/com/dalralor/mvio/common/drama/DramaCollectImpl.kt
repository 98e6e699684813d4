/*
 * Keeps the collected dramas as one JSON array under a single SPUtils key and shares them through
 * the instance singleton. Every change reads the whole list, edits it in memory and writes all of
 * it back, matching entries by drama id. Insert skips an id that is already stored, update
 * replaces the first match in place and keeps the order, and remove drops the last entry with that
 * id.
 */
package com.dalralor.mvio.common.drama

import com.bytedance.sdk.dp.DPDrama
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalralor.mvio.common.utility.SPUtils

import java.lang.reflect.Type

class DramaCollectImpl {
    companion object {
        val instance: DramaCollectImpl = DramaCollectImpl()

    }

    fun getDramaCollectData(): MutableList<DPDrama>? {
        val spString = SPUtils.getString("key_collect_tag" )
        val type: Type = object : TypeToken<MutableList<DPDrama>>() {}.type
        val gson = Gson()
        // Gson yields null for null or empty input, and the methods below treat that as an empty
        // list.
        return gson.fromJson<MutableList<DPDrama>>(spString, type)
    }
    fun saveDramaCollectData(list:List<DPDrama>) {
        SPUtils.put("key_collect_tag",  Gson().toJson(list));
    }
    fun insertDramaCollectData(item: DPDrama) {
        var datas = getDramaCollectData()
        var isExit = false
        if (datas == null) {
            datas = mutableListOf<DPDrama>()
        } else {
            for (data in datas) {
                if (data.id == item.id) {
                    isExit = true
                }
            }
        }
        if (!isExit) {
            datas.add(item)
        }
        saveDramaCollectData(datas)
    }
    fun updateDramaCollectData(item: DPDrama) {
        val datas = getDramaCollectData()
        if (datas != null){
            for ((index,data) in datas.withIndex()) {
                if (data.id == item.id) {
                    // Writes at once and returns, so only the first entry with a matching id is
                    // replaced; when nothing matches, nothing is written.
                    datas.set(index,item)
                    saveDramaCollectData(datas)
                    return
                }
            }
        }

    }

    fun removeDramaCollectData(item: DPDrama) {
        val datas = getDramaCollectData()
        if (datas == null || datas.size == 0) {
            return
        }
        var delIndex = -1
        for ((index,data) in datas.withIndex()) {
            if (data.id == item.id) {
                delIndex = index
            }
        }
        if (delIndex >= 0) {
            datas.removeAt(delIndex)
        }

        // Written back even when no id matched.
        saveDramaCollectData(datas)
    }

    fun removeDramaCollectDatas(item: MutableList<DPDrama>) {
        for (select in item) {

            removeDramaCollectData(select)
        }

    }

}
