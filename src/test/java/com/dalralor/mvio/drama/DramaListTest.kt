/*
 * Tests the theater page, DramaListFragment, and its five category tabs. It covers paging and
 * refresh in a category list, recovery after a failed load more, keeping five tabs when the
 * fragment view is rebuilt, the home tab order, and following and searching from the recommend
 * tab. The helpers open the page as a returning user and switch tabs through the ViewPager.
 * dpAnswers toggles the drama SDK's started flag to make its requests fail or answer.
 */
package com.dalralor.mvio.drama

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalralor.mvio.R
import com.dalralor.mvio.activity.DramaSeachActivity
import com.dalralor.mvio.activity.HomeActivity
import com.dalralor.mvio.common.drama.DramaCollectImpl
import com.dalralor.mvio.fragment.DramaListItemFragment
import com.dalralor.mvio.fragment.DramaRecommendFragment
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DramaListTest : DramaScreenTest() {

    @Test
    fun theaterListsACategoryWithLoadMoreAndRefresh() {
        val list = run.openTheater()
        assertEquals(listOf("精选", "都市", "古装", "甜宠", "逆袭"),
            (0 until 5).map { list.tablayout!!.getTabAt(it)!!.text.toString() })
        val page = run.tab(list, 1) as DramaListItemFragment
        assertTrue(run.waitFor { page.mAdapter.itemCount == 20 })

        // autoLoadMore is retried until it starts. The next page then adds one drama, 21 in all,
        // every one of type 都市 and with no repeated id.
        assertTrue(run.waitFor { page.refreshLayout!!.autoLoadMore() })
        assertTrue(run.waitFor { page.mAdapter.itemCount == 21 })
        assertTrue(page.mAdapter.list.all { it.type == "都市" })
        assertEquals(21, page.mAdapter.list.map { it.id }.toSet().size)

        // A refresh resets pageIndex to 1 and replaces the 21 items with a first page of 20.
        assertTrue(run.waitFor { page.refreshLayout!!.autoRefresh() })
        assertTrue(run.waitFor { page.pageIndex == 1 && page.mAdapter.itemCount == 20 })
    }

    @Test
    fun failedLoadMoreClosesTheFooterAndAsksForTheSamePageAgain() {
        val page = run.tab(run.openTheater(), 1) as DramaListItemFragment
        assertTrue(run.waitFor { page.mAdapter.itemCount == 20 })
        // While SDK requests fail, the load more must end with the layout back in
        // RefreshState.None and no items added.
        dpAnswers(false)
        assertTrue(run.waitFor { page.refreshLayout!!.autoLoadMore() })
        assertTrue(run.waitFor { page.refreshLayout!!.state == RefreshState.None })
        dpAnswers(true)
        // The failed page was not counted, so the retry fetches the 21st drama.
        assertTrue(run.waitFor { page.refreshLayout!!.autoLoadMore() })
        assertTrue(run.waitFor { page.mAdapter.itemCount == 21 })
    }

    @Test
    fun theaterViewMadeAgainKeepsOneTabPerCategory() {
        val list = run.openTheater()
        val manager = run.front as HomeActivity
        // Detaching and then attaching destroys and recreates the view of the same fragment
        // instance. The tab and title lists must not gain a second set of five.
        manager.supportFragmentManager.beginTransaction().detach(list).commitNow()
        manager.supportFragmentManager.beginTransaction().attach(list).commitNow()
        assertTrue(run.waitFor { list.viewpager?.adapter?.count == 5 })
        // Leaves time for late callbacks to add duplicate tabs before counting.
        run.waitFor(300) { false }
        assertEquals(5, list.titleList.size)
        assertEquals(5, list.tablayout!!.tabCount)
    }

    @Test
    fun homeOpensOnTheVideoFeedWithTheTheaterFirst() {
        run.openTheater()
        val tabs = run.front!!.findViewById<android.widget.LinearLayout>(R.id.home_tabs)
        assertEquals("剧场", (tabs.getChildAt(0) as android.widget.TextView).text)
        assertEquals("推荐", (tabs.getChildAt(1) as android.widget.TextView).text)
    }

    @Test
    fun recommendFollowShowsInTheFollowingRowAndSearchOpens() {
        val list = run.openTheater()
        val page = run.tab(list, 0) as DramaRecommendFragment
        // The recommend adapter holds 16 items, with three each in list1 and list2.
        assertTrue(run.waitFor { page.mAdapter.itemCount == 16 })
        assertEquals(3, page.mAdapter.list1.size)
        assertEquals(3, page.mAdapter.list2.size)
        val feed = page.view!!.findViewById<RecyclerView>(R.id.recycler_view)
        val card = run.row(feed, 0)
        val first = page.mAdapter.list[0]

        run.click(card.findViewById(R.id.ll_zhui))
        // Following the first card shows a toast, stores that drama, and shows the following row
        // with just that title.
        assertEquals("已成功添加至首页-在追", lastToast())
        assertEquals(listOf(first.id), DramaCollectImpl.instance.getDramaCollectData()!!.map { it.id })
        assertEquals(View.VISIBLE, page.llCollect!!.visibility)
        assertEquals(listOf(first.title), page.collectAdapter.list!!.map { it.title })
        assertEquals("已追", run.row(feed, 0).findViewById<android.widget.TextView>(R.id.btn_zhui).text)

        // A second tap unfollows, and the following row hides once nothing is followed.
        run.click(run.row(feed, 0).findViewById(R.id.ll_zhui))
        assertEquals("已取消追剧", lastToast())
        assertTrue(DramaCollectImpl.instance.getDramaCollectData()!!.isEmpty())
        assertEquals(View.GONE, page.llCollect!!.visibility)

        // Replacing the data with a single drama must rebind row 0 to it; scrolling to the last
        // position forces the rows to lay out first.
        page.mAdapter.setDramaAdapterData(mutableListOf(first), page.mAdapter.list1, page.mAdapter.list2)
        run.row(feed, page.mAdapter.itemCount - 1)
        assertEquals(first.title, run.row(feed, 0).findViewById<android.widget.TextView>(R.id.tv_title).text)

        run.click(page.view!!.findViewById(R.id.tvSearch))
        assertTrue(run.waitFor { run.front is DramaSeachActivity })
    }
}
