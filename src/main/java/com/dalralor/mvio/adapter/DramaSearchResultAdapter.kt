/*
 * Lists drama search results, one row per drama with its cover, title, script name, type and
 * description. setDramaAdapterData swaps in a new list and redraws, binding maps positions
 * one-to-one onto that list, and a tap on a row passes its drama to the DramaDetailCallBack.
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

class DramaSearchResultAdapter (var callback: DramaDetailCallBack): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var list:MutableList<DPDrama> = mutableListOf<DPDrama>()
    /**
     * Captured in onCreateViewHolder and read with !! for Glide, so binding relies on a holder
     * having been created first.
     */
    var context:Context?=null

    /**
     * Keeps the caller's list object rather than a copy and redraws every row.
     */
    fun setDramaAdapterData(data: MutableList<DPDrama>) {
        list = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_drama_searchresult_item, parent, false)
        return ItemViewHolder(view)
    }


    override fun onBindViewHolder(holder1: RecyclerView.ViewHolder, position: Int) {
        // Each position maps directly onto the list, with no extra rows in between.
        var item: DPDrama =list[position]
        val holder = holder1 as ItemViewHolder
        Glide.with(context!!)
            .load(item.coverImage)
            .centerCrop()
            .transform(RoundTransform(context,8))//圆角
            .into(holder.itemView.findViewById<ImageView>(com.yueyue.juchangmk.R.id.ivbg))
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.title
        // In search results, the tv_zhui field carries the drama's scriptName.
        holder.itemView.findViewById<TextView>(R.id.tv_zhui).text = item.scriptName
        holder.itemView.findViewById<TextView>(R.id.tv_type).text = item.type
        holder.itemView.findViewById<TextView>(R.id.tv_content).text = item.desc
        holder.itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                callback.toDramaDetail(item);
            }
        })
    }


    override fun getItemCount(): Int {
        // Both branches come to list.size, so an empty list gives zero rows.
        return if (list.size!=0) list.size else 0
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

}
