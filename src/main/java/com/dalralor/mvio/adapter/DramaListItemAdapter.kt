/*
 * Binds a list of DPDrama items to rows that show a rounded cover, title, type, description and a
 * follow button, and hands row taps to the DramaDetailCallBack. Each bind looks up the row's
 * follow state by id in the collection held by DramaCollectImpl.instance. A tap on the follow area
 * adds the drama to that collection or removes it, then rebinds only that row with
 * notifyItemChanged. The context field is filled in onCreateViewHolder and read in
 * onBindViewHolder, so binding depends on RecyclerView creating a holder before it binds one.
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

class DramaListItemAdapter(callback: DramaDetailCallBack) :
    RecyclerView.Adapter<DramaListItemAdapter.ItemViewHolder>() {
    /**
     * Replaced as a whole by setDramaAdapterData; it starts empty, so getItemCount returns 0
     * before any data is set.
     */
    var list: List<DPDrama> = ArrayList()
    var callback: DramaDetailCallBack
    /**
     * Set from the parent on each onCreateViewHolder; onBindViewHolder dereferences it with !! for
     * both Glide and RoundTransform.
     */
    var context: Context? = null;

    init {
        this.callback = callback;

    }

    /**
     * The list is stored by reference, not copied, and notifyDataSetChanged rebinds every visible
     * row, which also refreshes their follow labels from the stored collection.
     */
    public fun setDramaAdapterData(data: List<DPDrama>) {
        list = data
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        this.context = parent.context
        return ItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_drama_list_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // The cover is center-cropped first and then rounded by RoundTransform with 8 as its
        // argument.
        val requestBuilder =
            Glide.with(context!!).load(list[position].coverImage).centerCrop().transform(
                RoundTransform(
                    context,
                    8
                )
            )
        requestBuilder.into(holder.itemView.findViewById<ImageView>(com.yueyue.juchangmk.R.id.ivbg))

        holder.itemView.findViewById<TextView>(R.id.tv_title).text = list[position].title
        // The follower count comes from Utils.getRandomCount(), not from the drama itself, so it
        // can differ on each bind of the same row.
        holder.itemView.findViewById<TextView>(R.id.tv_zhui).text =
            Utils.getRandomCount() + "万人再追";
        holder.itemView.findViewById<TextView>(R.id.tv_type).text = list[position].type
        holder.itemView.findViewById<TextView>(R.id.tv_content).text = list[position].desc
        // A linear scan by id: the drama counts as followed if any stored entry has the same id,
        // and a null or empty collection means nothing is followed. Both not-followed branches set
        // the same icon, label and colour, so a recycled row loses the followed look of an earlier
        // binding.
        val data = DramaCollectImpl.instance.getDramaCollectData()
        var isFollow = false;
        if (data == null || data.size == 0) {
            holder.itemView.findViewById<ImageView>(R.id.iv_zhui).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.btn_zhui).text = "追"
            holder.itemView.findViewById<TextView>(R.id.btn_zhui).setTextColor(Color.parseColor("#555555"))
        } else {
            for (collectData in data) {
                if (collectData!!.id == list[position].id) {
                    isFollow = true;
                }
            }
            if (isFollow) {
                holder.itemView.findViewById<ImageView>(R.id.iv_zhui).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.btn_zhui).text = "已追"
                holder.itemView.findViewById<TextView>(R.id.btn_zhui).setTextColor(Color.GRAY)
            } else {
                holder.itemView.findViewById<ImageView>(R.id.iv_zhui).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.btn_zhui).text = "追"
                holder.itemView.findViewById<TextView>(R.id.btn_zhui).setTextColor(Color.parseColor("#555555"))
            }
        }

        // Toggles whether this drama is in the followed collection
        holder.itemView.findViewById<LinearLayout>(R.id.ll_zhui)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The collection is read again at click time instead of reusing the bind-time
                    // isFollow, so the toggle reflects changes made after the row was bound.
                    val data = DramaCollectImpl.instance.getDramaCollectData()
                    var isFollow = false;
                    if (data == null || data.size == 0) {
                        DramaCollectImpl.instance.saveDramaCollectData(mutableListOf(list[position]))
                    } else {
                        for (collectData in data) {
                            if (collectData!!.id == list[position].id) {
                                isFollow = true;
                            }
                        }
                    }
                    // Followed: remove the drama and show a toast centred with no offset;
                    // otherwise insert it and show the other toast.
                    if (isFollow) {
                        DramaCollectImpl.instance.removeDramaCollectData(list[position])
                        val toast = Toast.makeText(
                            Env.getApplicationContext(),
                            "已取消追剧",
                            Toast.LENGTH_SHORT
                        )
                        toast.setGravity(Gravity.CENTER, 0, 0);//没有偏移值，位于屏幕正中间：
                        toast.show();
                    } else {
                        DramaCollectImpl.instance.insertDramaCollectData(list[position])
                        val toast = Toast.makeText(
                            Env.getApplicationContext(),
                            "已成功添加至首页-在追",
                            Toast.LENGTH_SHORT
                        )
                        toast.setGravity(Gravity.CENTER, 0, 0);//没有偏移值，位于屏幕正中间：
                        toast.show();
                    }
                    // position was captured when the row was bound; rebinding just this row
                    // redraws its follow button from the updated collection.
                    notifyItemChanged(position)
                }
            })

        // A tap anywhere else on the row passes the drama at the bound position to
        // callback.toDramaDetail.
        holder.itemView.setOnClickListener {
            callback.toDramaDetail(list[position])
        }
    }

    override fun getItemCount(): Int {
        // Logs the current size on every call, and RecyclerView calls this often.
        Log.d("DramaListItemAdapter", list.size.toString() + "")
        return list.size
    }
}
