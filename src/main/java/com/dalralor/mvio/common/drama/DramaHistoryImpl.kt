/*
 * Keeps the watch history as one JSON array under its own SPUtils key, reached through the
 * instance singleton, and uses the same whole-list read-edit-write cycle as the collection store.
 * Inserting an id that is already stored goes to updateDramaHistoryData, which replaces the first
 * match, so the entry takes the latest fields without moving. The remove methods carry the
 * collection store's names but act on this history list.
 */
package com.dalralor.mvio.common.drama

import com.bytedance.sdk.dp.DPDrama
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalralor.mvio.common.utility.SPUtils

import java.lang.reflect.Type

class DramaHistoryImpl {
    companion object {
        val instance: DramaHistoryImpl = DramaHistoryImpl()

    }

    fun getDramaHistoryData(): MutableList<DPDrama>? {
        val spString = SPUtils.getString("key_histtory_tag" )
        val type: Type = object : TypeToken<MutableList<DPDrama>>() {}.type
        val gson = Gson()
        return gson.fromJson<MutableList<DPDrama>>(spString, type)
    }
    fun saveDramaHistoryData(list:List<DPDrama>) {
        SPUtils.put("key_histtory_tag",  Gson().toJson(list));
    }
    fun insertDramaHistoryData(item: DPDrama) {
        var datas = getDramaHistoryData()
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
            saveDramaHistoryData(datas)
        } else {
            // The list read above is dropped here, and updateDramaHistoryData reads storage again.
            updateDramaHistoryData(item)
        }

    }
    fun updateDramaHistoryData(item: DPDrama) {
        val datas = getDramaHistoryData()
        if (datas != null){
            for ((index,data) in datas.withIndex()) {
                if (data.id == item.id) {
                    datas.set(index,item)
                    saveDramaHistoryData(datas)
                    return
                }
            }
        }

    }

    fun removeDramaCollectData(item: DPDrama) {
        val datas = getDramaHistoryData()
        if (datas == null || datas.size == 0) {
            return
        }
        var delIndex = -1
        // Keeps the last matching index, so with duplicate ids each call removes only the last
        // one.
        for ((index,data) in datas.withIndex()) {
            if (data.id == item.id) {
                delIndex = index
            }
        }
        if (delIndex >= 0) {
            datas.removeAt(delIndex)
        }

        saveDramaHistoryData(datas)
    }

    fun removeDramaCollectDatas(item: MutableList<DPDrama>) {
        for (select in item) {
            removeDramaCollectData(select)
        }

    }

}
