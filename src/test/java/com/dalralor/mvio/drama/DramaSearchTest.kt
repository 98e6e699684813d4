/*
 * Tests DramaSeachActivity, which is opened before each test from the search entry of the
 * recommend tab. It checks that the hot list shows before any search, and that a query shows
 * results or, when nothing matches, a grid of recommendations. It also checks that keywords are
 * saved as a JSON array under key_search_tag, ten at most, newest first. Last, it checks that a
 * hot list with too few dramas fills only the top grid. search() types a keyword, fires the
 * keyboard search action, then waits 300 ms for results.
 */
package com.dalralor.mvio.drama

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalralor.mvio.R
import com.dalralor.mvio.activity.DramaDetailActivity
import com.dalralor.mvio.activity.DramaSeachActivity
import com.dalralor.mvio.common.utility.SPUtils
import com.google.android.flexbox.FlexboxLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DramaSearchTest : DramaScreenTest() {
    private lateinit var search: DramaSeachActivity

    @Before
    fun openSearch() {
        run.click(run.tab(run.openTheater(), 0).view!!.findViewById(R.id.tvSearch))
        assertTrue(run.waitFor { run.front is DramaSeachActivity })
        search = run.front as DramaSeachActivity
    }

    private fun <T : View> view(id: Int): T = search.findViewById(id)

    private fun shown(id: Int) = view<View>(id).visibility == View.VISIBLE

    private fun search(keyword: String) {
        view<EditText>(R.id.etSearch).setText(keyword)
        view<EditText>(R.id.etSearch).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        run.waitFor(300) { false }
    }

    /**
     * Reads each history chip's text in display order.
     */
    private fun chips(): List<String> = view<FlexboxLayout>(R.id.flexbox_packet).let { box ->
        (0 until box.childCount).map { box.getChildAt(it).findViewById<TextView>(R.id.tv_text).text.toString() }
    }

    private fun history() = SPUtils.getString("key_search_tag")

    @Test
    fun searchShowsResultsOrRecommendationsAndOpensTheDetail() {
        val hot = view<RecyclerView>(R.id.recyHistory)
        // Before any search, the hot list holds 8 dramas and the history block is hidden, since
        // nothing is saved.
        assertTrue(run.waitFor { hot.adapter!!.itemCount == 8 })
        assertTrue(shown(R.id.ll_hot) && !shown(R.id.llHistory))

        // Searching through the button instead of the keyboard action also saves the keyword.
        view<EditText>(R.id.etSearch).setText("城")
        run.click(view(R.id.tvSearch))
        val results = view<RecyclerView>(R.id.recyResult)
        assertTrue(shown(R.id.ll_result) && !shown(R.id.ll_hot))
        assertTrue(results.adapter!!.itemCount > 1)
        assertEquals("[\"城\"]", history())

        search("没有这部剧")
        assertTrue(shown(R.id.ll_empty) && !shown(R.id.ll_result))
        // Nothing matched, so the empty block shows 6 recommendations instead.
        assertTrue(run.waitFor { view<RecyclerView>(R.id.recyEmpty).adapter!!.itemCount == 6 })

        search("逆光")
        assertTrue(shown(R.id.ll_result) && !shown(R.id.ll_empty))
        assertEquals(1, results.adapter!!.itemCount)
        run.click(run.row(results, 0))
        assertTrue(run.waitFor { run.front is DramaDetailActivity })
        assertEquals("逆光而行", DramaDetailActivity.outerDrama.title)
    }

    @Test
    fun historyKeepsTheTenNewestFirstAndClears() {
        (1..11).forEach { search("词$it") }
        val newest = (11 downTo 2).map { "词$it" }
        search("词5")
        // Clearing the input brings back the hot and history blocks.
        run.click(view(R.id.ivInputDelete))
        assertTrue(shown(R.id.ll_hot) && shown(R.id.llHistory) && !shown(R.id.ll_empty))
        assertEquals(newest, chips())

        // Chip 1 is the second newest, 词10, and tapping it fills the input.
        run.click(view<FlexboxLayout>(R.id.flexbox_packet).getChildAt(1))
        assertEquals("词10", view<EditText>(R.id.etSearch).text.toString())

        run.click(view(R.id.ivInputDelete))
        // Clearing history removes the saved key, not only the chips.
        run.click(view(R.id.ivHisDelete))
        assertNull(history())
        assertTrue(!shown(R.id.llHistory))
    }

    @Test
    fun fewerThanThreeHotDramasFillOnlyTheTopGrid() {
        // With the catalogue cut to 12 dramas, list1 gets only 2, and below three the adapter
        // shows no rows.
        keepDramas(12)
        // A new search screen is started so the hot list loads again from the cut catalogue.
        run.start(Intent(search, DramaSeachActivity::class.java))
        val hot = run.front as DramaSeachActivity
        assertTrue(run.waitFor { hot.hotAdapter.list1.size == 2 })
        assertEquals(0, hot.hotAdapter.itemCount)
    }
}
