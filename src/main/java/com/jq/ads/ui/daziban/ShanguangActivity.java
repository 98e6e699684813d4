/*
 * Shows one of five light-effect panels, chosen by the integer "type" extra. The blinking effects
 * run on one Handler whose message codes come in pairs that re-queue each other every 200 ms:
 * 11/12 switch the camera flash through FlashUtils, 21/22 swap the red and blue police-light
 * panel, and 51/52 move a translucent dark tint between two views. The screen is built only when
 * adPositionPage equals "app_in", and loadAd then schedules an interstitial 8 s later. finish
 * stops the flash loop, and onDestroy drops every queued message and callback, so neither a loop
 * nor the delayed ad outlives the screen.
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

public class ShanguangActivity extends OutsideActivity {


    private ImageView iv_open;
    private RelativeLayout rl_2;
    private ImageView iv_2_bg;
    /**
     * Overlay views for type 5: message 51 gives the first one a #99000000 tint and makes the
     * second transparent, and 52 does the reverse.
     */
    private View iv_bg_1;
    private View iv_bg_2;

    /**
     * Sets ad_position_page to "app_in", the only value for which onCreate builds the screen; type
     * picks the panel in initData, and values outside 1–5 show none.
     */
    public static void startActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, ShanguangActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("ad_position_page", "app_in");
        activity.startActivity(intent);
    }

    /**
     * Each branch re-queues its partner code, so a loop keeps running until its codes are removed
     * from this handler.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Flash loop: on, then off 200 ms later, and on again; only changeLight starts and
            // stops it.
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
            } else if (msg.what == 22){
                rl_2.setBackgroundColor(Color.parseColor("#0000ff"));
                iv_2_bg.setImageResource(R.mipmap.img_multifunction_police_lights_blue);
                handler.sendEmptyMessageDelayed(21, 200);
            } else if (msg.what == 51) {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With any other page value the activity has no content view, no bound views and a null
        // flashUtils, which is why finish and onDestroy check flashUtils before use.
        if (!adPositionPage.equals("app_in")) {
            return;
        }
        setContentView(R.layout.activity_tools_detail);
        initView();
        initData();
        loadAd(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad controller runs only on the path where onCreate returned early, and isShowAd
        // limits it to one call across repeated resumes.
        if (!adPositionPage.equals("app_in")){
            if (!isShowAd) {
                showAdController(this);
                isShowAd = true;
            }
        }
    }

    /**
     * 延迟8秒后展示插屏广告
     */

    public void loadAd(Activity activity){
        // The Runnable keeps a reference to the activity until it runs after 8000 ms or onDestroy
        // removes it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdShowUtil.showInterAction(activity);
            }
        },8000);
    }

    /**
     * Binds every control once the layout is set; the seven menu buttons map in order to colours
     * 1–7 of changeBackground.
     */
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        iv_open = findViewById(R.id.iv_open);
        iv_open.setOnClickListener(v -> changeLight());

        rl_2 = findViewById(R.id.rl_2);
        iv_2_bg = findViewById(R.id.iv_2_bg);

        findViewById(R.id.iv_click).setOnClickListener(v -> changeWindowBg());

        findViewById(R.id.iv_menu1).setOnClickListener(v -> changeBackground(1));
        findViewById(R.id.iv_menu2).setOnClickListener(v -> changeBackground(2));
        findViewById(R.id.iv_menu3).setOnClickListener(v -> changeBackground(3));
        findViewById(R.id.iv_menu4).setOnClickListener(v -> changeBackground(4));
        findViewById(R.id.iv_menu5).setOnClickListener(v -> changeBackground(5));
        findViewById(R.id.iv_menu6).setOnClickListener(v -> changeBackground(6));
        findViewById(R.id.iv_menu7).setOnClickListener(v -> changeBackground(7));

        iv_bg_1 = findViewById(R.id.iv_bg_1);
        iv_bg_2 = findViewById(R.id.iv_bg_2);
    }

    private FlashUtils flashUtils;
    /**
     * type defaults to 0, so a missing extra matches no case and every panel keeps the visibility
     * it has in the layout.
     */
    protected void initData() {
        // 从Intent当中根据key取得value
        int type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 1:
                findViewById(R.id.rl_1).setVisibility(View.VISIBLE);
                break;
            case 2:
                findViewById(R.id.rl_2).setVisibility(View.VISIBLE);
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
                // 51 and 52 are both sent at once; each then re-queues its partner every 200 ms.
                handler.sendEmptyMessage(51);
                handler.sendEmptyMessage(52);
                break;
        }

        // Only messages 11 and 12 use flashUtils, and changeLight sends them only after a tap, by
        // which time this line has run.
        flashUtils = new FlashUtils();
        flashUtils.init(this);

    }

    private boolean light = false;
    /**
     * Turning off removes both 11 and 12 because either one may be the pending step, and closes
     * the flash in case the last step left it on.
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
            // The loop begins with message 11, so the flash comes on at once.
            handler.sendEmptyMessage(11);

            light = true;
        }
    }

    private boolean windwo_3_bg = false;
    /**
     * Flips the type-3 panel between black and white; the flag starts false, so the first tap
     * turns it white.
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
     * Maps 1–7 to fixed colours, and any other value keeps white: i = 3 gives color_b22222, while
     * i = 9 gives white.
     */
    private void changeBackground(int i) {
        LinearLayout ll = findViewById(R.id.ll_4);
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
        ll.setBackgroundColor(color);
    }

    @Override
    public void finish() {
        super.finish();
        // flashUtils is null when onCreate returned early, so the flash loop is stopped only when
        // it was set up.
        if (flashUtils != null) {
            handler.removeMessages(11);
            handler.removeMessages(12);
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
