package com.jq.ads.ui.daziban;

import android.app.Activity;
import android.content.Intent;

/**
 * The warning-light screen: the same screen as its siblings, opened under its own name.
 */
public class JingshidengActivity extends JingdengActivity {

    public static void startActivity(Activity from, int type) {
        Intent intent = new Intent(from, JingshidengActivity.class);
        intent.putExtra("type", type);
        // The screen is opened as the in-app page. type is passed through unchanged.
        intent.putExtra("ad_position_page", "app_in");
        from.startActivity(intent);
    }
}
