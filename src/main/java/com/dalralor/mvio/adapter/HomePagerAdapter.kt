/*
 * Feeds a pager a fixed list of fragments: page n is fragments[n] and the page count is the list
 * size, with fm and behavior passed to FragmentStatePagerAdapter.
 */
package com.dalralor.mvio.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class HomePagerAdapter(
    fragments: List<Fragment>,
    fm: FragmentManager,
    behavior: Int
) : FragmentStatePagerAdapter(fm, behavior) {
    val fragments = fragments
    val fm = fm


    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }




}
