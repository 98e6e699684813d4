// Shared by the ad SDK stand-ins (com.qq.e, com.kwad, com.meishu, com.anythink, com.cat,
// com.baidu, com.bytedance.sdk.openadsdk); no vendor's code. How their loads and shows answer:
// on the main looper, an empty id is an error, an id ending in "404" has no fill, any other id
// loads; a show reports the ad shown, then (in the next message) closed.
package adstandin;

import android.os.Handler;
import android.os.Looper;

public final class AdStandIn {
    private AdStandIn() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void load(String id, Runnable error, Runnable noFill, Runnable loaded) {
        post(() -> {
            if (id == null || id.isEmpty()) {
                error.run();
            } else if (id.endsWith("404")) {
                noFill.run();
            } else {
                loaded.run();
            }
        });
    }

    public static void show(Runnable shown, Runnable closed) {
        post(() -> {
            shown.run();
            post(closed);
        });
    }
}
