/*
 * Shows the profile and settings screen: it picks a background from the app_type string resource,
 * wires each row to an activity or dialog, and shows VIP status read from SPUtils. The VIP row is
 * hidden when AppConfig's phoneInit.isNotContentsApp equals 1; otherwise it opens PayActivity for
 * a result. Any activity result with RESULT_OK triggers getUserInfo, which fetches user info over
 * HTTP, caches the VIP flag and expiry in SPUtils, and updates the expiry label on the UI thread.
 */
package com.dalralor.mvio.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.dalralor.mvio.R
import com.dalralor.mvio.activity.AboutUsActivity
import com.dalralor.mvio.activity.BrowserActivity
import com.dalralor.mvio.activity.DramaHistoryActivity
import com.dalralor.mvio.activity.PayActivity
import com.dalralor.mvio.common.pay.HttpUrl
import com.dalralor.mvio.common.utility.SPUtils
import com.dalralor.mvio.model.AppConfig
import com.dalralor.mvio.model.UserModel
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class MineFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with a null parent and no attachment, like the other fragment screens.
        return LayoutInflater.from(context).inflate(R.layout.fragment_drama_mine, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Three app_type values are matched; any other value keeps the layout's default
        // background.
        if ("quxiang" == resources.getString(R.string.app_type)) {
            view.setBackgroundResource(R.drawable.fragment_main_bg)
        } else if ("xiaoqiang" == resources.getString(R.string.app_type)) {
            view.setBackgroundResource(R.drawable.fragment_main_bg1)
        } else if ("yueyue" == resources.getString(R.string.app_type)) {
            view.setBackgroundResource(R.drawable.fragment_main_bg2)
        }
        requireView().findViewById<LinearLayout>(R.id.llSetting).setOnClickListener {
            showClearDialog()
        }
        val config = AppConfig.get()
        // When AppConfig.get() returns null, or phoneInit is null, the VIP row stays visible.
        config?.let {
            if (config.phoneInit?.isNotContentsApp == 1) {
                requireView().findViewById<LinearLayout>(R.id.llVip).visibility = View.GONE
            }
        }
        requireView().findViewById<LinearLayout>(R.id.llVip).setOnClickListener {
            // onActivityResult does not check request code 100, so any RESULT_OK return from an
            // activity started for result triggers a refresh.
            startActivityForResult(Intent(activity, PayActivity::class.java), 100)
        }
        requireView().findViewById<LinearLayout>(R.id.llHistory).setOnClickListener {
            startActivity(Intent(activity, DramaHistoryActivity::class.java))
        }
        requireView().findViewById<LinearLayout>(R.id.llUser).setOnClickListener {
            val intent = Intent(activity, BrowserActivity::class.java)
            // BrowserActivity reads the page title and address from the web_title and web_url
            // extras; the address comes from string resources.
            intent.putExtra("web_title", "用户协议")
            intent.putExtra("web_url", getString(R.string.user_policy))
            startActivity(intent)
        }
        requireView().findViewById<LinearLayout>(R.id.llPrivate).setOnClickListener {
            val intent = Intent(activity, BrowserActivity::class.java)
            intent.putExtra("web_title", "隐私政策")
            intent.putExtra("web_url", getString(R.string.url_policy))
            startActivity(intent)
        }
        requireView().findViewById<LinearLayout>(R.id.llAboutUs).setOnClickListener {
            startActivity(Intent(activity, AboutUsActivity::class.java))
        }
        // Reads the flag cached by getUserInfo: value 1 shows the cached expiry string with a
        // suffix, and anything else, including a missing key, shows the subscribe prompt.
        if (SPUtils.getInt("key_is_vip") == 1) {
            requireView().findViewById<TextView>(R.id.tvVipTo).text =
                SPUtils.getString("key_is_vip_time") + "到期"
        } else {
            requireView().findViewById<TextView>(R.id.tvVipTo).text = "去开通"
        }
    }

    private fun showClearDialog() {
        // context!! throws if the fragment is detached; this is only reached from a click on a
        // visible row.
        val dialog = Dialog(context!!)
        dialog.setContentView(R.layout.dialog_clear)
        // Tapping outside the dialog dismisses it, as Cancel does.
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        dialog.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.tvSure).setOnClickListener {
            dialog.dismiss()
            Toast.makeText(context!!, "清理缓存完成", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            getUserInfo()
        }
    }

    private fun getUserInfo() {
        // OkHttp delivers these callbacks on a background thread, so the label update below is
        // posted to the view rather than set directly.
        HttpUrl.getHttpInstance("api/ptuser/getUserinfo").enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
            }

            override fun onResponse(call: Call, response: Response) {
                // string() consumes the response body; a null body skips all processing.
                val result = response.body?.string()
                result?.let {
                    val model = Gson().fromJson(result, UserModel::class.java)
                    // Code 1 counts as success; any other code resets the cached flag to 0, so the
                    // label shows the prompt the next time the view is created.
                    if (model.code == 1) {
                        val user = model.data
                        // is_vip is cached as returned; when it is not 1, the cached expiry and
                        // the label are left unchanged.
                        SPUtils.put("key_is_vip", user.is_vip)
                        if (user.is_vip == 1) {
                            SPUtils.put("key_is_vip_time", user.vip_expire_time)
                            // the view may be gone by the time the response arrives
                            view?.findViewById<TextView>(R.id.tvVipTo)?.post {
                                view?.findViewById<TextView>(R.id.tvVipTo)?.text =
                                    user.vip_expire_time + "到期"
                            }
                        }
                    } else {
                        SPUtils.put("key_is_vip", 0)
                    }
                }
            }
        })
    }
}
