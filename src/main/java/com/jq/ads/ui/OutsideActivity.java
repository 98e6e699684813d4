package com.jq.ads.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jq.ads.outside.NetworkAvailableFragment;
import com.jq.ads.outside.ClearResultFragment;
import com.jq.ads.outside.ExpressSceneBaseFragment;
import com.jq.ads.outside.PhoneFragment;
import com.jq.ads.utils.InterceptActivity;

/**
 * Base of the pages that can be opened from outside the app. The "ad_position_page" extra names
 * the page: "app_in" is the tools page itself, each other page shows its scene (with its ad)
 * over the activity when a subclass calls showAdController.
 */
public class OutsideActivity extends AppCompatActivity {

    public static final String EXTRA_AD_POSITION_PAGE = "ad_position_page";
    /** The tools page: no scene. */
    public static final String PAGE_APP_IN = "app_in";
    /** The network-available scene: scan, speed-up and close. */
    public static final String PAGE_NETWORK = "network_available";
    /** The clean-result scene: the cleared size, closable after 3 s. */
    public static final String PAGE_CLEAR_RESULT = "clear_result";
    /** The hang-up scene: a close button and the ad. */
    public static final String PAGE_HANG_UP = "hang_up";

    public String adPositionPage;
    /** Set by the subclasses once the scene has been shown, so it is shown once. */
    public boolean isShowAd = false;

    protected InterceptActivity interceptActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adPositionPage = getIntent().getStringExtra(EXTRA_AD_POSITION_PAGE);
        // A start without the extra counts as the tools page, so showAdController then shows no
        // scene.
        if (adPositionPage == null) {
            adPositionPage = PAGE_APP_IN;
        }
        // There is one InterceptActivity per activity, shared with its scene fragment. It is
        // released only in finish.
        interceptActivity = new InterceptActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /** Shows the scene of this activity's page; the tools page and unknown pages have none. */
    public void showAdController(Activity activity) {
        ExpressSceneBaseFragment fragment;
        if (PAGE_NETWORK.equals(adPositionPage)) {
            fragment = new NetworkAvailableFragment(adPositionPage, this, interceptActivity);
        } else if (PAGE_CLEAR_RESULT.equals(adPositionPage)) {
            fragment = new ClearResultFragment(adPositionPage, this, interceptActivity);
        } else if (PAGE_HANG_UP.equals(adPositionPage)) {
            fragment = new PhoneFragment(adPositionPage, this, interceptActivity);
        } else {
            return;
        }
        // The scene replaces the whole content view. commitAllowingStateLoss lets this run after
        // the state is saved, and then the transaction is not kept if the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void finish() {
        super.finish();
        // The ads are released when finish is called. An activity that is destroyed without finish
        // does not reach this.
        if (interceptActivity != null) {
            interceptActivity.release();
        }
    }
}
