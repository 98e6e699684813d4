/*
 * Lists each episode of one drama in a RecyclerView, with the row count taken from the drama's
 * total. A caller passes the drama, the count of freely open episodes, the unlock map and the
 * playing episode to setDramaCollectData, then moves the highlight with setDramaCurrentIndex; both
 * redraw every row. Each bound row shows the cover, the one-based episode label and a lock, a
 * playing marker or neither, and reports clicks to the callback.
 */
package com.dalralor.mvio.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bytedance.sdk.dp.DPDrama
import com.dalralor.mvio.R
import com.dalralor.mvio.common.callback.DramaTypesCallBack
import com.dalralor.mvio.common.utility.RoundTransform
import android.widget.ImageView
import android.widget.TextView

// The views of adapter_drama_types_item under the names the code uses.
private val View.ivbg: ImageView get() = findViewById(R.id.ivbg)
private val View.tvIndex: TextView get() = findViewById(R.id.tvIndex)
private val View.tvPlay: View get() = findViewById(R.id.tvPlay)
private val View.rlSuo: View get() = findViewById(R.id.rlSuo)
private val View.llbg: View get() = findViewById(R.id.llbg)

class DramaTypesAdapter(callback: DramaTypesCallBack) :
    RecyclerView.Adapter<DramaTypesAdapter.DramaCollectViewHolder>() {
    var drama: DPDrama? = null
    var context: Context? = null
    // Count of leading rows open without unlocking; positions below it are never shown locked.
    private var mInitUnlockIndex = 0
    // Drama id to the one-based episode numbers unlocked for it.
    private var mHasUnlockIndexMap: Map<Long, List<Int>> = mutableMapOf()
    // One-based number of the playing episode, so row playIndex - 1 gets the playing marker.
    private var playIndex = 0
    var totalCount = 0
    var callback :DramaTypesCallBack = callback
    fun setDramaCollectData(
        data: DPDrama?,
        unlockIndex: Int,
        unlockIndexMap: Map<Long, MutableList<Int>>,
        index: Int
    ) {
        this.drama = data
        // With null data, totalCount keeps its earlier value while binding skips every row, so the
        // old rows stay on screen.
        if (data != null) {
            totalCount = data.total
        }
        mInitUnlockIndex = unlockIndex
        mHasUnlockIndexMap = unlockIndexMap
        this.playIndex = index
        notifyDataSetChanged()
    }

    fun setDramaCurrentIndex(index: Int) {
        this.playIndex = index
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DramaCollectViewHolder {
        // Kept for Glide in onBindViewHolder; RecyclerView creates a holder before binding it, so
        // context is set by then.
        context = parent.context
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_drama_types_item, parent, false)
        return DramaCollectViewHolder(view)
    }

    override fun onBindViewHolder(holder: DramaCollectViewHolder, position: Int) {
        drama?.apply {
            Glide.with(context!!)
                .load(coverImage)
                .transform(RoundTransform(context, 10))
                .into(holder.itemView.ivbg)
            holder.itemView.tvIndex.text = String.format("第%d集", position + 1)

            // For example, with mInitUnlockIndex 5, positions 0-4 are open and position 5 (episode
            // 6) is locked unless this drama's map entry holds 6.
            var isUnlock = false
            if (mHasUnlockIndexMap.containsKey(id)) {
                isUnlock = mHasUnlockIndexMap[id]?.contains(position + 1) == true
            }
            if (position >= mInitUnlockIndex && !isUnlock) {
                holder.itemView.tvPlay.visibility = View.GONE
                holder.itemView.rlSuo.visibility = View.VISIBLE
                holder.itemView.llbg.setBackgroundResource(R.drawable.solid_bg_black1)
            } else if (position == this@DramaTypesAdapter.playIndex - 1) {
                holder.itemView.tvPlay.visibility = View.VISIBLE
                holder.itemView.rlSuo.visibility = View.GONE
                holder.itemView.llbg.setBackgroundResource(R.drawable.solid_bg_black1)
            } else {
                holder.itemView.tvPlay.visibility = View.GONE
                holder.itemView.rlSuo.visibility = View.GONE
                holder.itemView.llbg.setBackgroundResource(R.drawable.solid_bg_black)
            }
            holder.itemView.setOnClickListener {
                // isUnlock comes only from the map, so it is false for rows open through
                // mInitUnlockIndex alone.
                callback.toDramaTypes(position+1,isUnlock);

            }
        }

    }

    override fun getItemCount(): Int {
        return totalCount
    }

    inner class DramaCollectViewHolder(itemview: View) :
        RecyclerView.ViewHolder(itemview) {


    }
}
