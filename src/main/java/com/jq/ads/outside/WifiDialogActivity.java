package com.jq.ads.outside;

import android.animation.Animator;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.jq.ads.R;
import com.jq.ads.sp.SPUtils;

/**
 * Dialog-style screen that shows the current network name, a testing panel for two seconds, then a
 * result panel. Only the close icon dismisses it, because the back key is ignored.
 */
public class WifiDialogActivity extends Activity {
    private LottieAnimationView  lav_wifi_dialog;
    private TextView tv_wifi_desc;
    private TextView tv_wifi_name;
    private TextView tv_speed_name;
    private TextView tv_speed;
    private TextView tv_slow_name;
    private LinearLayout ll_slow;
    private LinearLayout ll_fast;
    private ImageView iv_close;
    private RelativeLayout rl_testing;

    private String wifiName;
    private String wifiShow;
    private String wifiSpeed;
    private Context mContext;
    private FrameLayout fl_ad;
    private static View adView;

    public static void start(Context context) {
        context.startActivity(getIntent(context));
    }

    private static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WifiDialogActivity.class);
        // NEW_TASK lets start() be called from a non-activity context such as the application or a
        // service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_dialog);
        initView();
        initData();
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Removes the notification posted under this id once the dialog is on screen.
        notificationManager.cancel(611611);
    }


    protected void initView() {
        lav_wifi_dialog = findViewById(R.id.lav_wifi_dialog);
        tv_wifi_desc = findViewById(R.id.tv_wifi_desc);
        tv_wifi_name = findViewById(R.id.tv_wifi_name);
        tv_speed_name = findViewById(R.id.tv_speed_name);
        tv_speed = findViewById(R.id.tv_speed);
        tv_slow_name = findViewById(R.id.tv_slow_name);
        ll_slow = findViewById(R.id.ll_slow);
        ll_fast = findViewById(R.id.ll_fast);
        rl_testing = findViewById(R.id.rl_testing);
        // Starts in the testing state; showSpeedResult swaps to the fast panel later.
        ll_slow.setVisibility(View.GONE);
        ll_fast.setVisibility(View.GONE);
        rl_testing.setVisibility(View.VISIBLE);
        iv_close = findViewById(R.id.iv_wifi_close);
        fl_ad = findViewById(R.id.fl_ad);

    }

    private void initData() {
        mContext = getApplicationContext();
        tv_wifi_name.setText(WifiUtil.getInstance(this).getSSID());
        Handler handler = new Handler();
        // After 2000 ms the testing panel is replaced by the result.
        handler.postDelayed(() -> showSpeedResult(), 2000);

        lav_wifi_dialog.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        // The close icon fades in over 6 s, and fillAfter keeps it opaque afterwards. Its click
        // listener is active from the start, so it can be tapped while still faint.
        alphaAnimation.setDuration(6000);
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setFillAfter(true);
        iv_close.setAnimation(alphaAnimation);

        iv_close.setOnClickListener((v) -> {
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * The result always shows the fast panel, and ll_slow stays hidden. The stored name replaces
     * the labels only when it is non-empty; otherwise the layout text stays.
     */
    private void showSpeedResult() {
        wifiName  =  SPUtils.getInstance().getString("wifi_name");
        wifiShow  =  SPUtils.getInstance().getString("wifi_show");
        tv_speed.setText("网速十分给力");
        if(!TextUtils.isEmpty(wifiName)) {
            tv_speed_name.setText(wifiName);
            tv_slow_name.setText(wifiName);
        }
        ll_slow.setVisibility(View.GONE);
        ll_fast.setVisibility(View.VISIBLE);
        rl_testing.setVisibility(View.GONE);

    }

    /**
     * Left empty so the back key does not close the dialog.
     */
    @Override
    public void onBackPressed() {

    }
}
