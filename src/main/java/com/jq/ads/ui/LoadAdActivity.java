package com.jq.ads.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the tool screens opened from inside the app: adPositionPage is the page its starter
 * named in the "ad_position_page" extra.
 */
public class LoadAdActivity extends AppCompatActivity {
    /** The screen created last, set by the subclass before super.onCreate; cleared when it goes. */
    public static LoadAdActivity instance;
    protected String adPositionPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null when the starter set no extra. Unlike OutsideActivity, there is no default
        // here.
        adPositionPage = getIntent().getStringExtra("ad_position_page");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the screen that still holds instance clears it, so a newer screen already stored
        // there keeps its place.
        if (instance == this) {
            instance = null;
        }
    }
}
