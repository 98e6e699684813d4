/*
 * Runs a short-drama search screen: a text field drives which of three panels (hot list with
 * search history, search results, or a no-results recommendation grid) is visible. Keywords are
 * stored as a JSON string list under "key_search_tag" in SPUtils; searchDramaData writes it and
 * getSearchHistoryData rebuilds the history chips from it. Drama lists come from DPSdk factory
 * calls whose callbacks fill the three adapters, so the adapters must be created before any
 * request is issued. Tapping a drama reaches toDramaDetail, which hands the item to
 * DramaDetailActivity through a static field.
 */
package com.dalralor.mvio.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalralor.mvio.R
import com.dalralor.mvio.adapter.DramaHotAdapter
import com.dalralor.mvio.adapter.DramaRecommenHAdapter
import com.dalralor.mvio.adapter.DramaSearchResultAdapter
import com.dalralor.mvio.common.callback.DramaDetailCallBack
import com.dalralor.mvio.common.utility.SPUtils
import android.widget.EditText
import com.google.android.flexbox.FlexboxLayout

// The views of activity_drama_search under the names the code uses.
private val DramaSeachActivity.recyHistory: RecyclerView get() = findViewById(R.id.recyHistory)
private val DramaSeachActivity.recyResult: RecyclerView get() = findViewById(R.id.recyResult)
private val DramaSeachActivity.recyEmpty: RecyclerView get() = findViewById(R.id.recyEmpty)
private val DramaSeachActivity.ivBack: View get() = findViewById(R.id.ivBack)
private val DramaSeachActivity.etSearch: EditText get() = findViewById(R.id.etSearch)
private val DramaSeachActivity.ll_hot: View get() = findViewById(R.id.ll_hot)
private val DramaSeachActivity.ll_empty: View get() = findViewById(R.id.ll_empty)
private val DramaSeachActivity.ll_result: View get() = findViewById(R.id.ll_result)
private val DramaSeachActivity.ivInputDelete: View get() = findViewById(R.id.ivInputDelete)
private val DramaSeachActivity.tvSearch: View get() = findViewById(R.id.tvSearch)
private val DramaSeachActivity.ivHisDelete: View get() = findViewById(R.id.ivHisDelete)
private val DramaSeachActivity.llHistory: View get() = findViewById(R.id.llHistory)
private val DramaSeachActivity.flexbox_packet: FlexboxLayout get() = findViewById(R.id.flexbox_packet)

class DramaSeachActivity : AppCompatActivity(), DramaDetailCallBack {
    lateinit var hotAdapter: DramaHotAdapter
    lateinit var resultAdapter: DramaSearchResultAdapter
    lateinit var emptyAdapter: DramaRecommenHAdapter

