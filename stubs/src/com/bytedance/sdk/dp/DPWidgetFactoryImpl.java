// Stand-in for the drama SDK's widget factory implementation: a small working replacement, not
// the vendor's code. Answers from the catalogue DPSdk loaded, always on the main looper.
package com.bytedance.sdk.dp;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DPWidgetFactoryImpl implements IDPWidgetFactory {
    static final int ERROR_NOT_STARTED = -1;
    static final int ERROR_BAD_ARGUMENT = -2;

    @Override
    public void requestDramaCategoryList(final DramaCategoryCallback callback) {
        final DPCatalogue c = DPSdk.catalogue();
        post(new Runnable() {
            @Override
            public void run() {
                if (c == null) {
                    callback.onError(ERROR_NOT_STARTED, "DPSdk has not started");
                } else {
                    callback.onSuccess(new ArrayList<>(c.categories));
                }
            }
        });
    }

    @Override
    public void requestDramaByCategory(String category, int page, int count, DramaCallback callback) {
        DPCatalogue c = DPSdk.catalogue();
        if (c == null) {
            error(callback, ERROR_NOT_STARTED, "DPSdk has not started");
        } else if (category == null || !c.categories.contains(category)) {
            error(callback, ERROR_BAD_ARGUMENT, "unknown category: " + category);
        } else {
            answer(c.byCategory(category), page, count, callback);
        }
    }

    @Override
    public void requestAllDramaByRecommend(int page, int count, DramaCallback callback) {
        DPCatalogue c = DPSdk.catalogue();
        if (c == null) {
            error(callback, ERROR_NOT_STARTED, "DPSdk has not started");
        } else {
            answer(c.recommended(), page, count, callback);
        }
    }

    @Override
    public void searchDrama(String keyword, boolean fuzzy, int page, int count, DramaCallback callback) {
        DPCatalogue c = DPSdk.catalogue();
        if (c == null) {
            error(callback, ERROR_NOT_STARTED, "DPSdk has not started");
        } else if (keyword == null || keyword.isEmpty()) {
            error(callback, ERROR_BAD_ARGUMENT, "empty keyword");
        } else {
            answer(c.search(keyword, fuzzy), page, count, callback);
        }
    }

    /** Null when the SDK has not started. */
    @Override
    public IDPWidget createDraw(DPWidgetDrawParams params) {
        DPCatalogue c = DPSdk.catalogue();
        if (c == null || params == null) return null;
        List<DPDrama> feed = c.recommended();
        if (feed.isEmpty()) return null;
        // Only params.listener reaches the widget here; adOffset, drawContentType and hideClose
        // are ignored, while the real SDK applies them to the feed it shows.
        return DPPlayerWidget.draw(feed, params.listener);
    }

    /** Null when the SDK has not started or no drama is given. */
    @Override
    public IDPWidget createDramaDetail(DPWidgetDramaDetailParams params) {
        if (DPSdk.catalogue() == null || params == null || params.drama == null) return null;
        return DPPlayerWidget.detail(params.drama, params.index, params.listener);
    }

    private static void answer(List<DPDrama> all, final int page, final int count, final DramaCallback callback) {
        if (page < 1 || count < 1) {
            error(callback, ERROR_BAD_ARGUMENT, "page and count must be at least 1");
            return;
        }
        final List<DPDrama> items = DPCatalogue.page(all, page, count);
        final Map<String, Object> info = new HashMap<>();
        info.put("total", all.size());
        info.put("page", page);
        info.put("has_more", (long) page * count < all.size());
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(items, info);
            }
        });
    }

    private static void error(final DramaCallback callback, final int code, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, msg);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
