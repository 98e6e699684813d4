// Stand-in for the drama SDK's IDPWidget: a small working replacement, not the vendor's code.
// A widget is shown through its fragment.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();

    /** Switches to the 1-based episode and reports it playing. */
    void setCurrentDramaIndex(int index);
}
