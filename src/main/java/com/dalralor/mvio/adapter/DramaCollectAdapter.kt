/*
 * Shows a list of DPDrama items as cards: a rounded cover, a status line, the title and the
 * episode watched up to. Tapping a card passes that drama to DramaDetailCallBack.
 * setDramaCollectData replaces the whole list and redraws every row.
 */
package com.dalralor.mvio.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bytedance.sdk.dp.DPDrama
import com.dalralor.mvio.R
import com.dalralor.mvio.common.callback.DramaDetailCallBack
import com.dalralor.mvio.common.utility.RoundTransform

class DramaCollectAdapter(callback: DramaDetailCallBack) : RecyclerView.Adapter<DramaCollectAdapter.DramaCollectViewHolder>() {
    var callback: DramaDetailCallBack
    init {
        this.callback=callback
    }
    var context: Context? = null
    var list: List<DPDrama>? = null
    fun setDramaCollectData(data: List<DPDrama>) {
        list = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DramaCollectViewHolder {
        // The context is kept from the parent for Glide in onBindViewHolder. Binding only follows
        // creation, so context is set by then.
        context = parent.context
        return DramaCollectViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_drama_collect_item, parent, false))
    }

    override fun onBindViewHolder(holder: DramaCollectViewHolder, position: Int) {
        Glide.with(context!!)
            .load(list!![position].coverImage)
            .transform(RoundTransform(context, 5))
            .into(holder.itemView.findViewById<ImageView>(R.id.ivbg))
        // Status 0 shows the finished label. Any other value shows "updated to N episodes" using
        // total, e.g. total 30 gives 更新至30集.
        if (list!![position].status == 0) {
            holder.itemView.findViewById<TextView>(R.id.tvStatus).text = "已完结"
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvStatus).text = "更新至${list!![position].total}集"
        }
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = list!![position].title
        holder.itemView.findViewById<TextView>(R.id.tvContent).text = "观看至${list!![position].index}集"
        // The listener is set again on each bind, so a recycled row opens the drama it was last
        // bound to.
        holder.itemView.setOnClickListener {
            callback.toDramaDetail(list!![position])
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as 0 rows, so no row binds before data arrives.
        return list?.size ?: 0
    }

    inner class DramaCollectViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {

    }
}
