/*
 * Builds the theatre's recommend page: a search entry, a horizontal row of followed dramas and a
 * feed with two grids. onViewCreated wires both adapters and requests one page of recommended
 * dramas, which getRecommendData splits between the grids and the feed. The followed row is read
 * from DramaCollectImpl on resume, when the page becomes visible and when a feed item changes, and
 * is hidden while empty. Taps on a drama come back through toDramaDetail, which opens the detail
 * screen.
 */
package com.dalralor.mvio.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.dalralor.mvio.R
import com.dalralor.mvio.activity.DramaDetailActivity
import com.dalralor.mvio.activity.DramaSeachActivity
import com.dalralor.mvio.adapter.DramaCollectAdapter
import com.dalralor.mvio.adapter.DramaRecommendAdapter
import com.dalralor.mvio.common.callback.DramaDetailCallBack
import com.dalralor.mvio.common.drama.DramaCollectImpl

/**
 * The 精选 tab of the theatre: the way into search, the 在追 row of followed dramas and the
 * recommend feed with its two embedded grids.
 */
class DramaRecommendFragment : Fragment(), DramaDetailCallBack {
    lateinit var mAdapter: DramaRecommendAdapter
    lateinit var collectAdapter: DramaCollectAdapter
    var llCollect: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_drama_recommend, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tvSearch).setOnClickListener {
            startActivity(Intent(activity, DramaSeachActivity::class.java))
        }
        llCollect = view.findViewById(R.id.llCollect)
        collectAdapter = DramaCollectAdapter(this)
        view.findViewById<RecyclerView>(R.id.recyCollect).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = collectAdapter
        }
        mAdapter = DramaRecommendAdapter(this)
        // A follow toggled on a card rebinds that card; the 在追 row is read again with it.
        mAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Only item-range changes, such as from notifyItemChanged, reach this; a full
            // notifyDataSetChanged does not re-read the row.
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = setCollectData()
        })
        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        getRecommendData()
    }

    override fun onResume() {
        super.onResume()
        setCollectData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The hint can arrive before the view exists; the view check keeps setCollectData from
        // touching collectAdapter before onViewCreated sets it.
        if (isVisibleToUser && view != null) setCollectData()
    }

    private fun setCollectData() {
        // A null answer counts as an empty list, which hides the row.
        val data = DramaCollectImpl.instance.getDramaCollectData() ?: mutableListOf()
        llCollect?.visibility = if (data.isEmpty()) View.GONE else View.VISIBLE
        collectAdapter.setDramaCollectData(data)
    }

    /** The first six recommended dramas fill the two grids, the rest the feed. */
    private fun getRecommendData() {
        DPSdk.factory().requestAllDramaByRecommend(1, 20, object : IDPWidgetFactory.DramaCallback {
            override fun onError(code: Int, msg: String?) {
                Log.d("DramaRecommendFragment", "request failed, code = $code, msg = $msg")
            }

            override fun onSuccess(dataList: List<DPDrama>?, info: Map<String, Any>?) {
                // A null list leaves the page as it was; a failed request is only logged.
                val all = dataList ?: return
                // Example: 20 dramas give the first grid 0 to 2, the second grid 3 to 5 and the
                // feed the other 14; with only 4, the second grid gets one and the feed none.
                // Arguments go feed, first grid, second grid.
                mAdapter.setDramaAdapterData(all.drop(6).toMutableList(), all.take(3).toMutableList(),
                    all.drop(3).take(3).toMutableList())
            }
        })
    }

    override fun toDramaDetail(item: DPDrama) {
        // The drama must be set before the start, since DramaDetailActivity reads it in onCreate
        // and closes without it.
        DramaDetailActivity.setOuterDrama(item)
        startActivity(Intent(activity, DramaDetailActivity::class.java))
    }
}
