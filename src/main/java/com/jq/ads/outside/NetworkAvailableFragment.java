package com.jq.ads.outside;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jq.ads.R;
import com.jq.ads.ui.OutsideActivity;
import com.jq.ads.utils.InterceptActivity;
import com.jq.ads.utils.RandomHelper;
import com.jq.ads.utils.ThreadExecutor;
import com.jq.ads.widget.NumberProgressBar;

import java.util.Timer;
import java.util.TimerTask;

public class NetworkAvailableFragment extends ExpressSceneBaseFragment {

    static final String TAG = NetworkAvailableFragment.class.getSimpleName();

    public NetworkAvailableFragment(String position, OutsideActivity outSideActivity, InterceptActivity interceptActivity) {
        super(position, outSideActivity, interceptActivity);
    }

    private int dialogWidth = 0;

    private boolean isCleanCompleted = false;

    TextView close_timer;
    int close_timer_index = 3;
    Timer mTimer;
    MyTimerTask mTimerTask;

    // Counts the close button down once per second, then turns it into an "X" that finishes the activity
    private class MyTimerTask extends TimerTask {
        public void run() {
            mHandler.post(new Runnable() {
                public void run() {
                    close_timer_index--;
                    close_timer.setText(close_timer_index+"");
                    if(close_timer_index < 0) {
                        close_timer.setText("X");
                        mTimer.cancel();
                        close_timer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getActivity().finish();
                            }
                        });
                    }
                }
            });
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_ad_network, container, false);
    }

    public void onViewCreated(final View view, Bundle savedInstanceState) {
        final View package_tip_layout = view.findViewById(R.id.package_tip_layout);

        final View layout_index_memory_clean_loading = view.findViewById(R.id.layout_index_memory_clean_loading);

        final TextView package_action_tip = view.findViewById(R.id.package_action_tip);
        final TextView package_action_tip2 = view.findViewById(R.id.package_action_tip2);

        final Button start_clean = view.findViewById(R.id.start_clean);

        final NumberProgressBar clean_progress = view.findViewById(R.id.clean_progress);

        close_timer = view.findViewById(R.id.close_timer);
        close_timer.setText(close_timer_index + "");

        clean_progress.setProgress(10);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int progress = clean_progress.getProgress();
                if (progress >= 100) {
                    clean_progress.setProgress(100);

                    clean_progress.removeCallbacks(this);

                    clean_progress.setVisibility(View.GONE);
                    package_action_tip2.setText("扫描完成");
                    start_clean.setText("提速");

                    start_clean.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            start_clean.setVisibility(View.INVISIBLE);
                            package_tip_layout.setVisibility(View.GONE);
                            layout_index_memory_clean_loading.setVisibility(View.VISIBLE);
                            startClean(view);
                        }
                    });
                    return;
                }

                progress += RandomHelper.getRandom(9, 20);
                if (progress >= 95) {
                    clean_progress.setProgress(100);
                } else {
                    clean_progress.setProgress(progress);
                }
                mHandler.postDelayed(this, 400);
            }
        }, 500);

        FrameLayout express_container = view.findViewById(R.id.package_ad);

        mTimer = new Timer(true);
        mTimerTask = new MyTimerTask();
        mTimer.schedule(mTimerTask, 1000, 1000);

        OutSideAdHelp.getInstance(getActivity()).loadExpressAd(position, outsideActivity, express_container, addAdShowTimeUtil, interceptActivity);
    }

    Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    private void startClean(final View view) {
        ThreadExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                final View layout_index_memory_clean_loading = view.findViewById(R.id.layout_index_memory_clean_loading);
                final View layout_index_memory_clean_loading2 = view.findViewById(R.id.layout_index_memory_clean_loading2);

                final ImageView loading3 = view.findViewById(R.id.loading3);

                ScaleAnimation mScaleAnimation = new ScaleAnimation(1, 0.1f, 1, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                mScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        layout_index_memory_clean_loading.setVisibility(View.GONE);
                        layout_index_memory_clean_loading2.setVisibility(View.VISIBLE);

                        ScaleAnimation mScaleAnimation2 = new ScaleAnimation(0, 1f, 0, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        mScaleAnimation2.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                                AnimationDrawable animationDrawable = new AnimationDrawable();
                                animationDrawable.addFrame(getActivity().getDrawable(R.drawable.ic_finish_anim1), 300);
                                animationDrawable.addFrame(getActivity().getDrawable(R.drawable.ic_finish_anim2), 300);
                                animationDrawable.addFrame(getActivity().getDrawable(R.drawable.ic_finish_anim3), 300);
                                animationDrawable.setOneShot(false);
                                loading3.setImageDrawable(animationDrawable);

                                isCleanCompleted = true;

                                ThreadExecutor.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                            getActivity().finish();
                                        }
                                    }
                                }, 1500);

                                animationDrawable.start();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        mScaleAnimation2.setDuration(600);
                        layout_index_memory_clean_loading2.startAnimation(mScaleAnimation2);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mScaleAnimation.setDuration(300);
                layout_index_memory_clean_loading.startAnimation(mScaleAnimation);
            }
        }, 1000);

        ImageView loading1 = view.findViewById(R.id.loading1);

        AnimationDrawable animationDrawable1 = new AnimationDrawable();
        animationDrawable1.addFrame(getActivity().getDrawable(R.drawable.ic_cooling_f1), 350);
        animationDrawable1.addFrame(getActivity().getDrawable(R.drawable.ic_cooling_f2), 300);
        animationDrawable1.addFrame(getActivity().getDrawable(R.drawable.ic_cooling_f3), 300);
        animationDrawable1.setOneShot(false);

        loading1.setImageDrawable(animationDrawable1);
        animationDrawable1.start();
    }

    public Animation shakeAnimation(int CycleTimes) {
        RotateAnimation rotate = new RotateAnimation(0, 15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        CycleInterpolator cycleInterpolator = new CycleInterpolator(CycleTimes);
        rotate.setInterpolator(cycleInterpolator);
        rotate.setRepeatCount(20);
        rotate.setDuration(600);
        rotate.setStartOffset(500);
        return rotate;
    }
}
