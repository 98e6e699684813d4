/*
 * Runs the VIP purchase screen: it loads the plan list from the server into a three-column grid
 * and lets the user pick WeChat or Alipay. The open button starts a payment only after the
 * agreement checkbox is ticked. Both payment paths first ask the server for an order for the plan
 * that mAdapter reports as current, then pass the returned data to the matching SDK. WeChat
 * results come back as broadcasts handled by mBroadcastReceiver, while the Alipay result comes
 * from a worker thread through mHandler on the main looper. On success, either path stores
 * key_is_vip as 1 in SPUtils, sets RESULT_OK and finishes.
 */
package com.dalralor.mvio.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.dalralor.mvio.R
import com.dalralor.mvio.adapter.PayConfigAdapter
import com.dalralor.mvio.common.pay.AlPayResult
import com.dalralor.mvio.common.pay.AliPayModel
import com.dalralor.mvio.common.pay.HttpUrl
import com.dalralor.mvio.common.pay.PayTypeConfig
import com.dalralor.mvio.common.pay.PayUrlSpan
import com.dalralor.mvio.common.pay.WxPayModel
import com.dalralor.mvio.common.utility.SPUtils
import com.dalralor.mvio.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class PayActivity : AppCompatActivity() {

    /**
     * Selected payment channel: 0 means WeChat and 1 means Alipay. It starts at 0, the two channel
     * rows change it, and the open button reads it.
     */
    var payway = 0;
    /**
     * Assigned in onCreate before getPayConfig runs and before any click listener can fire, so the
     * network callbacks and payment methods can use it.
     */
    lateinit var mAdapter: PayConfigAdapter
    /**
     * The what value that marks a Message as an Alipay result, so mHandler can tell it apart.
     */
    private val SDK_PAY_FLAG = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay)
        setPhoneStatusBar()
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        // Spaces grid cells by column, and every cell gets a 20 px bottom gap.
        val decoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.top = 0
                outRect.bottom = 20

                // The column comes from the layout position modulo 3. For example, position 4
                // gives 1, so that middle cell gets size_4 on both sides, while the outer columns
                // get it only on their inner side.
                when (parent.getChildLayoutPosition(view) % 3) {
                    0 -> {
                        outRect.right = resources.getDimension(R.dimen.size_4).toInt()
                    }
                    1 -> {
                        outRect.left = resources.getDimension(R.dimen.size_4).toInt()
                        outRect.right = resources.getDimension(R.dimen.size_4).toInt()
                    }
                    else -> {
                        outRect.left = resources.getDimension(R.dimen.size_4).toInt()
                    }
                }

            }
        }
        val manager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(decoration)
        findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recycler_view).setItemAnimator(null)
        findViewById<RecyclerView>(R.id.recycler_view).setLayoutManager(manager)
        mAdapter = PayConfigAdapter()
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter

        // The two rows act as a radio pair: each swaps the check images and sets payway, with
        // WeChat (0) as the state before any tap.
        findViewById<LinearLayout>(R.id.llPayWx).setOnClickListener {
            findViewById<ImageView>(R.id.ivPayWx).setImageResource(R.mipmap.check3)
            findViewById<ImageView>(R.id.ivPayAli).setImageResource(R.mipmap.uncheck3)
            payway = 0
        }
        findViewById<LinearLayout>(R.id.llPayAli).setOnClickListener {
            findViewById<ImageView>(R.id.ivPayWx).setImageResource(R.mipmap.uncheck3)
            findViewById<ImageView>(R.id.ivPayAli).setImageResource(R.mipmap.check3)
            payway = 1
        }
        // isSelected on ivSelect holds whether the user agreed, and the open button checks it
        // before paying.
        findViewById<ImageView>(R.id.ivSelect).setOnClickListener {
            if (findViewById<ImageView>(R.id.ivSelect).isSelected) {
                findViewById<ImageView>(R.id.ivSelect).setImageResource(R.mipmap.uncheck3)
                findViewById<ImageView>(R.id.ivSelect).isSelected = false
            } else {
                findViewById<ImageView>(R.id.ivSelect).setImageResource(R.mipmap.check3)
                findViewById<ImageView>(R.id.ivSelect).isSelected = true
            }
        }

        // A stored value of 1 shows the saved expiry time followed by the text 到期. Any other value
        // shows the not-yet-opened text.
        if (SPUtils.getInt("key_is_vip") == 1) {
            findViewById<TextView>(R.id.tvVipStatus).text = SPUtils.getString("key_is_vip_time") + "到期"
        } else
            findViewById<TextView>(R.id.tvVipStatus).text = "暂未开通"

        val context: Context = this
        //获取字符实例
        val ss = SpannableString("开通VIP会员则默认为同意趣享剧场《用户协议》、《隐私协议》、《会员服务协议》")
        //实例化需要处理的区域
        var span = PayUrlSpan(context, "用户协议", resources.getString(R.string.user_policy))
        // Span bounds are character counts of prefixes of the same sentence. The 17-character
        // prefix ends before 《用户协议》, so this span covers characters 17 to 23.
        ss.setSpan(span, "开通VIP会员则默认为同意趣享剧场".count(), "开通VIP会员则默认为同意趣享剧场《用户协议》".count(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        span = PayUrlSpan(context, "隐私政策", resources.getString(R.string.url_policy))
        // The next span starts after the 、 at index 23 and covers characters 24 to 30. The last
        // span covers characters 31 to 39.
        ss.setSpan(span, "开通VIP会员则默认为同意趣享剧场《用户协议》、".count(), "开通VIP会员则默认为同意趣享剧场《用户协议》、《隐私协议》".count(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        span = PayUrlSpan(context, "会员服务协议", resources.getString(R.string.url_policy))
        ss.setSpan(span, "开通VIP会员则默认为同意趣享剧场《用户协议》、《隐私协议》、".count(), "开通VIP会员则默认为同意趣享剧场《用户协议》、《隐私协议》、《会员服务协议》".count(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        //启用TextView的点击响应
        findViewById<TextView>(R.id.tvXieyi).movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the tap highlight on the clickable spans.
        // LinkMovementMethod, set just above, is what lets the spans receive clicks at all.
        findViewById<TextView>(R.id.tvXieyi).highlightColor = Color.TRANSPARENT
        findViewById<TextView>(R.id.tvXieyi).text = ss


        // The plan list loads asynchronously, so the grid stays empty until the response arrives.
        getPayConfig()
        findViewById<TextView>(R.id.tvKaitong).setOnClickListener {
            // Neither payment call runs until the agreement box is selected.
            if (!findViewById<ImageView>(R.id.ivSelect).isSelected) {
                Toast.makeText(this, "请先同意勾选协议", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (payway == 0)
                payWx()
            else
                payAli()
        }
    }

    private fun setPhoneStatusBar() {
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val decorView = window.decorView
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the window to paint statusBarColor.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.parseColor("#171A21")
    }

    private fun getPayConfig() {
        // OkHttp runs these callbacks off the main thread. Failures are ignored here, so the grid
        // simply stays empty.
        HttpUrl.getHttpInstance("api/ptuser/viplist").enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {

            }
            override fun onResponse(call: Call, response: Response) {
                // A null body skips parsing. Only a code of 1 updates the adapter.
                response.body?.string()?.let {
                    val payModel = Gson().fromJson(it, PayTypeConfig::class.java)
                    if (payModel.code == 1) {
                        // Posting to the RecyclerView moves the adapter update onto the UI thread.
                        findViewById<RecyclerView>(R.id.recycler_view).post {
                            mAdapter.setPayConfigData(payModel.data)
                        }
                    }
                }

            }
        })
    }

    /**
     * Asks the server for a WeChat order (payway=2) for the current plan type.
     */
    fun payWx() {
        HttpUrl.getHttpInstance("api/order/vippay?payway=2&type=${mAdapter.getCurrentPayType()}").enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
            }
            override fun onResponse(call: Call, response: Response) {
                response.body?.string()?.let {
                    val payModel = Gson().fromJson(it, WxPayModel::class.java)
                    // The SDK call, the toast and the receiver registration all touch the UI or
                    // the Activity, so they run on the UI thread.
                    runOnUiThread {
                        if (payModel.code == 1) {
                            // The app id has to be stored before WXPay, because WXPay registers
                            // the API with WEIXIN_PAY_KEY.
                            WXPayEntryActivity.WEIXIN_PAY_KEY = payModel.data.alipay.appid
                            WXPay(payModel.data.alipay)
                            registerWXReceiver()
                        }
                    }
                }
            }
        })
    }


    private fun WXPay(model: WxPayModel.WxPayResult) {
        val api = WXAPIFactory.createWXAPI(applicationContext, null)
        api.registerApp(WXPayEntryActivity.WEIXIN_PAY_KEY)
        // Stops with a toast when the installed WeChat reports an API level below the SDK's pay
        // support level.
        if (api.wxAppSupportAPI < Build.PAY_SUPPORTED_SDK_INT) {
            Toast.makeText(this, "支付失败,当前微信版本不支持支付", Toast.LENGTH_SHORT).show()
            return
        }
        val request = PayReq()
        try {
            request.appId = model.appid
            request.partnerId = model.partnerid
            request.prepayId = model.prepayid
            request.nonceStr = model.noncestr
            request.timeStamp = model.timestamp
            // The package value is a fixed literal, and the other request fields come straight
            // from the server's order data.
            request.packageValue = "Sign=WXPay"
            request.sign = model.sign
            api.sendReq(request)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "支付失败,请尝试其他方式", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Handles the success and fail broadcasts registered by registerWXReceiver. On either one it
     * unregisters itself, so each payment attempt gets at most one result.
     */
    private val mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                WXPayEntryActivity.SUCC_ACTION -> {
                    // On success it marks the user as VIP locally and returns RESULT_OK to the
                    // caller before closing.
                    context.unregisterReceiver(this)
                    SPUtils.put("key_is_vip", 1)
                    setResult(RESULT_OK)
                    finish()
                }
                WXPayEntryActivity.FAIL_ACTION -> {
                    context.unregisterReceiver(this)
                    Toast.makeText(this@PayActivity, "支付失败,请尝试其他方式", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun registerWXReceiver() {
        // The same receiver instance is registered once for each action. RECEIVER_NOT_EXPORTED
        // limits delivery to broadcasts from this app.
        ContextCompat.registerReceiver(this, mBroadcastReceiver, IntentFilter(WXPayEntryActivity.SUCC_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED)
        ContextCompat.registerReceiver(this, mBroadcastReceiver, IntentFilter(WXPayEntryActivity.FAIL_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED)
    }


    /**
     * When either permission is missing, this only requests them with code 10001 and returns. The
     * user has to tap the open button again after granting them.
     */
    fun payAli() {
        if (ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    android.Manifest.permission.READ_PHONE_STATE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                10001
            )
        } else {
            // Asks the server for an Alipay order (payway=1) for the current plan type. A network
            // failure shows a toast on the UI thread.
            HttpUrl.getHttpInstance("api/order/vippay?payway=1&type=${mAdapter.getCurrentPayType()}").enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    runOnUiThread {
                        Toast.makeText(this@PayActivity, "支付失败,请尝试其他方式", Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    response.body?.string()?.let {
                        val payModel = Gson().fromJson(it, AliPayModel::class.java)
                        // Called on OkHttp's thread. AliPay starts its own worker thread, so no
                        // switch to the UI thread is needed here.
                        AliPay(payModel.data.alipay)
                    }
                }
            })
        }
    }

    /**
     * The code runs payV2 on a new thread and sends its result map to mHandler as a Message tagged
     * SDK_PAY_FLAG.
     */
    private fun AliPay(data: String) {
        val payRunnable = Runnable {
            val alipay = PayTask(this@PayActivity)
            val result: Map<String, String> = alipay.payV2(data, true)
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        // A fresh thread is started for each payment attempt.
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * The handler is bound to the main looper, so it can finish the Activity and show toasts from
     * the worker thread's result.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // Casts the map produced by payV2, and AlPayResult reads the status and result
                    // from it.
                    val res: Map<String?, String?> = msg.obj as Map<String?, String?>
                    val alPayResult = AlPayResult(res)
                    val result = alPayResult.getResult()
                    val resultStatus = alPayResult.getResultStatus()

                    // 支付状态
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Status 9000 takes the same success path as WeChat: it marks the user as
                        // VIP, sets RESULT_OK and finishes.
                        SPUtils.put("key_is_vip", 1)
                        setResult(RESULT_OK)
                        finish()
                        // The toast is shown after finish, using the Activity as its context.
                        Toast.makeText(this@PayActivity, "支付成功", Toast.LENGTH_SHORT).show()
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // Status 8000 shows a failure toast and also logs the raw result under the
                        // charge tag.
                        Toast.makeText(this@PayActivity, "支付失败", Toast.LENGTH_SHORT).show()
                        Log.v("charge", "------topUp---payResult----$result")

                    } else {
                        // Any other status, including null, only shows the failure toast.
                        Toast.makeText(this@PayActivity, "支付失败", Toast.LENGTH_SHORT).show()

                    }
                }
            }
        }
    }
}
