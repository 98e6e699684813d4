/*
 * Shows a list of DPDrama entries as RecyclerView rows with cover, title, episode reached and
 * description, plus a toggle that adds the drama to, or removes it from,
 * DramaCollectImpl.instance. onCreateViewHolder stores the parent's context, and Glide in
 * onBindViewHolder uses it, so a holder must be created before binding. Collected state is never
 * cached. Each bind and each click rescans getDramaCollectData() by id, and a click ends with
 * notifyItemChanged so the row shows the new state.
 */
package com.dalralor.mvio.adapter

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bytedance.sdk.dp.DPDrama
import com.dalralor.mvio.R
import com.dalralor.mvio.common.callback.DramaDetailCallBack
import com.dalralor.mvio.common.drama.DramaCollectImpl
import com.dalralor.mvio.common.utility.RoundTransform
import com.dalralor.mvio.common.utility.Utils
import com.pandora.common.env.Env

class DramaHistoryItemAdapter (var callback: DramaDetailCallBack) : RecyclerView.Adapter<DramaHistoryItemAdapter.ItemViewHolder>() {
    /**
     * Null until the first onCreateViewHolder call, and read with !! during binding.
     */
    var context: Context? = null
    var list: MutableList<DPDrama> = mutableListOf()

    /**
     * This keeps the caller's list reference, so later changes the caller makes appear on the next
     * bind. notifyDataSetChanged redraws every row because no diff is computed.
     */
    fun setDramaAdapterData(data: MutableList<DPDrama>) {
        list = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        context = parent.context
        return ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_drama_list_item, parent, false))
    }

    override fun getItemCount(): Int {
        Log.d("DramaListItemAdapter",list.size.toString())
        return list.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        Glide.with(context!!).load(list[position].coverImage).centerCrop()
            .transform(
                RoundTransform(
                    context,
                    8
                )
            ).into(holder.itemView.findViewById(com.yueyue.juchangmk.R.id.ivbg))
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = list[position].title
        // The follower count comes from Utils.getRandomCount() on every bind, so one row can show
        // a different number each time it is rebound.
        holder.itemView.findViewById<TextView>(R.id.tv_zhui).text = Utils.getRandomCount().toString() + "万人再追"
        // The stored index is shown as the episode reached, so index 5 gives 观看至5集.
        holder.itemView.findViewById<TextView>(R.id.tv_type).text = "观看至" + list[position].index + "集"
        holder.itemView.findViewById<TextView>(R.id.tv_content).text = list[position].desc
        // A null or empty collection means not collected. Otherwise any entry with a matching id
        // sets the flag, and duplicates just set it again.
        val dramaCollectData = DramaCollectImpl.instance.getDramaCollectData()
        var isCollect = false

        if (dramaCollectData != null && dramaCollectData.isNotEmpty()) {
            for ( mDramaCollectData in dramaCollectData){
                if (mDramaCollectData.id == list[position].id) {
                    isCollect = true
                }
            }
        }

        // Both branches set the icon, text and colour because recycled holders keep whatever the
        // previous row left.
        if (isCollect){
            holder.itemView.findViewById<ImageView>(R.id.iv_zhui).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.btn_zhui).text = "已追"
            holder.itemView.findViewById<TextView>(R.id.btn_zhui).setTextColor(Color.GRAY)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.iv_zhui).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.btn_zhui).text = "追"
            holder.itemView.findViewById<TextView>(R.id.btn_zhui).setTextColor(Color.parseColor("#555555"))
        }

        // The listener is replaced on every bind. It captures this bind's position and uses it to
        // index list when clicked.
        holder.itemView.findViewById<LinearLayout>(R.id.ll_zhui).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                val dramaCollectData = DramaCollectImpl.instance.getDramaCollectData()
                var isCollect = false



                // With nothing stored, the drama is saved as a one-item list. isCollect stays
                // false here, so the insert branch below also runs.
                if (dramaCollectData == null || dramaCollectData.isEmpty()){
                    DramaCollectImpl.instance.saveDramaCollectData(mutableListOf(list[position]))
                } else {
                    for ( mDramaCollectData in dramaCollectData){
                        if (mDramaCollectData.id == list[position].id) {
                            isCollect = true
                        }
                    }
                }

                // Toasts use the application context from Env rather than the row's context, and
                // are centred on screen.
                if (isCollect){
                    DramaCollectImpl.instance.removeDramaCollectData(list[position])
                    val toast: Toast =
                        Toast.makeText(Env.getApplicationContext(), "已取消追剧", Toast.LENGTH_SHORT)
                    toast.setGravity(Gravity.CENTER,0,0)
                    toast.show()
                } else {
                    DramaCollectImpl.instance.insertDramaCollectData(list[position])
                    val toast: Toast =
                        Toast.makeText(Env.getApplicationContext(), "已成功添加至首页-在追", Toast.LENGTH_SHORT)
                    toast.setGravity(Gravity.CENTER,0,0)
                    toast.show()
                }
                // Rebinding this row re-reads the collection, so the button updates to match.
                notifyItemChanged(position)
            }

        })

        holder!!.itemView.setOnClickListener {
            callback.toDramaDetail(list[position])
        }
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }
}
