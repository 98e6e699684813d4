/*
 * Shows drama recommendations as a vertical list in which single drama cards alternate with two
 * embedded three-column grids. The main list feeds the cards, while list1 and list2 feed the grids
 * at rows 1 and 3, so adapter positions and list indices differ by up to two. Each card reads the
 * shared DramaCollectImpl store to show whether the drama is followed. Tapping its follow area
 * toggles that store and rebinds the row. Taps on a card or on a grid cell go to the
 * DramaDetailCallBack given at construction.
 */
package com.dalralor.mvio.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bytedance.sdk.dp.DPDrama
import com.dalralor.mvio.R
import com.dalralor.mvio.common.callback.DramaDetailCallBack
import com.dalralor.mvio.common.drama.DramaCollectImpl
import com.dalralor.mvio.common.utility.RoundTransform
import com.dalralor.mvio.common.utility.Utils
import com.pandora.common.env.Env

class DramaRecommendAdapter (var callback: DramaDetailCallBack): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Cards come from this list; adapter positions 1 and 3 are not taken from it.
     */
    var list:MutableList<DPDrama> = mutableListOf<DPDrama>()
    /**
     * Set from the parent in onCreateViewHolder and then read with !! by binding, Glide and the
     * grid spacing, so none of these may run before the first view holder is created.
     */
    var context: Context?=null
    /**
     * list1 fills the grid at position 1 and list2 fills the grid at position 3.
     */
    var list1:MutableList<DPDrama> = mutableListOf<DPDrama>()
    var list2:MutableList<DPDrama> = mutableListOf<DPDrama>()

    /**
     * Keeps the caller's list object rather than a copy and redraws every row; list1 and list2
     * keep their previous contents.
     */
    fun setDramaAdapterData(data: MutableList<DPDrama>) {
        list = data
        notifyDataSetChanged()
    }

    fun setDramaAdapterData(data: MutableList<DPDrama>,data1: MutableList<DPDrama>,data2: MutableList<DPDrama>) {
        list = data
        list1 = data1
        list2 = data2
        notifyDataSetChanged()
    }

    /**
     * Rows 1 and 3 are grids (type 1) and every other row is a card (type 2), matching the index
     * mapping in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        // 根据不同的位置返回不同的类型
        return when (position) {
            1 -> 1
            3 -> 1
            else -> 2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Assigned before ItemRecyViewHolder is built, because its init reads context for the grid
        // layout manager and the spacing.
        context = parent.context
        if (viewType==1){
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_drama_list_item_1, parent, false)
            return ItemRecyViewHolder(view)
        }
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_drama_list_item, parent, false)
        return ItemViewHolder(view)
    }


    override fun onBindViewHolder(holder1: RecyclerView.ViewHolder, position: Int) {
        // Grid rows only hand their list to the inner adapter and return, so none of the card
        // binding below applies to them.
        if (position==1||position==3){
            val holder = holder1 as ItemRecyViewHolder
            if (position==1){
                holder.mAdapter.setDramaCollectData(list1)
            }else{
                holder.mAdapter.setDramaCollectData(list2)
            }

            return
        }

        // Skips the two grid rows: position 0 maps to list[0], position 2 to list[1], and from
        // position 4 on to list[position-2]. For example, position 6 shows list[4].
        val item: DPDrama = if (position==0){
            list[position]
        }else if (position == 2){
            list[position-1]
        }else{
            list[position-2]
        }

        val holder = holder1 as ItemViewHolder
        Glide.with(context!!)
            .load(item.coverImage)
            .centerCrop()
            .transform(RoundTransform(context,8))//圆角
            .into(holder.itemView.findViewById<ImageView>(com.yueyue.juchangmk.R.id.ivbg))
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.title
        holder.itemView.findViewById<TextView>(R.id.tv_zhui).text = Utils.getRandomCount()+"万人再追"
        holder.itemView.findViewById<TextView>(R.id.tv_type).text = item.type
        holder.itemView.findViewById<TextView>(R.id.tv_content).text = item.desc

        // Followed state is read from the shared store on every bind, and an id match anywhere in
        // it marks the drama as followed.
        var checkEffectiveness = DramaCollectImpl.instance.getDramaCollectData()

        var bool = false;
        if(checkEffectiveness.isNullOrEmpty()){

            bool = false;
        }else{
            for (it in checkEffectiveness){
                if (it.id == item.id) bool = true;
            }
        }

        // Followed cards hide the follow icon and show a gray label; the others show the icon and
        // a dark gray label.
        if (bool==true){
            //关闭
            holder.itemView.findViewById<ImageView>(R.id.iv_zhui).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.btn_zhui).text="已追"
            holder.itemView.findViewById<TextView>(R.id.btn_zhui).setTextColor(Color.GRAY)

        }else{
            //开启
            holder.itemView.findViewById<ImageView>(R.id.iv_zhui).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.btn_zhui).text="追"
            holder.itemView.findViewById<TextView>(R.id.btn_zhui).setTextColor(Color.parseColor("#555555"))

        }

        holder.itemView.findViewById<LinearLayout>(R.id.ll_zhui).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
              // Re-reads the store at tap time instead of reusing the bind result, because taps on
              // other cards may have changed it in between.
              var  checkEffectiveness = DramaCollectImpl.instance.getDramaCollectData()

                var bool = false;
                if(checkEffectiveness.isNullOrEmpty()){
                    // With an empty store, the store is first set to a list holding only this
                    // drama, and bool stays false, so the add branch below also runs.
                    DramaCollectImpl.instance.saveDramaCollectData(mutableListOf(item))
                    bool = false;
                }else{
                    for (it in checkEffectiveness){
                        if (it.id == item.id) bool = true;
                    }
                }

                if (bool==true){
                    //关闭
                    DramaCollectImpl.instance.removeDramaCollectData(item)
                    // Rebinding this row makes it re-read the store, so the label and icon switch
                    // to the new state.
                    notifyItemChanged(position)

                    val removeDialog = Toast.makeText(Env.getApplicationContext(),
                        "已取消追剧", Toast.LENGTH_SHORT)
                    // Places the toast at the center of the screen instead of its default
                    // position.
                    removeDialog.setGravity(Gravity.CENTER, 0, 0)
                    removeDialog.show()
                }else{
                    //开启
                    DramaCollectImpl.instance.insertDramaCollectData(item)

                    notifyItemChanged(position)

                    val addDialog = Toast.makeText(Env.getApplicationContext(),
                        "已成功添加至首页-在追", Toast.LENGTH_SHORT)
                    addDialog.setGravity(Gravity.CENTER, 0, 0)
                    addDialog.show()

                }

            }

        })



        // A tap anywhere else on the card opens the drama through the callback.
        holder.itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                callback.toDramaDetail(item)
            }
        })


    }


    override fun getItemCount(): Int {
        Log.d("DramaListItemAdapter", list.size.toString())
        // Adds two rows for the embedded grids, or only the first when a single card leaves no
        // card for position 2. An empty list shows nothing at all, so the grid rows also disappear.
        return if (list.size!=0) list.size+minOf(list.size, 2) else 0
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    /**
     * Hosts a three-column grid of dramas; its inner adapter is created once per holder and
     * refilled on every bind.
     */
    inner class ItemRecyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mAdapter: DramaRecommenHAdapter
        init {
            val recyclerview = itemView.findViewById<RecyclerView>(com.yueyue.juchangmk.R.id.recycler_view)
            //设置间距
            val itemDecoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect, view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    outRect.top = 0
                    outRect.bottom = 20
                    // Spacing depends on the column. For example, layout position 4 gives 4 % 3 =
                    // 1, the middle column, which gets size_4 on both sides; column 0 gets it only
                    // on the right and column 2 only on the left. Every cell gets 20 px below it.
                    when (parent.getChildLayoutPosition(view) % 3) {
                        0 -> outRect.right = context!!.resources.getDimension(R.dimen.size_4).toInt()
                        1 -> {
                            outRect.left = context!!.resources.getDimension(R.dimen.size_4).toInt()
                            outRect.right = context!!.resources.getDimension(R.dimen.size_4).toInt()
                        }
                        else ->
                            outRect.left = context!!.resources.getDimension(R.dimen.size_4).toInt()

                    }
                }
            }

            //配置布局管理器
            val gridLayoutManager = GridLayoutManager(context, 3)

            recyclerview.addItemDecoration(itemDecoration) // 仅用于视图层面的美化，UI效果

            recyclerview.setHasFixedSize(true)
            // With no item animator, refills of the grid redraw without change animations.
            recyclerview.setItemAnimator(null)
            recyclerview.setLayoutManager(gridLayoutManager) // 设置布局管理器
            // Grid cells share this adapter's callback, so their taps reach the same detail
            // handler as the cards.
            mAdapter = DramaRecommenHAdapter(callback)
            recyclerview.setAdapter(mAdapter)

        }
    }



}
