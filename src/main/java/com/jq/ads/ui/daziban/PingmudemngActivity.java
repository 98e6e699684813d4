/*
 * Shows one of five panels in a shared layout, chosen by the "type" extra, and animates them with
 * one main-thread Handler that runs 200 ms two-step message loops: a flash strobe, a red/blue
 * panel, and two alternately dimmed views. Buttons toggle the strobe, flip rl_3 between black and
 * white, or recolour ll_4 from a seven-entry palette. onCreate builds all of this only when
 * adPositionPage is "app_in", then queues an interstitial on the same Handler 8 s later. Otherwise
 * onResume calls showAdController once. finish and onDestroy empty the Handler's queue and close
 * the flash, ending every loop and the pending ad.
 */
package com.jq.ads.ui.daziban;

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

import com.jq.ads.R;
import com.jq.ads.ui.OutsideActivity;
import com.jq.ads.utils.AdShowUtil;
import com.jq.ads.utils.FlashUtils;

public class PingmudemngActivity extends OutsideActivity {

    /**
     * Each what value belongs to a two-step loop: 11/12 for the flash, 21/22 for the rl_2 colours,
     * 51/52 for the dim views. Every step posts its partner 200 ms later, so a loop runs until its
     * messages are removed. The activity is built on the main thread, so Looper.myLooper() is the
     * main looper.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 11) {
                // One strobe cycle takes 400 ms: open here, close 200 ms later, open again 200 ms
                // after that.
                flashUtils.open();
                handler.sendEmptyMessageDelayed(12, 200);
            } else if (msg.what == 12) {
                flashUtils.close();
                handler.sendEmptyMessageDelayed(11, 200);
            } else if (msg.what == 21) {
                // Red first; step 22 makes rl_2 blue 200 ms later and sends 21 back, so the
                // colours swap every 200 ms.
                rl_2.setBackgroundColor(Color.parseColor("#b22222"));
                iv_2_bg.setImageResource(R.mipmap.img_multifunction_police_lights_red);
                handler.sendEmptyMessageDelayed(22, 200);
            } else if (msg.what == 22) {
                rl_2.setBackgroundColor(Color.parseColor("#0000ff"));
                iv_2_bg.setImageResource(R.mipmap.img_multifunction_police_lights_blue);
                handler.sendEmptyMessageDelayed(21, 200);
            } else if (msg.what == 51) {
                // #99000000 is black at alpha 0x99 (about 60%), so the two views swap which one is
                // dimmed.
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
     * Set in initData; null when onCreate returns early, hence the null checks in finish and
     * onDestroy.
     */
    private FlashUtils flashUtils;

    private ImageView iv_open;

    /**
     * True while the 11/12 strobe loop is queued; changeLight reads it to pick start or stop.
     */
    private boolean light = false;
    /**
     * True while rl_3 is white; false before the first tap and while black.
     */
    private boolean windwo_3_bg = false;

    private RelativeLayout rl_2;
    private ImageView iv_2_bg;

    private View iv_bg_1;
    private View iv_bg_2;

