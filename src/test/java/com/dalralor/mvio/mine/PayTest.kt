/*
 * Drives the pay screen under Robolectric against a server started before each test and stopped
 * after it, with the same token put on the server and into SPUtils under key_user_token. setUp
 * waits until the recycler view lists three items, so every test begins on a loaded page. Tests
 * act through view clicks, count the order requests the server recorded, and read toasts through
 * ShadowToast. A WeChat result is given by building WXPayEntryActivity and calling onResp, and the
 * pay screen's reaction is then checked.
 */
package com.dalralor.mvio.mine

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalralor.mvio.AppRun
import com.dalralor.mvio.R
import com.dalralor.mvio.activity.BrowserActivity
import com.dalralor.mvio.activity.PayActivity
import com.dalralor.mvio.common.utility.SPUtils
import com.dalralor.mvio.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class PayTest {
    private lateinit var server: StubServer
    /**
     * run starts the activity and polls conditions through waitFor, whose Boolean result each
     * caller asserts.
     */
    private val run = AppRun()
    private lateinit var pay: Activity

    @Before
    fun setUp() {
        server = StubServer.startForApp()
        server.tokens["device"] = "token-1"
        SPUtils.put("key_user_token", "token-1")
        pay = run.start(Intent(RuntimeEnvironment.getApplication(), PayActivity::class.java))
        // The !! makes setUp fail outright if the list has no adapter, instead of waiting until
        // the timeout.
        assertTrue(run.waitFor { pay.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount == 3 })
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Each recorded request holds its path at index 0; counting api/order/vippay paths tells
     * whether an order left the app.
     */
    private fun orders() = server.requests.count { it[0] == "api/order/vippay" }

    /**
     * Resetting first stops a toast from an earlier step from satisfying the wait; the result says
     * whether text appeared after the click.
     */
    private fun toastAfter(click: () -> Unit, text: String): Boolean {
        ShadowToast.reset()
        click()
        return run.waitFor { ShadowToast.showedToast(text) }
    }

    /**
     * The agreement must be ticked before tvKaitong is pressed, since an unticked press is
     * refused, as the first test shows.
     */
    private fun tickAndOpen() {
        pay.findViewById<ImageView>(R.id.ivSelect).performClick()
        pay.findViewById<TextView>(R.id.tvKaitong).performClick()
    }

    /**
     * Each answer builds its own entry activity, which must finish as soon as it has passed the
     * result on.
     */
    private fun weChatAnswers(errCode: Int) {
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        entry.onResp(PayResp().apply { this.errCode = errCode })
        assertTrue(entry.isFinishing)
    }

    @Test
    fun untickedAgreementIsRefusedAndItsLinksOpenTheBrowser() {
        assertEquals("暂未开通", pay.findViewById<TextView>(R.id.tvVipStatus).text.toString())
        // An unticked press only shows the toast, and zero orders confirms that no request was
        // made.
        assertTrue(toastAfter({ pay.findViewById<TextView>(R.id.tvKaitong).performClick() }, "请先同意勾选协议"))
        assertEquals(0, orders())

        // tvXieyi's text must carry exactly three ClickableSpans in this order; clicking the first
        // must start BrowserActivity with the user_policy string as web_url.
        val text = pay.findViewById<TextView>(R.id.tvXieyi).text as Spanned
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java)
        assertEquals(listOf("《用户协议》", "《隐私协议》", "《会员服务协议》"),
            spans.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })
        spans[0].onClick(pay.findViewById(R.id.tvXieyi))
        val browser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, browser.component!!.className)
        assertEquals(pay.getString(R.string.user_policy), browser.getStringExtra("web_url"))
    }

    @Test
    fun weChatIsRefusedWithoutWeChatAndItsResultDecides() {
        // One order request is made even though the attempt ends in the WeChat-unsupported toast.
        assertTrue(toastAfter({ tickAndOpen() }, "支付失败,当前微信版本不支持支付"))
        assertEquals(1, orders())
        assertEquals("wxstub0000000000", WXPayEntryActivity.WEIXIN_PAY_KEY)

        // WeChat answers cancelled: nothing is bought and the page stays.
        assertTrue(toastAfter({ weChatAnswers(-2) }, "支付失败,请尝试其他方式"))
        assertEquals(0, SPUtils.getInt("key_is_vip"))
        assertFalse(pay.isFinishing)

        // A second attempt, then WeChat answers paid.
        assertTrue(toastAfter({ pay.findViewById<TextView>(R.id.tvKaitong).performClick() }, "支付失败,当前微信版本不支持支付"))
        // errCode 0 is the WeChat SDK's success code; the -2 above is its user-cancel code.
        weChatAnswers(0)
        // The pay screen finishes asynchronously after a success, so the finish is awaited before
        // key_is_vip and RESULT_OK are read.
        assertTrue(run.waitFor { pay.isFinishing })
        assertEquals(1, SPUtils.getInt("key_is_vip"))
        assertEquals(Activity.RESULT_OK, shadowOf(pay).resultCode)
    }

    @Test
    fun alipayAsksForPermissionsThenEndsUnpaid() {
        // Choosing the Alipay row swaps the check images, check3 onto Alipay and uncheck3 onto
        // WeChat.
        pay.findViewById<android.view.View>(R.id.llPayAli).performClick()
        assertEquals(R.mipmap.check3, shadowOf(pay.findViewById<ImageView>(R.id.ivPayAli).drawable).createdFromResId)
        assertEquals(R.mipmap.uncheck3, shadowOf(pay.findViewById<ImageView>(R.id.ivPayWx).drawable).createdFromResId)
        tickAndOpen()
        // While permissions are not granted, opening only asks for them, including
        // WRITE_EXTERNAL_STORAGE, and places no order.
        assertTrue(shadowOf(pay).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        assertEquals(0, orders())
        // The permission request's started activity is taken off the queue so that it does not
        // remain pending.
        shadowOf(pay).nextStartedActivity // the system's permission screen, answered below

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // With both permissions granted, a second press places one order but ends in the failure
        // toast, leaving key_is_vip at 0 and the page open.
        assertTrue(toastAfter({ pay.findViewById<TextView>(R.id.tvKaitong).performClick() }, "支付失败"))
        assertEquals(1, orders())
        assertEquals(0, SPUtils.getInt("key_is_vip"))
        assertFalse(pay.isFinishing)
    }
}
