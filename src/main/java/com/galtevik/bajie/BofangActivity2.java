/*
 * Shows one tool panel out of the shared activity_tools_detail layout, picked by the int "type"
 * extra that startActivity puts in the Intent. onCreate calls initView, which looks up the views
 * and wires the clicks, then initData, which reveals the chosen panel, starts that panel's blink
 * loop if it has one, and creates flashUtils. All timed effects are messages on one Handler. Their
 * what codes come in pairs, each message posting its partner: 11/12 drive flashUtils, 21/22 drive
 * the red/blue panel, and 51/52 drive the two shaded views. The light and windwo_3_bg flags hold
 * the toggle states, and finish() and onDestroy() both empty the queue and close flashUtils.
 */
package com.galtevik.bajie;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.jq.ads.R;
import com.jq.ads.utils.FlashUtils;

public class BofangActivity2 extends AppCompatActivity {

    private ImageView iv_open;
    private FlashUtils flashUtils;

    private ImageView iv_2_bg;
    private View iv_bg_1;
    private View iv_bg_2;
    private RelativeLayout rl_2;
    /**
     * initData reacts only to values 1 through 5; any other value reveals no panel and starts no
     * loop.
     */
    public static void startActivity(Activity activity,int type){
        Intent intent = new Intent(activity,BofangActivity2.class);
        intent.putExtra("type",type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, because every findViewById there searches this layout and
        // would return null without it.
        setContentView(R.layout.activity_tools_detail);
        initView();
        initData();
    }

    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(v->finish());
        iv_open = findViewById(R.id.iv_open);
        // Each tap flips the flashUtils blink on or off through changeLight, which also swaps this
        // button's image.
        iv_open.setOnClickListener(v->changeLight());
        rl_2 = findViewById(R.id.rl_2);
        iv_2_bg = findViewById(R.id.iv_2_bg);
        findViewById(R.id.iv_click).setOnClickListener(v->changeWindowBg());
        findViewById(R.id.iv_menu1).setOnClickListener(v->changeBackground(1));
        findViewById(R.id.iv_menu2).setOnClickListener(v->changeBackground(2));
        findViewById(R.id.iv_menu3).setOnClickListener(v->changeBackground(3));
        findViewById(R.id.iv_menu4).setOnClickListener(v->changeBackground(4));
        findViewById(R.id.iv_menu5).setOnClickListener(v->changeBackground(5));
        findViewById(R.id.iv_menu6).setOnClickListener(v->changeBackground(6));
        findViewById(R.id.iv_menu7).setOnClickListener(v->changeBackground(7));

        // These two views are shaded in turn by messages 51 and 52.
        iv_bg_1 = findViewById(R.id.iv_bg_1);
        iv_bg_2 = findViewById(R.id.iv_bg_2);
    }
    /**
     * Each blink pair re-posts its partner after 200 ms, so a loop never stops by itself; finish()
     * removes them all.
     */
    private Handler handler = new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // One 11→12→11 round takes 400 ms: open at 0 ms, close at 200 ms, open again at 400
            // ms. Only changeLight's removeMessages calls, or the queue clearing on exit, break
            // the chain.
            if(msg.what == 11){
                flashUtils.open();
                handler.sendEmptyMessageDelayed(12,200);
            }else if(msg.what == 12){
                flashUtils.close();
                handler.sendEmptyMessageDelayed(11,200);
            }else if(msg.what == 21){
                // Background and image change in the same message, so the panel shows red for 200
                // ms and then blue for 200 ms.
                rl_2.setBackgroundColor(Color.parseColor("#b22222"));
                iv_2_bg.setImageResource(R.mipmap.img_multifunction_police_lights_red);
                handler.sendEmptyMessageDelayed(22,200);
            }else if(msg.what == 22){
                rl_2.setBackgroundColor(Color.parseColor("#0000ff"));
                iv_2_bg.setImageResource(R.mipmap.img_multifunction_police_lights_blue);
                handler.sendEmptyMessageDelayed(21,200);
            }else if(msg.what == 51){
                // "#99000000" is black at alpha 0x99, about 60% opaque, so the shaded view dims
                // what lies behind it while the other view is cleared.
                iv_bg_1.setBackgroundColor(Color.parseColor("#99000000"));
                iv_bg_2.setBackgroundColor(Color.TRANSPARENT);
                handler.sendEmptyMessageDelayed(52,200);
            }else if(msg.what == 52){
                iv_bg_1.setBackgroundColor(Color.TRANSPARENT);
                iv_bg_2.setBackgroundColor(Color.parseColor("#99000000"));
                handler.sendEmptyMessageDelayed(51,200);
            }
        }
    };
    protected void initData() {
        // A missing extra reads as 0, which matches no case, but flashUtils is still created
        // below.
        int type = getIntent().getIntExtra("type",0);
        switch (type){
            case 1:
                findViewById(R.id.rl_1).setVisibility(View.VISIBLE);
                break;
            case 2:
                findViewById(R.id.rl_2).setVisibility(View.VISIBLE);
                // Queued rather than run at once, so 21 is handled only after onCreate returns and
                // initView has already set rl_2 and iv_2_bg.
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
                // Queuing both codes starts two interleaved chains, so each 200 ms tick handles
                // one 51 and one 52. The message handled last wins the tick: at 0 ms 51 then 52
                // run, leaving iv_bg_2 shaded, and at 200 ms 52 then 51 run, leaving iv_bg_1
                // shaded, so the shade swaps every tick.
                handler.sendEmptyMessage(51);
                handler.sendEmptyMessage(52);
                break;
        }
        // Created after the switch, but only messages 11 and 12 use it, and those are first sent
        // by a click, so it exists by then.
        flashUtils = new FlashUtils();
        flashUtils.init(this);
    }

    /**
     * True while the 11/12 loop runs; starting false makes the first tap turn blinking on.
     */
    private boolean light = false;

    private void changeLight() {
        // Turning off closes flashUtils first and then drops any pending 11 or 12. Clicks and
        // messages share the main thread, so no queued 11 can reopen it afterwards.
        if(light){
            iv_open.setImageResource(R.mipmap.btn_multifunction_screen_lights_switch);
            flashUtils.close();
            handler.removeMessages(11);
            handler.removeMessages(12);
            light = false;
        }else{
            iv_open.setImageResource(R.mipmap.close_icon);
            handler.sendEmptyMessage(11);
            light = true;
        }
    }

    /**
     * Starts false, so the first tap on iv_click paints rl_3 white, the next tap paints it black,
     * and so on.
     */
    private boolean windwo_3_bg = false;
    private void changeWindowBg() {
        if(windwo_3_bg){
            findViewById(R.id.rl_3).setBackgroundColor(getResources().getColor(R.color.black));
            windwo_3_bg = false;
        }else{
            findViewById(R.id.rl_3).setBackgroundColor(getResources().getColor(R.color.white));
            windwo_3_bg = true;
        }
    }

    private void changeBackground(int position) {
        LinearLayout ll_4 = findViewById(R.id.ll_4);
        // White is the fallback for positions outside 1 to 7. For example, changeBackground(3)
        // replaces it with color_b22222 before ll_4 is painted.
        int bg = getResources().getColor(R.color.white);
        switch (position){
            case 1:
                bg = getResources().getColor(R.color.color_8a2be2);
                break;
            case 2:
                bg = getResources().getColor(R.color.color_0000ff);
                break;
            case 3:
                bg = getResources().getColor(R.color.color_b22222);
                break;
            case 4:
                bg = getResources().getColor(R.color.color_ffff00);
                break;
            case 5:
                bg = getResources().getColor(R.color.color_00ffff);
                break;
            case 6:
                bg = getResources().getColor(R.color.color_8b4513);
                break;
            case 7:
                bg = getResources().getColor(R.color.color_00ff00);
                break;
        }
        ll_4.setBackgroundColor(bg);
    }

    @Override
    public void finish() {
        super.finish();
        // super.finish() does not destroy the activity at once, so the queue is emptied here to
        // stop loops that would otherwise keep re-posting themselves.
        handler.removeCallbacksAndMessages(null);
        // Closing here covers exits where the last handled message was 11, which leaves flashUtils
        // open.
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
