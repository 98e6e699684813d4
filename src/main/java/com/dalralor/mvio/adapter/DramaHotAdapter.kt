/*
 * Feeds a RecyclerView whose first row is a header holding a nested three-column grid, followed by
 * one card per DPDrama in list. setDramaHotData replaces both lists together. list drives the
 * cards and the row count, while list1 goes to the header's DramaRecommenHAdapter each time
 * position 0 binds. Adapter position p shows list[p - 1]. The nested adapter receives the same
 * callback as the cards.
 */
package com.dalralor.mvio.adapter

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bytedance.sdk.dp.DPDrama
import com.dalralor.mvio.R
import com.dalralor.mvio.common.callback.DramaDetailCallBack
import com.dalralor.mvio.common.utility.RoundTransform
import com.dalralor.mvio.common.utility.Utils

class DramaHotAdapter (var callback: DramaDetailCallBack) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var context: Context? = null
    var list: MutableList<DPDrama> = mutableListOf()
    var list1: MutableList<DPDrama> = mutableListOf()

    fun setDramaHotData(data: MutableList<DPDrama>,data1: MutableList<DPDrama>) {
        list = data
        list1 = data1
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        if (viewType == 1) {
            return ItemTopViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_drama_hot_item_top, parent, false))
        } else {
            return ItemViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.adapter_drama_hot_item, parent, false))
        }
    }

    /**
     * The header row is counted only when list has items, so an empty list shows nothing even if
     * list1 has data. Four dramas give five rows.
     */
    override fun getItemCount(): Int {
        if (this.list.isNotEmpty()){
            return this.list.size + 1
        }
        return 0
    }

    /**
     * Type 1 is the header at position 0 and type 2 is every card. Both onCreateViewHolder and
     * onBindViewHolder branch on this same split, which keeps their casts consistent.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return 1
        } else {
            return 2
        }
    }

    override fun onBindViewHolder(holder1: RecyclerView.ViewHolder, position: Int) {

        // Only data is pushed here, because the nested grid is built once in ItemTopViewHolder's
        // init.
        if (position == 0){
            (holder1 as DramaHotAdapter.ItemTopViewHolder).mAdapter.setDramaCollectData(list1)
        }else {
            // Subtracting one skips the header, so position 1 shows list[0].
            val item = list[position - 1]
            (holder1 as DramaHotAdapter.ItemViewHolder).let {
                Glide.with(context!!).load(item.coverImage)
                    .centerCrop().transform(
                        RoundTransform(
                            context,
                            8
                        )
                    ).into(it.itemView.findViewById(com.yueyue.juchangmk.R.id.ivbg))
                it.itemView.findViewById<TextView>(R.id.tv_title).text = item.title
                it.itemView.findViewById<TextView>(R.id.tv_zhui).text =Utils.getRandomCount().toString() + "万人再追"
                it.itemView.findViewById<TextView>(R.id.tv_type).text = item.type

                // The lambda captures item rather than a position, so it opens the drama bound at
                // this time.
                it.itemView.setOnClickListener {
                    callback.toDramaDetail(item)
                }
            }
        }
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The init block reads the outer adapter's context, which onCreateViewHolder assigns just
     * before constructing this holder.
     */
    inner class ItemTopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mAdapter: DramaRecommenHAdapter

        init {
            val rvDramaCollect: RecyclerView = itemView.findViewById(com.yueyue.juchangmk.R.id.recycler_view)
            val dramaCollectItemDecoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // The column is position % 3, so position 7 gives 1, the middle column, with
                    // size_4 on both sides. Every item gets 20 px below and none above.
                    val position = parent.getChildLayoutPosition(view)
                    outRect.top = 0
                    outRect.bottom = 20

                    when (position % 3) {
                        0 -> {
                            // 第一列的右间距
                            outRect.right =
                                context!!.resources.getDimension(R.dimen.size_4).toInt()

                        }
                        1 -> {
                            // 第二列的左右间距
                            outRect.right = context!!.resources.getDimension(R.dimen.size_4).toInt()

                            outRect.left = context!!.resources.getDimension(R.dimen.size_4).toInt()

                        }
                        else -> {
                            // 第三列的左间距
                            outRect.left = context!!.resources.getDimension(R.dimen.size_4).toInt()

                        }
                    }

                }
            }
            val mLayoutManager = GridLayoutManager(context, 3)
            rvDramaCollect.addItemDecoration(dramaCollectItemDecoration)
            // setHasFixedSize lets RecyclerView skip re-measuring itself when the contents change,
            // and a null animator applies updates without animation.
            rvDramaCollect.setHasFixedSize(true)
            rvDramaCollect.itemAnimator = null
            rvDramaCollect.layoutManager = mLayoutManager
            mAdapter = DramaRecommenHAdapter(callback)
            rvDramaCollect.adapter = mAdapter
        }
    }
}
