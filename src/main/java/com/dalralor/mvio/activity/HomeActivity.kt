package com.dalralor.mvio.activity

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dalralor.mvio.R
import com.dalralor.mvio.adapter.HomePagerAdapter
import com.dalralor.mvio.fragment.DramaListFragment
import com.dalralor.mvio.fragment.DrawFragment

/**
 * The main screen: its pages in a pager, switched from the bottom bar.
 */
class HomeActivity : AppCompatActivity() {
    private val pages: List<Pair<Int, Fragment>> = listOf(
        R.string.tab_theater to DramaListFragment(),
        R.string.tab_recommend to DrawFragment.newInstance()
    )
    private val tabs = mutableListOf<TextView>()
    private lateinit var pager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        pager = findViewById(R.id.home_pager)
        pager.adapter = HomePagerAdapter(pages.map { it.second }, supportFragmentManager,
            FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        pager.offscreenPageLimit = pages.size
        val bar = findViewById<LinearLayout>(R.id.home_tabs)
        pages.forEachIndexed { index, page ->
            val tab = TextView(this)
            tab.setText(page.first)
            tab.gravity = Gravity.CENTER
            tab.textSize = 16f
            tab.setOnClickListener { pager.currentItem = index }
            bar.addView(tab, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            tabs.add(tab)
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = selectTab(position)
        })
        pager.currentItem = pages.indexOfFirst { it.first == R.string.tab_recommend }
        selectTab(pager.currentItem)
    }

    private fun selectTab(position: Int) {
        tabs.forEachIndexed { index, tab ->
            tab.setTextColor(ContextCompat.getColor(this,
                if (index == position) R.color.tab_selected else R.color.tab_normal))
        }
    }
}