    /**
     * Always puts "app_in" as ad_position_page, the only value for which onCreate builds the
     * screen; type picks the panel initData shows.
     */
    public static void startActivity(Activity from, int type) {
        Intent intent = new Intent(from, PingmudemngActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("ad_position_page", "app_in");
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With any other adPositionPage, this method sets up no layout, views, loops, flash helper
        // or delayed ad; onResume handles that case.
        if (!adPositionPage.equals("app_in")) return;
        setContentView(R.layout.activity_tools_detail);
        initView();
        initData();
        loadAd(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only on the path where onCreate returned early; isShowAd limits showAdController to
        // one call per instance, however often the screen resumes.
        if (!adPositionPage.equals("app_in")) {
            if (!isShowAd) {
                showAdController(this);
                isShowAd = true;
            }
        }
    }

    public void loadAd(Activity act) {
        // The interstitial appears 8000 ms after creation, unless the screen has closed by then:
        // finish() and onDestroy clear handler's callbacks.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdShowUtil.showInterAction(act);
            }
        }, 8000);
    }

    protected void initView() {
        // finish also clears the handler and closes the flash.
        findViewById(R.id.iv_back).setOnClickListener(view -> {
            finish();
        });
        iv_open = findViewById(R.id.iv_open);
        iv_open.setOnClickListener(view -> {
            changeLight();
        });
        rl_2 = findViewById(R.id.rl_2);
        iv_2_bg = findViewById(R.id.iv_2_bg);
        findViewById(R.id.iv_click).setOnClickListener(view -> {
            changeWindowBg();
        });
        findViewById(R.id.iv_menu1).setOnClickListener(view -> {
            changeBackground(1);
        });
        findViewById(R.id.iv_menu2).setOnClickListener(view -> {
            changeBackground(2);
        });
        findViewById(R.id.iv_menu3).setOnClickListener(view -> {
            changeBackground(3);
        });
        findViewById(R.id.iv_menu4).setOnClickListener(view -> {
            changeBackground(4);
        });
        findViewById(R.id.iv_menu5).setOnClickListener(view -> {
            changeBackground(5);
        });
        findViewById(R.id.iv_menu6).setOnClickListener(view -> {
            changeBackground(6);
        });
        findViewById(R.id.iv_menu7).setOnClickListener(view -> {
            changeBackground(7);
        });
        iv_bg_1 = findViewById(R.id.iv_bg_1);
        iv_bg_2 = findViewById(R.id.iv_bg_2);
    }

    protected void initData() {
        // A missing extra gives 0; 0 or any value outside 1 to 5 matches no case, so no panel is
        // made visible and no loop starts.
        int type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 1:
                findViewById(R.id.rl_1).setVisibility(View.VISIBLE);
                break;
            case 2:
                findViewById(R.id.rl_2).setVisibility(View.VISIBLE);
                // Starts the red/blue loop at once; types 1, 3 and 4 start no loop.
                handler.sendEmptyMessage(21);
                break;
            case 3:
                findViewById(R.id.rl_3).setVisibility(View.VISIBLE);
                break;
            case 4:
                findViewById(R.id.ll_4).setVisibility(View.VISIBLE);
                break;
            case 5:
                findViewById(R.id.rl_5).setVisibility(View.VISIBLE);
                // Both start messages are queued, so two 51/52 chains run side by side, each
                // posting the other step 200 ms after its own.
                handler.sendEmptyMessage(51);
                handler.sendEmptyMessage(52);
                break;
        }
        // Built for every type, after the panel choice, including when no case matched.
        flashUtils = new FlashUtils();
        flashUtils.init(this);
    }

    /**
     * First tap: light is false, so the icon changes and message 11 starts the strobe. Second tap
     * closes the flash and removes both 11 and 12, since either may be the pending step and would
     * otherwise restart the loop.
     */
    private void changeLight() {
        if (light) {
            iv_open.setImageResource(R.mipmap.btn_multifunction_screen_lights_switch);
            flashUtils.close();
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
     * The flag starts false, so the first tap paints rl_3 white and sets it; the next paints it
     * black and clears it.
     */
    private void changeWindowBg() {
        if (windwo_3_bg) {
            findViewById(R.id.rl_3).setBackgroundColor(getResources().getColor(R.color.black));
            windwo_3_bg = false;
        } else {
            findViewById(R.id.rl_3).setBackgroundColor(getResources().getColor(R.color.white));
            windwo_3_bg = true;
        }
    }

    /**
     * Maps menu index 1 to 7 to a colour for ll_4; color starts as white, so an index outside that
     * range paints ll_4 white.
     */
    private void changeBackground(int type) {
        LinearLayout ll_4 = findViewById(R.id.ll_4);
        int color = getResources().getColor(R.color.white);
        switch (type) {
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
        super.finish();
        // stop the blinking loops so the flash is not switched on again
        handler.removeCallbacksAndMessages(null);
        if (flashUtils != null) {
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
