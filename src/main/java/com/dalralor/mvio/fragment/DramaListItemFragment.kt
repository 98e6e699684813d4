/*
 * Shows one category's dramas in a paged list with pull-to-refresh and load-more. getInstance
 * passes the category name through arguments, and onViewCreated reads it back, sets up the
 * RecyclerView with DramaListItemAdapter and loads the first page. The refresh and load-more
 * listeners change pageIndex and call getDataByCata again. getDataByCata asks DPSdk for 20 dramas
 * of catatype at pageIndex. Page 1 replaces the accumulated list and later pages append to it, and
 * the whole list is handed to the adapter each time. Taps come back through toDramaDetail.
 */
package com.dalralor.mvio.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.dalralor.mvio.R
import com.dalralor.mvio.activity.DramaDetailActivity
import com.dalralor.mvio.adapter.DramaListItemAdapter
import com.dalralor.mvio.common.callback.DramaDetailCallBack
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class DramaListItemFragment: Fragment(), DramaDetailCallBack {

    lateinit var mAdapter: DramaListItemAdapter
    var recycler_view: RecyclerView? = null
    var refreshLayout: SmartRefreshLayout? = null
    var catatype:String? = null
    /**
     * Page numbers start at 1; page 1 means replace, any higher page means append.
     */
    var pageIndex = 1
    /**
     * Holds every drama loaded so far across pages and is what the adapter is given.
     */
    var list: MutableList<DPDrama> = ArrayList()

    /**
     * Builds and returns a separate fragment; the instance this is called on is left unchanged.
     */
    fun getInstance(type:String): DramaListItemFragment {
        val dramaListItemFragment = DramaListItemFragment()
        val bundle = Bundle()
        bundle.putString("catatype",type)
        dramaListItemFragment.arguments = bundle
        return dramaListItemFragment
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
      var view = LayoutInflater.from(context).inflate(R.layout.fragment_drama_list_item,null,false)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        recycler_view = view.findViewById(com.yueyue.juchangmk.R.id.recycler_view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is null when the fragment was made without getInstance, and it is then passed to
        // the request as is.
        catatype = arguments?.getString("catatype")
        // The adapter gets this fragment as its DramaDetailCallBack, so item taps reach
        // toDramaDetail.
        mAdapter = DramaListItemAdapter(this@DramaListItemFragment)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recycler_view!!.setHasFixedSize(true)
        recycler_view!!.itemAnimator = null

        recycler_view!!.layoutManager = layoutManager

        recycler_view!!.adapter = mAdapter
        // The first page is requested before the listeners are attached, with pageIndex still at
        // 1.
        getDataByCata()
        refreshLayout!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                pageIndex = 1
                getDataByCata()
            }
        })
        refreshLayout!!.setOnLoadMoreListener(object:OnLoadMoreListener{
            override fun onLoadMore(it: RefreshLayout) {
                // For example, after the first page and one load-more, pageIndex goes from 2 to 3.
                pageIndex += 1
               getDataByCata()
            }
        })
    }

    fun getDataByCata() {
        DPSdk.factory().requestDramaByCategory(catatype, pageIndex, 20, object : IDPWidgetFactory.DramaCallback {
            override fun onError(code: Int, msg: String?) {
                Toast.makeText(activity,"按分类查询短剧失败",Toast.LENGTH_SHORT).show()
                Log.d("DramaListItemFragment", "drama category: request failed, code = $code, msg = $msg")
                // A failed load more asks for the same page again next time.
                if (pageIndex > 1) pageIndex -= 1
                // Closes whichever header or footer animation started this request, so the layout
                // is not left spinning.
                refreshLayout!!.closeHeaderOrFooter()
            }

            override fun onSuccess(dataList: List<DPDrama>?, info: Map<String, Any?>?) {
                Log.d("DramaListItemFragment", "request success, drama size = ${dataList?.size}")

                if (dataList != null) {
                    for (drama in dataList) {
                        Log.d("DramaListItemFragment", "drama category: $drama")
                    }
                }
                // A refresh resets pageIndex to 1, so the old list is cleared here instead of
                // being appended to.
                if (pageIndex == 1) {
                    list.clear()
                    if (dataList != null) {
                        list.addAll(dataList.toMutableList())
                        mAdapter.setDramaAdapterData(list)
                    }
                } else {
                    // For example, 20 dramas on page 2 grow the list from 20 to 40, and the
                    // adapter gets all 40.
                    dataList?.let {
                        list.addAll(it.toMutableList())
                        mAdapter.setDramaAdapterData(list)
                    }
                }
                refreshLayout!!.closeHeaderOrFooter()
            }
        })
    }

    override fun toDramaDetail(item: DPDrama) {
        var intent = Intent(activity, DramaDetailActivity::class.java)
        // The drama reaches DramaDetailActivity through setOuterDrama and not through intent
        // extras; it is set before the activity is started.
        DramaDetailActivity.setOuterDrama(item)
        startActivity(intent)
    }
}
