/*
 * Shows a tools menu whose buttons either toggle an SOS flash loop on this screen or open one of
 * five light screens, passing each a type number from 1 to 5. Every button first asks LottieAdUtil
 * whether to show a reminder dialog, and does nothing else when that returns true. The SOS state
 * lives in the selected flag of tv_sos. Turning it on starts a handler message that reposts itself
 * to toggle the flash every 700 ms, and turning it off removes that message and closes the flash.
 * finish and onDestroy both stop the loop and close the flash.
 */
package com.galtevik.bajie;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jq.ads.R;
import com.jq.ads.ui.lottie.adutil.LottieAdUtil;
import com.jq.ads.utils.FlashUtils;
import com.quanolin.zhijing.QingchuActivity3;
import com.quanolin.zhijing.TupianActivity4;
import com.quanolin.zhijing.XiazaiActivity5;

public class BiaoqianActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tv_sos;
    private FlashUtils flashUtils;
    public static void startActivity(Activity activity){
        activity.startActivity(new Intent(activity, BiaoqianActivity.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools);
        initView();
        initData();
    }

    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        tv_sos = findViewById(R.id.tv_sos);
        tv_sos.setOnClickListener(this);
        findViewById(R.id.tv_shanguang).setOnClickListener(this);
        findViewById(R.id.tv_jingdeng).setOnClickListener(this);
        findViewById(R.id.tv_pingmudemng).setOnClickListener(this);
        findViewById(R.id.tv_caideng).setOnClickListener(this);
        findViewById(R.id.tv_jingshideng).setOnClickListener(this);
        // Must be built here before any click, since onClick calls it for every button; it is tied
        // to the expressContainer view.
        lottieAdUtil=new LottieAdUtil(this,R.id.expressContainer);
    }

    protected void initData() {
        tv_sos.setSelected(false);
        // Created after the listeners are set, but those only run on later clicks, by which time
        // flashUtils exists.
        flashUtils = new FlashUtils();
        flashUtils.init(this);
    }
    LottieAdUtil lottieAdUtil;
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_sos) {
            if(lottieAdUtil.showReminderDialog()){
                return;
            }
            // Selected means the loop is running, so this branch restores the default look, closes
            // the flash and drops the pending message 1 to end the loop.
            if (tv_sos.isSelected()) {
                tv_sos.setBackgroundResource(R.drawable.btn_sloid_white);
                tv_sos.setTextColor(getResources().getColor(R.color.black));
                tv_sos.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.ic_multifunction_sos_default,0,0);
                flashUtils.close();
                handler.removeMessages(1);
                tv_sos.setSelected(false);
            } else {
                tv_sos.setBackgroundResource(R.drawable.btn_gray3_bg);
                tv_sos.setTextColor(getResources().getColor(R.color.white));
                tv_sos.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.ic_multifunction_sos_on,0,0);
                // The first message has arg1 0, so the loop begins by closing the flash and opens
                // it 700 ms later.
                handler.sendEmptyMessage(1);
                tv_sos.setSelected(true);
            }
        } else if (id == R.id.tv_shanguang) {
            if(lottieAdUtil.showReminderDialog()){
                return;
            }
            // Type 1 makes BijiActivity show its rl_1 panel.
            BijiActivity.startActivity(this,1);
        } else if (id == R.id.tv_jingdeng) {
            if(lottieAdUtil.showReminderDialog()){
                return;
            }
            BofangActivity2.startActivity(this,2);
        } else if (id == R.id.tv_pingmudemng) {
            if(lottieAdUtil.showReminderDialog()){
                return;
            }
            QingchuActivity3.startActivity(this,3);
        } else if (id==R.id.tv_caideng) {
            if(lottieAdUtil.showReminderDialog()){
                return;
            }
            TupianActivity4.startActivity(this,4);
        }
        else if (id==R.id.tv_jingshideng) {
            if(lottieAdUtil.showReminderDialog()){
                return;
            }
            XiazaiActivity5.startActivity(this,5);
        }
    }


    // message 1 drives the SOS flashlight loop until removed
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // arg1 0 closes the flash, 1 opens it; the other step follows 700 ms later
                if (msg.arg1 == 0) {
                    flashUtils.close();
                } else {
                    flashUtils.open();
                }
                // 1 - msg.arg1 flips the step: an arg1 of 0 posts 1, and 1 posts 0, so only one
                // message is ever pending and removing code 1 ends the loop.
                handler.sendMessageDelayed(handler.obtainMessage(1, 1 - msg.arg1, 0), 700);
            }
        }
    };

    @Override
    public void finish() {
        super.finish();
        // Stops the loop as soon as finish is called rather than waiting for onDestroy, so the
        // flash does not keep blinking while the screen closes.
        handler.removeMessages(1);
        flashUtils.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // a rotation destroys the screen without finish()
        handler.removeCallbacksAndMessages(null);
        flashUtils.close();
    }
}
