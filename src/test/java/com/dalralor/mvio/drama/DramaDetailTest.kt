/*
 * Exercises the drama detail screen reached from the theater's 都市 tab. Opening a drama plays
 * episode 1. Tapping episode rows switches playback and updates the history and follow stores.
 * Locked episodes open through an ad or for a VIP. openFirstDrama follows the first drama before
 * opening it, so the follow store tracks its index as well. Playback is read from visible text of
 * the form title, newline, episode, and lock state from each row's rlSuo overlay.
 */
package com.dalralor.mvio.drama

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalralor.mvio.AlralinApplication
import com.dalralor.mvio.R
import com.dalralor.mvio.activity.DramaDetailActivity
import com.dalralor.mvio.common.drama.DramaCollectImpl
import com.dalralor.mvio.common.drama.DramaHistoryImpl
import com.dalralor.mvio.common.drama.DramaPlayImpl
import com.dalralor.mvio.common.utility.SPUtils
import com.dalralor.mvio.fragment.DramaListItemFragment
import com.jq.ads.adutil.AdCacheTool
import com.jq.ads.adutil.AdsData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DramaDetailTest : DramaScreenTest() {

    /** Follows the first 都市 drama, opens it from the list and gives its episode list. */
    private fun openFirstDrama(): RecyclerView {
        val page = run.tab(run.openTheater(), 1) as DramaListItemFragment
        // The first page of this category must hold 20 dramas before a row is tapped.
        assertTrue(run.waitFor { page.mAdapter.itemCount == 20 })
        val row = run.row(page.recycler_view!!, 0)
        run.click(row.findViewById(R.id.ll_zhui))
        run.click(row)
        assertTrue(run.waitFor { run.front is DramaDetailActivity })
        return run.front!!.findViewById(R.id.recycler_view)
    }

    private fun playing(episode: Int) = run.visibleTexts().contains("逆光而行\n第${episode}集")

    /**
     * Episode numbers start at 1 and row positions at 0, so episode n is row n - 1; for example,
     * episode 7 is row 6.
     */
    private fun locked(episodes: RecyclerView, episode: Int) =
        run.row(episodes, episode - 1).findViewById<View>(R.id.rlSuo).visibility == View.VISIBLE

    @Test
    fun openEpisodesPlayAndAreRecorded() {
        val episodes = openFirstDrama()
        assertEquals(36, episodes.adapter!!.itemCount)
        assertTrue(run.waitFor { playing(1) })
        assertEquals(1, DramaHistoryImpl.instance.getDramaHistoryData()!!.single { it.id == 1001L }.index)

        // Row 2 is episode 3.
        run.click(run.row(episodes, 2))
        assertTrue(run.waitFor { playing(3) })
        assertEquals(View.VISIBLE, run.row(episodes, 2).findViewById<View>(R.id.tvPlay).visibility)
        assertEquals(View.GONE, run.row(episodes, 0).findViewById<View>(R.id.tvPlay).visibility)
        // History holds one entry for drama 1001, with its index moved from 1 to 3.
        assertEquals(listOf(1001L to 3), DramaHistoryImpl.instance.getDramaHistoryData()!!.map { it.id to it.index })
        assertEquals(listOf(1001L to 3), DramaCollectImpl.instance.getDramaCollectData()!!.map { it.id to it.index })
        assertEquals(1001L, AlralinApplication.application.currentDrama!!.id)
        // playIndex holds the episode number as a string.
        assertEquals("3", DramaPlayImpl.instance.playIndex.value)
        assertEquals("逆光而行", DramaPlayImpl.instance.playTitle.value)
    }

    @Test
    fun lockedEpisodeOpensWithTheNextOnesThroughAnAd() {
        val episodes = openFirstDrama()
        assertTrue(run.waitFor { playing(1) })
        // Login gave initUnlockIndex 5 and lockSet 3: episodes 1-5 are open, 6 on locked.
        assertTrue(!locked(episodes, 5) && locked(episodes, 6) && locked(episodes, 7))

        // Row 6 is episode 7, which is locked. After the ad, 7, 8 and 9 open, three episodes in
        // all, matching lockSet 3. Episode 6, which was skipped, stays locked, and so does 10.
        run.click(run.row(episodes, 6))
        assertTrue(run.waitFor { playing(7) })
        assertTrue((7..9).none { locked(episodes, it) } && locked(episodes, 6) && locked(episodes, 10))
        // Unlocks are saved as JSON that maps the drama id to its unlocked episode numbers.
        assertEquals("{\"1001\":[7,8,9]}", SPUtils.getString("key_unlock_tag"))
        assertEquals(7, DramaHistoryImpl.instance.getDramaHistoryData()!!.single().index)
    }

    @Test
    fun lockedEpisodeStaysLockedWithoutAnAdAndOpensForAVip() {
        val episodes = openFirstDrama()
        assertTrue(run.waitFor { playing(1) })
        // Emptying the ad positions and spinning until the cached full-screen video is gone leaves
        // no ad to show.
        AdsData.getInstance(run.front!!).setPositions(mapOf())
        while (AdCacheTool.getInstance().fullScreenVideo != null) Unit

        run.click(run.row(episodes, 6))
        // With no ad, the tap only shows a toast, and playback stays on episode 1.
        assertEquals("暂无广告，请稍后再试", lastToast())
        assertTrue(locked(episodes, 7))
        assertTrue(playing(1))

        // As a VIP, the same tap opens only the tapped episode without an ad, so the saved record
        // holds just 7.
        SPUtils.put("key_is_vip", 1)
        run.click(run.row(episodes, 6))
        assertTrue(run.waitFor { playing(7) })
        assertTrue(!locked(episodes, 7) && locked(episodes, 6) && locked(episodes, 8))
        assertEquals("{\"1001\":[7]}", SPUtils.getString("key_unlock_tag"))
    }
}
