package com.dalralor.mvio.drama

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bytedance.sdk.dp.DPSdk
import com.dalralor.mvio.AppRun
import com.dalralor.mvio.R
import com.dalralor.mvio.activity.HomeActivity
import com.dalralor.mvio.common.utility.SPUtils
import com.dalralor.mvio.fragment.DramaListFragment
import org.junit.After
import org.junit.Before
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** Runs the app against its own stub server. */
abstract class DramaScreenTest {
    lateinit var server: StubServer
    val run = AppRun()

    @Before
    fun startServer() {
        // Each test gets a fresh stub server, stopped after it.
        server = StubServer.startForApp()
    }

    @After
    fun stopServer() = server.stop()
}

/** Starts the app as a returning user and opens the 剧场 page of the home screen. */
fun AppRun.openTheater(): DramaListFragment {
    SPUtils.put("key_first_enter", true)
    launch()
    check(waitFor { front is HomeActivity })
    val home = front as HomeActivity
    // Page 0 of the home pager holds the theater.
    home.findViewById<ViewPager>(R.id.home_pager).currentItem = 0
    // single() fails if there is not exactly one theater fragment.
    val list = home.supportFragmentManager.fragments.filterIsInstance<DramaListFragment>().single()
    // Waits until all five category pages exist.
    check(waitFor { list.viewpager?.adapter?.count == 5 })
    return list
}

/** Shows the tab at index and gives its fragment. */
fun AppRun.tab(list: DramaListFragment, index: Int): androidx.fragment.app.Fragment {
    list.viewpager!!.currentItem = index
    // fragmentList is indexed like the pager tabs.
    val page = list.fragmentList[index]
    check(waitFor { page.view != null })
    return page
}

/** The item view at an adapter position, scrolled into view. */
fun AppRun.row(list: RecyclerView, position: Int): View {
    list.scrollToPosition(position)
    // scrollToPosition only requests a layout; the view holder exists once the layout has run.
    check(waitFor { list.findViewHolderForAdapterPosition(position) != null })
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

fun AppRun.click(view: View) {
    view.performClick()
    // Lets what the click posts run before the caller checks the result.
    waitFor(300) { false }
}

fun AppRun.visibleTexts(): List<String> = texts(front!!.window.decorView)

fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

/**
 * Reads a static field of DPSdk by reflection, so get and set take null as the receiver.
 */
private fun dpField(name: String) = DPSdk::class.java.getDeclaredField(name).apply { isAccessible = true }

/** Keeps only the first n dramas of the drama SDK's catalogue. */
fun keepDramas(n: Int) {
    val catalogue = dpField("catalogue").get(null)
    val dramas = catalogue.javaClass.getDeclaredField("dramas").apply { isAccessible = true }
    // take keeps all dramas when there are fewer than n.
    dramas.set(catalogue, (dramas.get(catalogue) as List<*>).take(n))
}

/** Makes the drama SDK's requests fail, as if it had not started, or answer again. */
fun dpAnswers(answers: Boolean) = dpField("started").set(null, answers)
