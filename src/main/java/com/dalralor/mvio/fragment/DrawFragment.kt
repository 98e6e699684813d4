/*
 * Hosts an embedded short-video feed widget, built through DPHolder, inside this fragment's
 * container once the content SDK has started. Initialization can arrive two ways: onViewCreated
 * checks DPSdk.isStartSuccess() directly, and the onStartEvent bus listener reacts to a later
 * successful DPStartEvent. The isInited guard in init() lets only the first of these build the
 * widget. Once built, the widget's own fragment is attached as a child fragment, and every resume,
 * pause, visibility-hint and hidden change here is forwarded to it, doing nothing while dpWidget
 * is still null.
 */
package com.dalralor.mvio.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPWidget
import com.dalralor.mvio.R
import com.dalralor.mvio.common.media.MediaServiceImpl
import com.dalralor.mvio.common.media.util.DPHolder
import com.dalralor.mvio.common.utility.busevent.Bus
import com.dalralor.mvio.common.utility.busevent.BusEvent
import com.dalralor.mvio.common.utility.busevent.IBusListener
import com.dalralor.mvio.common.utility.busevent.event.DPStartEvent

class DrawFragment : Fragment() {
    companion object {
        const val TAG = "DrawFragment"

        /**
         * Returns a plain new instance with no arguments bundle.
         */
        fun newInstance(): Fragment {
            return DrawFragment()
        }
    }

    /**
     * Stays null until initDrawWidget builds the widget, which is why every forwarding call uses
     * safe calls.
     */
    private var dpWidget: IDPWidget? = null
    /**
     * Set by the first init(), so a bus event arriving after a direct start (or the reverse) does
     * not build a second widget.
     */
    private var isInited: Boolean = false

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with a null parent and no attachment, hence the suppressed lint warning; the
        // layout must contain fl_container for the child-fragment transaction.
        return LayoutInflater.from(context)
            .inflate(R.layout.media_fragment_wrapper, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before the start check, so a start event fired from here on is caught; if the
        // SDK already started, the direct check below covers it.
        Bus.getInstance().addListener(IBusListener(onStartEvent))
        if (DPSdk.isStartSuccess()) {
            init()
        }
    }

    /**
     * Declared as a property so the same lambda reference is handed to both addListener and
     * removeListener; events that are not DPStartEvent, and failed starts, are ignored.
     */
    val onStartEvent: (BusEvent) -> Unit = {
        if (it is DPStartEvent) {
            if (it.isSuccess) {
                init()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistration waits until onDestroy, so events can arrive while the view is gone;
        // initDrawWidget's null-safe view access and isAdded check limit what that can do.
        Bus.getInstance().removeListener(IBusListener(onStartEvent))
    }

    fun init() {
        // isInited is set once initDrawWidget returns, even if that call only scheduled a retry,
        // so the retry loop rather than another init() finishes the build.
        if (isInited) return
        initDrawWidget()
        isInited = true
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume")
        // Forwarded to the widget's own fragment; no-op before the widget exists.
        dpWidget?.fragment?.onResume()
    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "onPause")
        dpWidget?.fragment?.onPause()
    }

    /**
     * This can be called before the view or widget exists; the current hint is pushed again right
     * after the widget is built.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.d(TAG, "setUserVisibleHint $isVisibleToUser")
        dpWidget?.fragment?.setUserVisibleHint(isVisibleToUser)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d(TAG, "onHiddenChanged $hidden")
        // Forwarded the same way as the other lifecycle calls, keeping the embedded fragment's
        // hidden state in line with this one.
        dpWidget?.fragment?.onHiddenChanged(hidden)
    }

    //初始化短视频
    private fun initDrawWidget() {
        // Polls every 100 ms until the media service reports ready; if view is null, nothing is
        // scheduled and the polling stops.
        if (!MediaServiceImpl.getInstance().isDPInited) {
            // SDK not ready yet, retry shortly
            view?.postDelayed({
                initDrawWidget()
            }, 100)
            return
        }

        // buildDrawWidget may return null; the also block runs only on a real widget and applies
        // this fragment's userVisibleHint, so a widget built while invisible starts invisible.
        dpWidget = DPHolder.getInstance().buildDrawWidget(
            DPWidgetDrawParams.obtain() //feeds广告位偏移
                .adOffset(0)
                .drawContentType(1)
                .hideClose(false, null)//影藏关闭按钮
                .listener(object : IDPDrawListener() {
                    // Every listener callback here only logs; none of them changes state.
                    override fun onDPRefreshFinish() {
                        Log.d(TAG, "onDPRefreshFinish")
                    }

                    override fun onDPClickAuthorName(data: Map<String, Any>) {
                        Log.d(TAG, "onDPClickAuthorName")
                    }

                    override fun onDPPageChange(position: Int) {
                        Log.d(TAG, "onDPPageChange: $position")
                    }

                    override fun onDPVideoPlay(data: Map<String, Any>) {
                        Log.d(TAG, "onDPVideoPlay")
                    }

                    override fun onDPVideoCompletion(data: Map<String, Any>) {
                        Log.d(TAG, "onDPVideoCompletion: ")
                    }

                    override fun onDPVideoOver(data: Map<String, Any>) {
                        Log.d(TAG, "onDPVideoOver")
                    }

                    override fun onDPClose() {
                        Log.d(TAG, "onDPClose")
                    }

                    override fun onDPRequestStart(data: Map<String, Any>?) {
                        Log.d(TAG, "onDPRequestStart")
                    }

                    override fun onDPRequestSuccess(data: List<Map<String, Any>>) {
                        Log.d(TAG, "onDPRequestSuccess")
                    }

                    override fun onDPRequestFail(
                        e: Int,
                        message: String,
                        data: Map<String, Any>?
                    ) {
                        Log.d(TAG, "onDPRequestFail")
                    }

                    override fun onDPClickAvatar(data: Map<String, Any>) {
                        Log.d(TAG, "onDPClickAvatar")
                    }

                    override fun onDPClickComment(data: Map<String, Any>) {
                        Log.d(TAG, "onDPClickComment")
                    }

                    override fun onDPClickLike(isLike: Boolean, data: Map<String, Any>) {
                        Log.d(TAG, "onDPClickLike")
                    }

                    override fun onDPVideoPause(data: Map<String, Any>) {
                        Log.d(TAG, "onDPVideoPause")
                    }

                    override fun onDPVideoContinue(data: Map<String, Any>) {
                        Log.d(TAG, "onDPVideoContinue")
                    }

                    override fun onDPClickShare(data: MutableMap<String, Any>?) {
                        Log.d(TAG, "onDPClickShare $data")
                    }

                    override fun onChannelTabChange(i: Int) {
                        Log.d(TAG, "onChannelTabChange, is $i")

                    }
                })
        )?.also {
            it.fragment?.setUserVisibleHint(userVisibleHint)
        }

        dpWidget?.let {
            // Skips the transaction if the fragment was detached while polling;
            // commitNowAllowingStateLoss runs synchronously, replaces whatever is in fl_container,
            // and tolerates already-saved state.
            if (!isAdded) return

            childFragmentManager.beginTransaction()
                .replace(R.id.fl_container, it.fragment).commitNowAllowingStateLoss()
        }
    }
}
