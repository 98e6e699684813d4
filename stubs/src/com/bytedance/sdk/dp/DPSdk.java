// Stand-in for the drama SDK's DPSdk entry point: a small working replacement, not the vendor's
// code. init() loads the catalogue from the classpath; start() reports whether it loaded.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class DPSdk {
    public interface StartListener {
        void onStartComplete(boolean isSuccess, String message);
    }

    private static volatile DPCatalogue catalogue;
    private static volatile boolean started;
    private static final IDPWidgetFactory FACTORY = new DPWidgetFactoryImpl();

    private DPSdk() {
    }

    public static void init(Context context) {
        catalogue = DPCatalogue.load();
    }

    /** Answers on the main looper: success when init() loaded the catalogue. */
    public static void start(final StartListener listener) {
        final boolean ok = catalogue != null;
        started = ok;
        final String message = ok ? "success"
                : "catalogue " + DPCatalogue.RESOURCE + " not loaded (call init first)";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onStartComplete(ok, message);
            }
        });
    }

    public static boolean isStartSuccess() {
        return started;
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }

    /** The loaded catalogue once start() succeeded, else null. */
    static DPCatalogue catalogue() {
        return started ? catalogue : null;
    }
}
