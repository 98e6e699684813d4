// Stand-in for the Meishu ad SDK's splash ad (see loader.BaseAdLoader): a show puts a solid
// placeholder view into the container, reports it presented and exposed, then closed.
package com.meishu.sdk.core.ad.splash;

import android.view.View;
import android.widget.FrameLayout;

import com.meishu.sdk.core.loader.BaseAd;

public class ISplashAd extends BaseAd {
    public static final int PLACEHOLDER_COLOR = 0xFF3F6FD8;

    ISplashAd(SplashAdListener listener) {
        super(listener);
    }

    public void showAd(FrameLayout container) {
        View view = new View(container.getContext());
        view.setBackgroundColor(PLACEHOLDER_COLOR);
        container.addView(view, new FrameLayout.LayoutParams(-1, -1));
        ((SplashAdListener) listener).onAdPresent(this);
        present();
    }
}
