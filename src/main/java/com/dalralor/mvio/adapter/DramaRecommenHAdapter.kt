/*
 * Shows a nullable list of DPDrama items as cards with a rounded cover, a follower count from
 * Utils.getRandomCount(), the title and the type. A card tap is forwarded to the
 * DramaDetailCallBack. The list is replaced through setDramaCollectData. onBindViewHolder needs
 * the context captured in onCreateViewHolder for Glide.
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
import com.dalralor.mvio.common.utility.Utils

class DramaRecommenHAdapter(callback: DramaDetailCallBack) :
    RecyclerView.Adapter<DramaRecommenHAdapter.DramaCollectViewHolder>() {
    /**
     * Null until data is set; getItemCount maps null to 0, so onBindViewHolder's !! is reached
     * only when the list is non-null.
     */
    var list: List<DPDrama>? = null
    var callback: DramaDetailCallBack
    var context: Context? = null;

    init {
        this.callback = callback;
    }

    /**
     * Passing null clears all cards; a non-null list is stored by reference and every row is
     * rebound.
     */
    public fun setDramaCollectData(data: List<DPDrama>?) {
        list = data
        notifyDataSetChanged()
    }

    inner class DramaCollectViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DramaCollectViewHolder {
        this.context = parent.context
        return DramaCollectViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_drama_recomment_item_h, parent, false)
        )
    }

    override fun onBindViewHolder(holder: DramaCollectViewHolder, position: Int) {
        // Unlike in DramaListItemAdapter, the cover is not center-cropped, and the rounding
        // argument is 5.
        val requestBuilder =
            Glide.with(context!!).load(list!![position].coverImage).transform(
                RoundTransform(
                    context,
                    5
                )
            )
        requestBuilder.into(holder.itemView.findViewById<ImageView>(R.id.ivbg))

        holder.itemView.findViewById<TextView>(R.id.tvStatus).text =
            Utils.getRandomCount() + "万人再追";
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text =
            list!![position].title;
        // The drama's type, not its description, fills the content text view.
        holder.itemView.findViewById<TextView>(R.id.tvContent).text =
            list!![position].type;
        holder.itemView.setOnClickListener {
            callback.toDramaDetail(list!![position])
        }
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }
}
