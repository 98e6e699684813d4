package com.dalralor.mvio.common.pay

import android.content.Context
import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import com.dalralor.mvio.activity.BrowserActivity

/**
 * A link in the agreement text: opens BrowserActivity on url, titled title.
 */
class PayUrlSpan(private val context: Context, private val title: String, private val url: String) : ClickableSpan() {
    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so context must be an Activity.
     */
    override fun onClick(widget: View) {
        context.startActivity(Intent(context, BrowserActivity::class.java).apply {
            putExtra("web_title", title)
            putExtra("web_url", url)
        })
    }
}