    // The order matters: the layout must be set before any view getter, and initLayoutManager must
    // create hotAdapter before getHotDramaData's callback writes to it, or the lateinit access
    // would throw.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drama_search)
        setPhoneStatusBar()
        initListener()
        initLayoutManager()
        getSearchHistoryData()
        getHotDramaData()
    }

    private fun initLayoutManager() {
        // The hot list is shown in recyHistory, which sits inside the ll_hot panel.
        val layout1 = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyHistory.setHasFixedSize(true)
        recyHistory.itemAnimator = null
        recyHistory.layoutManager = layout1
        hotAdapter = DramaHotAdapter(this)
        recyHistory.adapter = hotAdapter

        val layout2 = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyResult.setHasFixedSize(true)
        recyResult.itemAnimator = null
        recyResult.layoutManager = layout2
        resultAdapter = DramaSearchResultAdapter(this)
        recyResult.adapter = resultAdapter

        // Horizontal gaps between the three grid columns
        val itemDecoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.top = 0
                outRect.bottom = 20
                // Position modulo 3 gives the grid column: for example, position 4 gives 1, the
                // middle column, which gets size_4 on both sides, while the outer columns get it
                // only on their inner edge.
                val index = parent.getChildLayoutPosition(view) % 3
                if (index == 0) {
                    outRect.right = resources.getDimension(R.dimen.size_4).toInt()
                } else if (index == 1) {
                    outRect.left = resources.getDimension(R.dimen.size_4).toInt()
                    outRect.right = resources.getDimension(R.dimen.size_4).toInt()
                }else {
                    outRect.left = resources.getDimension(R.dimen.size_4).toInt()
                }
            }
        }
        val layout3 = GridLayoutManager(this, 3)
        recyEmpty.addItemDecoration(itemDecoration)
        recyEmpty.setHasFixedSize(true)
        recyEmpty.itemAnimator = null
        recyEmpty.layoutManager = layout3
        emptyAdapter = DramaRecommenHAdapter(this)
        recyEmpty.adapter = emptyAdapter
    }

    private fun setPhoneStatusBar() {
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val decorView = window.decorView
        // Layout-fullscreen lets content draw under the status bar, and the light flag requests
        // dark status icons over the transparent bar set below.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // The transparent statusBarColor only takes effect while this flag lets the window draw
        // the system bar background.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }

    private fun initListener() {
        ivBack.setOnClickListener { finish() }

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // An empty field resets to the hot panel and reloads history. Typing only hides the
            // hot panel; results or the empty panel appear only once a search runs.
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) {
                    ll_hot.visibility = View.VISIBLE
                    ll_empty.visibility = View.GONE
                    ll_result.visibility = View.GONE
                    ivInputDelete.visibility = View.GONE
                    getSearchHistoryData()
                }else {
                    ll_hot.visibility = View.GONE
                    ivInputDelete.visibility = View.VISIBLE
                }
            }
        })

        etSearch.setOnEditorActionListener { v, actionId, event ->
            if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchDramaData()
                true
            }else false
        }

        ivInputDelete.setOnClickListener {
            // Clearing the text fires afterTextChanged with empty input, which restores the hot
            // panel.
            etSearch.setText(null)
        }

        tvSearch.setOnClickListener {
            searchDramaData()
        }

        ivHisDelete.setOnClickListener {
            // After removing the key, the reload finds nothing stored and hides the history
            // section.
            SPUtils.remove("key_search_tag")
            getSearchHistoryData()
        }
    }

    private fun getSearchHistoryData() {
        val searchKw = SPUtils.getString("key_search_tag")
        // With nothing stored, the section is hidden and the old chips are left in place rather
        // than removed.
        if(searchKw.isNullOrEmpty()) {
            llHistory.visibility = View.GONE
        }else {
            llHistory.visibility = View.VISIBLE
            // Existing chips are removed first so reloading does not add duplicates.
            flexbox_packet.removeAllViews()
            val kwList = Gson().fromJson<List<String>>(searchKw, object : TypeToken<List<String>>() {}.type)
            for(item in kwList) {
                val view = View.inflate(this, R.layout.layout_history_item, null)
                view.findViewById<TextView>(R.id.tv_text).text = item
                flexbox_packet.addView(view)
                view.setOnClickListener {
                    // Setting the text only fills the field and triggers the non-empty branch of
                    // the watcher; the user still has to start the search.
                    etSearch.text = Editable.Factory().newEditable(item)
                }
            }
        }
    }

    private fun getHotDramaData() {
        DPSdk.factory().requestAllDramaByRecommend(2, 10, object : IDPWidgetFactory.DramaCallback {
            override fun onError(code: Int, msg: String?) {
                Toast.makeText(this@DramaSeachActivity, "按分类查询短剧失败", Toast.LENGTH_SHORT).show()
                Log.d("DramaListItemFragment", "drama category: request failed, code = $code, msg = $msg")
            }
            override fun onSuccess(dataList: MutableList<out DPDrama>?, info: MutableMap<String, Any>?) {
                Log.d("DramaListItemFragment", "request success, drama size = ${dataList?.size}")
                if (dataList != null) {
                    for (dpDrama in dataList) {
                        Log.d("DramaListItemFragment", "drama category: $dpDrama")
                    }
                }
                // The first three items, or all when fewer arrive, go to the hot adapter's second
                // argument and the rest to the first.
                dataList?.let { val top = minOf(3, it.size); hotAdapter.setDramaHotData(it.subList(top, it.size).toMutableList(), it.subList(0, top).toMutableList()) }
            }
        })
    }

    private fun searchDramaData() {
        val keyword = etSearch.text.toString()
        // A blank field neither records history nor sends a search.
        if(keyword.isNullOrEmpty())
            return

        val searchKw = SPUtils.getString("key_search_tag")

        // The stored JSON is parsed into a mutable list so the new keyword can be inserted at the
        // front.
        val kwList : MutableList<String?> = if (searchKw.isNullOrEmpty()) {
            mutableListOf()
        } else {
            Gson().fromJson(searchKw, object : TypeToken<MutableList<String?>>() {}.type)
        }
        // A keyword already in the list is not added again and keeps its old position.
        if(!kwList.contains(keyword)) {
            kwList.add(0, keyword)
        }

        // The list is capped at 10, newest first: if 10 keywords are stored and an 11th is added
        // at index 0, the last one is dropped before saving. The chips on screen are not rebuilt
        // here; they refresh the next time the field is emptied or history is deleted.
        if (kwList.size > 10)
            SPUtils.put("key_search_tag", Gson().toJson(kwList.subList(0, 10)))
        else
            SPUtils.put("key_search_tag", Gson().toJson(kwList))


        DPSdk.factory().searchDrama(keyword, true,1, 50, object : IDPWidgetFactory.DramaCallback {
            override fun onError(code: Int, msg: String?) {
                Toast.makeText(this@DramaSeachActivity, "搜索短剧失败", Toast.LENGTH_SHORT).show()
            }
            override fun onSuccess(dataList: MutableList<out DPDrama>?, info: MutableMap<String, Any>?) {
                // An empty or null result switches to the no-results panel and fills its grid with
                // recommendations instead.
                if(dataList.isNullOrEmpty()) {
                    ll_empty.visibility = View.VISIBLE
                    ll_result.visibility = View.GONE
                    getRecomDramaData()
                }else {
                    ll_result.visibility = View.VISIBLE
                    ll_empty.visibility = View.GONE
                    dataList?.let { resultAdapter.setDramaAdapterData(it.toMutableList()) }
                }
            }
        })
    }

    private fun getRecomDramaData() {
        // Fills the three-column recyEmpty grid on the no-results panel; it is only called when a
        // search returns nothing.
        DPSdk.factory().requestAllDramaByRecommend(3, 6, object : IDPWidgetFactory.DramaCallback {
            override fun onError(code: Int, msg: String?) {
                Toast.makeText(this@DramaSeachActivity, "按分类查询短剧失败", Toast.LENGTH_SHORT).show()
                Log.d("DramaListItemFragment", "drama category: request failed, code = $code, msg = $msg")
            }
            override fun onSuccess(dataList: MutableList<out DPDrama>?, info: MutableMap<String, Any>?) {
                Log.d("DramaListItemFragment", "request success, drama size = ${dataList?.size}")
                if (dataList != null) {
                    for (dpDrama in dataList) {
                        Log.d("DramaListItemFragment", "drama category: $dpDrama")
                    }
                }
                dataList?.let { emptyAdapter.setDramaCollectData(it.toMutableList()) }
            }
        })
    }

    // The drama is passed through DramaDetailActivity's static outerDrama rather than intent
    // extras, so it must be assigned before startActivity. A later call overwrites it.
    override fun toDramaDetail(item: DPDrama) {
        val intent = Intent(this, DramaDetailActivity::class.java)
        DramaDetailActivity.outerDrama = item
        startActivity(intent)
    }

}
