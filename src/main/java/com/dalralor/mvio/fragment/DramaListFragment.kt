/*
 * Builds a tabbed pager of drama lists. The first tab is fixed and backed by
 * DramaRecommendFragment, and the rest come one per category from the DPSdk category request.
 * onViewCreated resets the shared titleList and fragmentList, adds the fixed page, picks a
 * background from app_type and then asks for categories. On success each category adds a title, a
 * tab and a DramaListItemFragment in the same order. Only after that is the adapter attached and
 * the TabLayout bound to the pager. If the SDK has not started or the request fails, no adapter is
 * ever set.
 */
package com.dalralor.mvio.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.google.android.material.tabs.TabLayout
import com.dalralor.mvio.R

class DramaListFragment : Fragment() {

    var tablayout: TabLayout? = null
    var viewpager: ViewPager? = null
    /**
     * This list and titleList are read by DramaListAdaper and are kept parallel, so index i in
     * each belongs to the same page.
     */
    var fragmentList: MutableList<Fragment> = ArrayList()
    var titleList: MutableList<String> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(context).inflate(R.layout.fragment_drama_list, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tablayout = view.findViewById(R.id.tablayout)
        viewpager = view.findViewById(R.id.viewpager)
        // The fixed first tab and DramaRecommendFragment go in first so that position 0 is always
        // the recommended page; a view made again on this fragment starts the lists anew.
        titleList.clear()
        fragmentList.clear()
        titleList.add("精选")
        tablayout!!.addTab(tablayout!!.newTab().setText("精选"))
        fragmentList.add(DramaRecommendFragment())
        // The background depends on the app_type string resource; any other value keeps the
        // layout's own background.
        if (("quxiang" == resources.getString(R.string.app_type))) {
            view.setBackgroundResource((R.drawable.fragment_main_bg))
        } else if (("xiaoqiang" == resources.getString(R.string.app_type))) {
            view.setBackgroundResource((R.drawable.fragment_main_bg1))
        }else if (("yueyue" == resources.getString(R.string.app_type))) {
            view.setBackgroundResource((R.drawable.fragment_main_bg2))
        }
        getCatogryData()

    }

    private fun getCatogryData() {
        // When the SDK has not started, nothing is requested and the pager is left without an
        // adapter.
        if (DPSdk.isStartSuccess()) {
            DPSdk.factory()
                .requestDramaCategoryList(object : IDPWidgetFactory.DramaCategoryCallback {
                    override fun onError(code: Int, msg: String?) {
                        // A failure is only logged, and the pager is never given an adapter.
                        Log.d("DramaListFragment", "request failed, code = $code, msg = $msg")
                    }

                    override fun onSuccess(categoryList: MutableList<String>?) {
                        // A null list adds nothing, but the adapter is still set with just the
                        // recommended page.
                        categoryList?.forEach {
                            titleList.add(it)
                            tablayout!!.addTab(tablayout!!.newTab().setText(it))
                            fragmentList.add(DramaListItemFragment().getInstance(it))
                        }

                        // setupWithViewPager rebuilds the tabs from getPageTitle, so titleList
                        // decides the final tab labels. The tabs added by hand are replaced.
                        viewpager!!.adapter = DramaListAdaper(childFragmentManager)
                        tablayout!!.setupWithViewPager(viewpager)
                    }
                })
        }
    }

    /**
     * getCount follows fragmentList, so three categories give four pages with the fixed one at
     * index 0.
     */
    inner class DramaListAdaper(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return fragmentList.size;
        }

        override fun getItem(position: Int): Fragment {

            return (fragmentList!!.get(position))
        }

        override fun getPageTitle(position: Int): CharSequence {

            return (titleList!!.get(position))
        }
    }
}
