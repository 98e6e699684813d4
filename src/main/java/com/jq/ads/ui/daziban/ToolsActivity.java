/*
 * Presents a menu of light tools: an SOS toggle that blinks the camera flash in place, and five
 * buttons that open the light screens with types 1 to 5. Every button first calls
 * LottieAdUtil.showReminderDialog and does nothing more when it returns true. The SOS blink runs
 * on a single Handler message code, 1, whose arg1 flips between 0 and 1 every 700 ms to close or
 * open the flash through FlashUtils. Setup happens only when adPositionPage equals "app_in", and
 * finish and onDestroy stop the blinking and close the flash.
 */
package com.jq.ads.ui.daziban;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.jq.ads.R;
import com.jq.ads.ui.OutsideActivity;
import com.jq.ads.ui.lottie.adutil.LottieAdUtil;
import com.jq.ads.utils.FlashUtils;

public class ToolsActivity extends OutsideActivity implements View.OnClickListener {


    private TextView tv_sos;
    LottieAdUtil lottieAdUtil;
    /**
     * Sets ad_position_page to "app_in", the only value for which onCreate builds the menu.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, ToolsActivity.class);
        intent.putExtra("ad_position_page", "app_in");
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!adPositionPage.equals("app_in")) {
            return;
        }
        setContentView(R.layout.activity_tools);
        initView();
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the ad controller only on the early-return path, and isShowAd keeps it to one
        // call.
        if (!adPositionPage.equals("app_in")){
            if (!isShowAd) {
                showAdController(this);
                isShowAd = true;
            }
        }
    }

    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        tv_sos = findViewById(R.id.tv_sos);
        tv_sos.setOnClickListener(this);

        findViewById(R.id.tv_shanguang).setOnClickListener(this);
        findViewById(R.id.tv_jingdeng).setOnClickListener(this);
        findViewById(R.id.tv_pingmudemng).setOnClickListener(this);
        findViewById(R.id.tv_caideng).setOnClickListener(this);
        findViewById(R.id.tv_jingshideng).setOnClickListener(this);
        // Built here, so it exists before any click can reach onClick.
        lottieAdUtil = new LottieAdUtil(this,R.id.expressContainer);
    }

    private FlashUtils flashUtils;
    protected void initData() {
        // The SOS button's selected state serves as the on/off flag for the blink loop, and it
        // starts off.
        tv_sos.setSelected(false);

        flashUtils = new FlashUtils();
        flashUtils.init(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch returns early when the reminder dialog is shown, so that tap neither toggles
        // SOS nor opens a screen.
        if (id == R.id.tv_sos) {
                if (lottieAdUtil.showReminderDialog()){
                    return;
                }
                // Turning off restores the idle look, closes the flash and removes the one pending
                // message 1, which ends the loop.
                if (tv_sos.isSelected()) {
                        tv_sos.setBackgroundResource(R.drawable.btn_sloid_white);
                        tv_sos.setTextColor(getResources().getColor(R.color.black));
                        tv_sos.setCompoundDrawablesWithIntrinsicBounds(0,
                                R.mipmap.ic_multifunction_sos_default,0,0);

                        flashUtils.close();
                        handler.removeMessages(1);

                        tv_sos.setSelected(false);
                    } else {
                        tv_sos.setBackgroundResource(R.drawable.btn_gray3_bg);
                        tv_sos.setTextColor(getResources().getColor(R.color.white));
                        tv_sos.setCompoundDrawablesWithIntrinsicBounds(0,
                                R.mipmap.ic_multifunction_sos_on,0,0);
                        // sendEmptyMessage leaves arg1 at 0, so the first step closes the flash
                        // and it comes on 700 ms later.
                        handler.sendEmptyMessage(1);
                        tv_sos.setSelected(true);
                    }
        } else if (id == R.id.tv_shanguang) {
                if (lottieAdUtil.showReminderDialog()){
                    return;
                }
                // Type 1 makes ShanguangActivity show its first panel.
                ShanguangActivity.startActivity(this,1);

        } else if (id == R.id.tv_jingdeng) {
                if (lottieAdUtil.showReminderDialog()){
                    return;
                }
                JingdengActivity.startActivity(this,2);

        } else if (id == R.id.tv_pingmudemng) {
                if (lottieAdUtil.showReminderDialog()){
                    return;
                }
                PingmudemngActivity.startActivity(this,3);
        } else if (id == R.id.tv_caideng) {
                if (lottieAdUtil.showReminderDialog()){
                    return;
                }
                CaidengActivity.startActivity(this,4);
        } else if (id == R.id.tv_jingshideng) {
                if (lottieAdUtil.showReminderDialog()){
                    return;
                }
                JingshidengActivity.startActivity(this,5);

        }
    }

    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each cycle closes the flash or, on arg1 1, opens it, and queues the other step
            // 700 ms later.
            if (msg.what == 1) {

                if (msg.arg1 == 0) {
                    flashUtils.close();
                } else {
                    flashUtils.open();
                }

                // 1 - arg1 flips the step: arg1 0 queues 1, and arg1 1 queues 0.
                handler.sendMessageDelayed(handler.obtainMessage(1, 1 - msg.arg1, 0), 700);
            }
        }
    };

    @Override
    public void finish() {
        super.finish();
        // flashUtils is null if onCreate returned early, so there is nothing to stop in that case.
        if (flashUtils != null) {
            handler.removeMessages(1);
            flashUtils.close();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // a rotation destroys the screen without finish()
        handler.removeCallbacksAndMessages(null);
        if (flashUtils != null) {
            flashUtils.close();
        }
    }

}
