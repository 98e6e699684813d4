// Stand-in for the drama SDK's IDPDramaListener: a small working replacement, not the vendor's
// code. Events of the drama player; override the ones needed.
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPDramaListener {
    public void onDPVideoPlay(Map<String, Object> map) {
    }

    public void onDPVideoCompletion(Map<String, Object> map) {
    }
}
