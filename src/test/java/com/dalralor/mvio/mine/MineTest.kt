/*
 * Tests the 我的 page of the home screen against a StubServer. It covers a new user's VIP entry
 * text, the screen each row opens, clearing the cache, an unpaid purchase, VIP text driven by
 * saved values and by the phoneInit setting, and fetching the user again after a pay result.
 * server.tokens maps a device to a token and server.vips maps a token to an expiry date; between
 * them they decide what getUserinfo answers. tearDown clears phoneInit so one test's override does
 * not reach the next.
 */
package com.dalralor.mvio.mine

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalralor.mvio.AppRun
import com.dalralor.mvio.R
import com.dalralor.mvio.activity.AboutUsActivity
import com.dalralor.mvio.activity.BrowserActivity
import com.dalralor.mvio.activity.DramaHistoryActivity
import com.dalralor.mvio.activity.HomeActivity
import com.dalralor.mvio.activity.PayActivity
import com.dalralor.mvio.common.utility.SPUtils
import com.dalralor.mvio.fragment.MineFragment
import com.dalralor.mvio.model.AppConfig
import com.dalralor.mvio.model.PhoneInit
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class MineTest {
    /**
     * Started in a field initializer, so each test method, which runs on its own instance, gets a
     * fresh server.
     */
    private val server = StubServer.startForApp()
    private val run = AppRun()

    @After
    fun tearDown() {
        server.stop()
        AppConfig.get()!!.phoneInit = null
    }

    /** Taps the 我的 tab of the home screen in front and gives the page's view. */
    private fun openMine(home: Activity): View {
        val tabs = home.findViewById<LinearLayout>(R.id.home_tabs)
        (0 until tabs.childCount).map { tabs.getChildAt(it) as TextView }.single { it.text == "我的" }.performClick()
        // Gives the page switch time to create the MineFragment view before it is looked up.
        run.waitFor(500) { false }
        return (home as FragmentActivity).supportFragmentManager.fragments.single { it is MineFragment }.requireView()
    }

    private fun home() = run.start(Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java))

    private fun vipText(mine: View) = mine.findViewById<TextView>(R.id.tvVipTo).text.toString()

    @Test
    fun aNewUserOpensEveryScreenAndAPurchaseEndsUnpaid() {
        run.launch()
        run.dialog()!!.findViewById<View>(R.id.tvAgree).performClick()
        assertTrue(run.waitFor { run.front is HomeActivity })
        val home = run.front!!
        val mine = openMine(home)
        assertEquals("去开通", vipText(mine))

        val opened = mapOf(R.id.llHistory to DramaHistoryActivity::class.java, R.id.llUser to BrowserActivity::class.java,
            R.id.llPrivate to BrowserActivity::class.java, R.id.llAboutUs to AboutUsActivity::class.java)
        // Each row must start its mapped activity; nextStartedActivity takes the started intents
        // off the shadow one at a time, in order.
        for ((id, screen) in opened) {
            mine.findViewById<View>(id).performClick()
            assertEquals(screen.name, shadowOf(home).nextStartedActivity.component!!.className)
        }

        mine.findViewById<View>(R.id.llSetting).performClick()
        // Confirming the clear-cache dialog closes it and shows the done toast.
        run.dialog()!!.findViewById<View>(R.id.tvSure).performClick()
        assertTrue(run.dialog() == null)
        assertTrue(ShadowToast.showedToast("清理缓存完成"))

        mine.findViewById<View>(R.id.llVip).performClick()
        run.follow()
        val pay = run.front!!
        assertTrue(pay is PayActivity)
        assertTrue(run.waitFor { pay.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount > 0 })
        // Selects a plan and taps pay. Payment fails with a toast in this environment, so the
        // saved VIP flag stays 0.
        pay.findViewById<ImageView>(R.id.ivSelect).performClick()
        pay.findViewById<TextView>(R.id.tvKaitong).performClick()
        assertTrue(run.waitFor { ShadowToast.showedToast("支付失败,当前微信版本不支持支付") })
        assertEquals(0, SPUtils.getInt("key_is_vip"))
    }

    @Test
    fun vipTextAndEntryFollowTheSavedStateAndTheServerSetting() {
        // The saved VIP flag and expiry drive the entry text, which is the date followed by 到期.
        SPUtils.put("key_is_vip", 1)
        SPUtils.put("key_is_vip_time", "2027-01-01")
        var mine = openMine(home())
        assertEquals("2027-01-01到期", vipText(mine))
        assertEquals(View.VISIBLE, mine.findViewById<View>(R.id.llVip).visibility)

        // With isNotContentsApp set to 1, the VIP entry is hidden. A new home screen is opened so
        // the page reads the new setting.
        AppConfig.get()!!.phoneInit = Gson().fromJson("{\"isNotContentsApp\":1}", PhoneInit::class.java)
        mine = openMine(home())
        assertEquals(View.GONE, mine.findViewById<View>(R.id.llVip).visibility)
    }

    @Test
    fun aPurchaseResultFetchesTheUserAgain() {
        // The stub knows the saved token, so getUserinfo can answer for this user.
        server.tokens["device"] = "token-2"
        SPUtils.put("key_user_token", "token-2")
        val home = home()
        val mine = openMine(home)
        // The pay page opened from the VIP entry ends with result.
        fun payEnds(result: Int) {
            mine.findViewById<View>(R.id.llVip).performClick()
            // Delivers a result to home, as if the pay page that was started for a result had
            // finished.
            shadowOf(home).receiveResult(shadowOf(home).nextStartedActivityForResult.intent, result, null)
        }
        fun userRequests() = server.requests.count { it[0] == "api/ptuser/getUserinfo" }

        // A cancelled payment must not request the user.
        payEnds(Activity.RESULT_CANCELED)
        run.waitFor(1000) { false }
        assertEquals(0, userRequests())

        // With an expiry stored for the token, a successful payment fetches the user and saves VIP
        // 1 and the new date.
        server.vips["token-2"] = "2027-06-30"
        payEnds(Activity.RESULT_OK)
        assertTrue(run.waitFor { vipText(mine) == "2027-06-30到期" })
        assertEquals(1, SPUtils.getInt("key_is_vip"))
        assertEquals("2027-06-30", SPUtils.getString("key_is_vip_time"))

        // The server does not know the user: the app no longer counts it as VIP.
        server.tokens.clear()
        payEnds(Activity.RESULT_OK)
        assertTrue(run.waitFor { SPUtils.getInt("key_is_vip") == 0 })
        // Each of the two OK results fetched the user once; the cancel fetched nothing.
        assertEquals(2, userRequests())
    }
}
