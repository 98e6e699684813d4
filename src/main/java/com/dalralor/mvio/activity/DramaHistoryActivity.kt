/*
 * Lists drama history entries in a vertical RecyclerView. onCreate builds the list with
 * DramaHistoryItemAdapter, passes this activity to it, and fills it once from
 * DramaHistoryImpl.instance. A tap reported back through DramaDetailCallBack opens
 * DramaDetailActivity. The chosen drama travels in the shared DramaDetailActivity.outerDrama field
 * rather than in the intent, so that field is written just before the screen starts.
 */
package com.dalralor.mvio.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.sdk.dp.DPDrama
import com.dalralor.mvio.R
import com.dalralor.mvio.adapter.DramaHistoryItemAdapter
import com.dalralor.mvio.common.callback.DramaDetailCallBack
import com.dalralor.mvio.common.drama.DramaHistoryImpl

class DramaHistoryActivity : AppCompatActivity(), DramaDetailCallBack {
    /**
     * This is assigned in onCreate before setDramaHistoryData reads it. Reading it any earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: DramaHistoryItemAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drama_histoty)
        setPhoneStatusBar()
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        // The adapter gets this activity, which implements DramaDetailCallBack, so item taps can
        // reach toDramaDetail.
        mAdapter = DramaHistoryItemAdapter(this)
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            // Fixed size lets RecyclerView skip re-measuring itself on item changes, and a null
            // animator turns off change animations.
            setHasFixedSize(true)
            setItemAnimator(null)
            layoutManager = linearLayoutManager
            adapter = mAdapter
        }
        // This must run after mAdapter is set. It is the only place the list is filled, so it
        // reflects history as read at creation.
        setDramaHistoryData()
    }

    private fun setPhoneStatusBar() {
        val window = getWindow()
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.setStatusBarColor(Color.TRANSPARENT) //设置状态栏颜色透明
    }

    private fun setDramaHistoryData(){
        // A null result skips the call, leaving the list empty.
        DramaHistoryImpl.instance.getDramaHistoryData()?.run {
            mAdapter.setDramaAdapterData(this)
        }
    }

    /**
     * Called with the tapped history item.
     */
    override fun toDramaDetail(item: DPDrama) {
        startActivity(Intent(this@DramaHistoryActivity, DramaDetailActivity::class.java).apply {
            // This runs inside apply, before startActivity, so the field holds the item when
            // DramaDetailActivity is created. A later tap overwrites it.
            DramaDetailActivity.outerDrama = item
        })
    }
}
