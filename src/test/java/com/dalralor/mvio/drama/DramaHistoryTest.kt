/*
 * Covers the watch history screen and the two stores behind it. One test seeds history with a
 * drama at episode 4, opens DramaHistoryActivity, follows the drama from its row and opens its
 * detail at that episode. The other test calls DramaCollectImpl and DramaHistoryImpl directly. It
 * checks that they keep one entry per drama id in insertion order, and that updates replace an
 * entry in place.
 */
package com.dalralor.mvio.drama

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.dp.DPDrama
import com.dalralor.mvio.R
import com.dalralor.mvio.activity.DramaDetailActivity
import com.dalralor.mvio.activity.DramaHistoryActivity
import com.dalralor.mvio.common.drama.DramaCollectImpl
import com.dalralor.mvio.common.drama.DramaHistoryImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DramaHistoryTest : DramaScreenTest() {

    /**
     * Builds a minimal drama whose title comes from its id; index defaults to episode 1.
     */
    private fun drama(id: Long, index: Int = 1) = DPDrama().also {
        it.id = id
        it.title = "剧$id"
        it.total = 30
        it.index = index
    }

    /**
     * Reduces a store's list to id and index pairs; the list must not be null.
     */
    private fun List<DPDrama>?.ids() = this!!.map { it.id to it.index }

    @Test
    fun historyScreenShowsHowFarFollowsAndOpensTheDetail() {
        run.openTheater()
        DramaHistoryImpl.instance.insertDramaHistoryData(drama(1002, 4).also { it.title = "写字楼的灯" })
        run.start(Intent(RuntimeEnvironment.getApplication(), DramaHistoryActivity::class.java))
        val list = run.front!!.findViewById<RecyclerView>(R.id.recycler_view)
        val row = run.row(list, 0)
        // The row's label shows how far the drama was watched, from its stored index 4.
        assertEquals("观看至4集", row.findViewById<TextView>(R.id.tv_type).text)

        run.click(row.findViewById(R.id.ll_zhui))
        assertEquals(listOf(1002L to 4), DramaCollectImpl.instance.getDramaCollectData().ids())
        assertEquals("已追", run.row(list, 0).findViewById<TextView>(R.id.btn_zhui).text)

        run.click(run.row(list, 0))
        assertTrue(run.waitFor { run.front is DramaDetailActivity })
        assertTrue(run.waitFor { run.visibleTexts().contains("写字楼的灯\n第4集") })
    }

    @Test
    fun storesKeepOneEntryPerDramaAndReplaceItInPlace() {
        val collect = DramaCollectImpl.instance
        collect.insertDramaCollectData(drama(1))
        // Inserting an id that is already stored adds nothing.
        collect.insertDramaCollectData(drama(1))
        collect.insertDramaCollectData(drama(2))
        assertEquals(listOf(1L to 1, 2L to 1), collect.getDramaCollectData().ids())
        collect.updateDramaCollectData(drama(1, 6))
        // Updating an id that is not stored changes nothing; drama 1 keeps first place with index
        // 6.
        collect.updateDramaCollectData(drama(3, 6))
        assertEquals(listOf(1L to 6, 2L to 1), collect.getDramaCollectData().ids())
        collect.removeDramaCollectData(drama(1))
        assertEquals(listOf(2L to 1), collect.getDramaCollectData().ids())

        val history = DramaHistoryImpl.instance
        history.insertDramaHistoryData(drama(1))
        history.insertDramaHistoryData(drama(2))
        // Inserting an id already in history replaces its index, 1 with 5, without moving the
        // entry.
        history.insertDramaHistoryData(drama(1, 5))
        assertEquals(listOf(1L to 5, 2L to 1), history.getDramaHistoryData().ids())
        // History entries are removed per drama through the method named removeDramaCollectData.
        history.removeDramaCollectData(drama(2))
        assertEquals(listOf(1L to 5), history.getDramaHistoryData().ids())
    }
}
