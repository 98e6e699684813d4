package com.jq.ads.ui.lottie.adutil;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.jq.ads.R;

/**
 * Every third use of a tool is held back by a reminder shown in the screen's express container:
 * a Lottie animation with a close button. The first uses go through.
 */
public class LottieAdUtil {
    private static final int REMIND_EVERY = 3;
    private final Activity activity;
    private final ViewGroup container;
    private int uses;

    public LottieAdUtil(Activity activity, int containerId) {
        this.activity = activity;
        // The container is looked up once, so the activity's content view must be set before this
        // runs. Otherwise showReminderDialog fails on a null container.
        this.container = activity.findViewById(containerId);
    }

    /** True when the reminder is up, or goes up for this use: the caller then drops its click. */
    public boolean showReminderDialog() {
        // While the reminder is up, every click is dropped and not counted.
        if (container.getVisibility() == View.VISIBLE) {
            return true;
        }
        // Counting starts at the first use. Uses 1 and 2 pass, 3 shows the reminder, 4 and 5 pass,
        // and 6 shows it again.
        if (++uses % REMIND_EVERY != 0) {
            return false;
        }
        container.removeAllViews();
        // With attachToRoot true, inflate returns the container itself, so the lookups below
        // search the whole container.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_lottie_reminder, container, true);
        LottieAnimationView lottie = view.findViewById(R.id.lav_reminder);
        lottie.playAnimation();
        view.findViewById(R.id.tv_reminder_close).setOnClickListener(v -> {
            lottie.cancelAnimation();
            // Hiding the container is what lets later clicks through again.
            container.setVisibility(View.GONE);
        });
        container.setVisibility(View.VISIBLE);
        return true;
    }
}
