/*
 * Shows one of five tool panels, chosen by the integer "type" extra that startActivity puts on the
 * Intent, and drives its animations through one Handler. Each animation is a pair of message codes
 * whose branches re-post each other every 200 ms, so a loop runs until its codes are removed.
 * Codes 11/12 switch the FlashUtils helper, 21/22 swap the panel between red and blue, and 51/52
 * move a dim overlay between two views. Click listeners flip flags that start or stop these loops,
 * or recolor panels. Both finish and onDestroy clear every queued message and close the helper.
 */
package com.quanolin.zhijing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.jq.ads.R;
import com.jq.ads.utils.FlashUtils;

public class XiazaiActivity5 extends AppCompatActivity {

    /**
     * Callers pass 1 to 5 to pick a panel; any other value matches no case in initData, so no
     * panel is made visible.
     */
    public static void startActivity(Activity context, int codeType) {
        Intent intent = new Intent(context, XiazaiActivity5.class);
        intent.putExtra("type", codeType);
        context.startActivity(intent);
    }

    private FlashUtils flashUtils;

    /**
     * Bound to the looper of the thread that builds the activity, so handleMessage can touch views
     * directly; each branch schedules its partner code, which forms an endless two-step cycle.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes 11 and 12 are only first sent from changeLight, which runs on a click after
            // initData has created flashUtils.
            if (msg.what == 11) {
                flashUtils.open();
                handler.sendEmptyMessageDelayed(12, 200);
            } else if (msg.what == 12) {
                flashUtils.close();
                handler.sendEmptyMessageDelayed(11, 200);
            } else if (msg.what == 21) {
                rl_2.setBackgroundColor(Color.parseColor("#b22222"));
                iv_2_bg.setImageResource(R.mipmap.img_multifunction_police_lights_red);
                handler.sendEmptyMessageDelayed(22, 200);
            } else if (msg.what == 22) {
                rl_2.setBackgroundColor(Color.parseColor("#0000ff"));
                iv_2_bg.setImageResource(R.mipmap.img_multifunction_police_lights_blue);
                handler.sendEmptyMessageDelayed(21, 200);
            } else if (msg.what == 51) {
                // Semi-transparent black lands on one view while the other is cleared, and the
                // next step swaps them.
                iv_bg_1.setBackgroundColor(Color.parseColor("#99000000"));
                iv_bg_2.setBackgroundColor(Color.TRANSPARENT);
                handler.sendEmptyMessageDelayed(52, 200);
            } else if (msg.what == 52) {
                iv_bg_1.setBackgroundColor(Color.TRANSPARENT);
                iv_bg_2.setBackgroundColor(Color.parseColor("#99000000"));
                handler.sendEmptyMessageDelayed(51, 200);
            }
        }
    };

    /**
     * Filled in by initView; the handler branches read these, so no animation code may be handled
     * before initView has run.
     */
    private ImageView iv_open;
    private RelativeLayout rl_2;
    private ImageView iv_2_bg;
    private View iv_bg_1;
    private View iv_bg_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools_detail);
        // initView must come first because the codes initData queues are handled with the views it
        // looks up.
        initView();
        initData();
    }

    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener((v) -> finish());
        iv_open = findViewById(R.id.iv_open);
        iv_open.setOnClickListener((v) -> changeLight());
        rl_2 = findViewById(R.id.rl_2);
        iv_2_bg = findViewById(R.id.iv_2_bg);
        findViewById(R.id.iv_click).setOnClickListener((v) -> changeWindowBg());

        findViewById(R.id.iv_menu1).setOnClickListener((v) -> changeBackground(1));
        findViewById(R.id.iv_menu2).setOnClickListener((v) -> changeBackground(2));
        findViewById(R.id.iv_menu3).setOnClickListener((v) -> changeBackground(3));
        findViewById(R.id.iv_menu4).setOnClickListener((v) -> changeBackground(4));
        findViewById(R.id.iv_menu5).setOnClickListener((v) -> changeBackground(5));
        findViewById(R.id.iv_menu6).setOnClickListener((v) -> changeBackground(6));
        findViewById(R.id.iv_menu7).setOnClickListener((v) -> changeBackground(7));

        iv_bg_1 = findViewById(R.id.iv_bg_1);
        iv_bg_2 = findViewById(R.id.iv_bg_2);
    }

    protected void initData() {
        // A missing extra yields 0, which matches no case, so every panel keeps its layout
        // visibility.
        int type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 1:
                findViewById(R.id.rl_1).setVisibility(View.VISIBLE);
                break;
            case 2:
                //警灯
                findViewById(R.id.rl_2).setVisibility(View.VISIBLE);
                // One message starts the cycle: red now, blue 200 ms later, red again 200 ms after
                // that, and so on.
                handler.sendEmptyMessage(21);
                break;
            case 3:
                findViewById(R.id.rl_3).setVisibility(View.VISIBLE);
                break;
            case 4:
                //切换背景颜色
                findViewById(R.id.ll_4).setVisibility(View.VISIBLE);
                break;
            case 5:
                findViewById(R.id.rl_5).setVisibility(View.VISIBLE);
                // Both codes are queued at once, so both run on the next looper pass and each then
                // keeps re-posting its partner.
                handler.sendEmptyMessage(51);
                handler.sendEmptyMessage(52);
                break;
        }

        // Created after the switch; the codes queued there (21, 51, 52) never use flashUtils.
        flashUtils = new FlashUtils();
        flashUtils.init(this);
    }

    /**
     * True while the 11/12 blink loop is running; only changeLight flips it.
     */
    private boolean light = false;

    private void changeLight() {
        if (light) {
            iv_open.setImageResource(R.mipmap.btn_multifunction_screen_lights_switch);
            flashUtils.close();
            // Both codes are removed because the next pending step could be either one. Since the
            // handler shares this thread, no blink step can run between close and removal.
            handler.removeMessages(11);
            handler.removeMessages(12);
            light = false;
        } else {
            iv_open.setImageResource(R.mipmap.close_icon);
            handler.sendEmptyMessage(11);
            light = true;
        }
    }

    /**
     * Tracks whether rl_3 was last set to white; it starts false, so the first click turns it
     * white.
     */
    private boolean windwo_3_bg = false;

    private void changeWindowBg() {
        if (windwo_3_bg) {
            findViewById(R.id.rl_3).setBackgroundColor(getResources().getColor(R.color.black));
            windwo_3_bg = false;
        } else {
            findViewById(R.id.rl_3).setBackgroundColor(getResources().getColor(R.color.white));
            windwo_3_bg = true;
        }
    }

    private void changeBackground(int i) {
        LinearLayout ll_4 = findViewById(R.id.ll_4);
        // White stays for any value outside 1 to 7; the shown listeners only pass 1 to 7.
        int color = getResources().getColor(R.color.white);
        switch (i) {
            case 1:
                color = getResources().getColor(R.color.color_8a2be2);
                break;
            case 2:
                color = getResources().getColor(R.color.color_0000ff);
                break;
            case 3:
                color = getResources().getColor(R.color.color_b22222);
                break;
            case 4:
                color = getResources().getColor(R.color.color_ffff00);
                break;
            case 5:
                color = getResources().getColor(R.color.color_00ffff);
                break;
            case 6:
                color = getResources().getColor(R.color.color_8b4513);
                break;
            case 7:
                color = getResources().getColor(R.color.color_00ff00);
                break;
        }
        ll_4.setBackgroundColor(color);
    }

    @Override
    public void finish() {
        // stop pending blink messages so the flash is not switched on again after closing
        handler.removeCallbacksAndMessages(null);
        super.finish();
        // super.finish only asks for teardown, so the helper can still be closed after it returns.
        flashUtils.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // a rotation destroys the screen without finish()
        handler.removeCallbacksAndMessages(null);
        // onDestroy also follows a normal finish, so close may be called a second time here.
        flashUtils.close();
    }
}
