/*
 * Drives an interstitial from the com.qq.e UnifiedInterstitialAD SDK behind the CAdBaseInterAction
 * contract, in two modes. load() caches an ad and reports onLoad, leaving display to show(), which
 * waits 200 ms and then shows the ad on the UI thread. showNoCache() builds its own ad, and its
 * receive callback displays that ad at once. For entries flagged as bidding, both receive
 * callbacks first run biddingSuccess(), which reads a price, compares it with the entry's minimum,
 * sends the SDK a win or loss notification and stores the price. Both modes share the
 * unifiedInterstitialAD and listener fields, so the last call to set them decides which ad and
 * listener later callbacks use.
 */
package com.jq.ads.adutil;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.jq.ads.entity.AdItemEntity;
import com.jq.ads.http.HttpRequest;
import com.jq.ads.utils.StringUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * 广点通插屏
 */

public class CInterActionGDT extends CAdBaseInterAction {

    String TAG = "CInterActionGDT";

    public CInterActionGDT(Activity a, AdItemEntity adItemEntity, String position, String type, int cache) {
        super(a, adItemEntity, position, type, cache);
    }

    @Override
    public void setAdId(String adid, String tag) {

    }

    /**
     * Both load() and showNoCache() replace this field. show() acts on whichever object was
     * assigned last, so after a showNoCache() it no longer reaches the ad cached by load().
     */
    public UnifiedInterstitialAD unifiedInterstitialAD;


    /**
     * This may be null, or may be replaced between load() and the SDK callbacks, so the callbacks
     * check it before use.
     */
    private CInterActionListener listener;

    @Override
    public void load(CInterActionListener listener) {
        // Bidding failure reports to the listener passed into this call, while other callbacks
        // read this.listener, which a later show() may replace.
        this.listener = listener;
        unifiedInterstitialAD = new UnifiedInterstitialAD(activity, adItemEntity.getId(), new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {//广告加载成功，可在此回调后进行广告展示
                        // A bidding entry must clear the minimum price before anything is reported
                        // as loaded. A failed bid ends here with onNoAD and an error push, and no
                        // load push is sent.
                        if (adItemEntity.getIsBidding() == 1) {
                            if (!biddingSuccess()) {
                                listener.onNoAD("bidding 失败");
                                pushErrorExt("bidding 失败");
                                return;
                            }
                        }
                        AdLog.adCache("广点通插屏缓存成功");
                        if (CInterActionGDT.this.listener != null) {
                            CInterActionGDT.this.listener.onLoad();
                        }
                        // Bidding entries already stored their price inside biddingSuccess(), so
                        // only non-bidding entries take the ECPM here.
                        if (adItemEntity.getIsBidding() != 1) {
                            setEcpm("" + unifiedInterstitialAD.getECPM());
                        }
                        pushLoadExt();
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        // The pushed message carries the error text, the code and the ad id; the
                        // listener receives only the SDK's error text.
                        String message = "广点通插屏错误===" + adError.getErrorMsg() + "    code====" + adError.getErrorCode() + "    广告id=====" + adItemEntity.getId() + "缓存";
                        Log.e("adCache", message);
                        if (CInterActionGDT.this.listener != null) {
                            CInterActionGDT.this.listener.onNoAD(adError.getErrorMsg());
                        }
                        HttpRequest.getInstance(activity).adPush(adItemEntity.getId(), position, "Interaction", "error", "2", 1, message);
                    }

                    @Override
                    public void onADOpened() {
                    }

                    @Override
                    public void onADExposure() {
                        if (CInterActionGDT.this.listener != null) {
                            CInterActionGDT.this.listener.onAdShow();
                        }
                        pushShowExt();
                    }

                    @Override
                    public void onADClicked() {
                        if (CInterActionGDT.this.listener != null) {
                            CInterActionGDT.this.listener.onAdClicked();
                        }
                        pushClickExt();
                    }

                    // Leaving the app is reported to the listener as a click, but no click push is
                    // sent.
                    @Override
                    public void onADLeftApplication() {
                        if (CInterActionGDT.this.listener != null) {
                            CInterActionGDT.this.listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onADClosed() {
                        if (CInterActionGDT.this.listener != null) {
                            CInterActionGDT.this.listener.onAdDismiss();
                        }
                    }

                    @Override
                    public void onRenderSuccess() {
                        Log.e("adCache", "广点通插屏错误===onRenderSuccess" + adItemEntity.getId() + "缓存");
                    }

                    @Override
                    public void onRenderFail() {
                        // A render failure is reported to the listener the same way as a load
                        // failure.
                        String message = "广点通插屏错误===onRenderFail" + adItemEntity.getId() + "缓存";
                        Log.e("adCache", message);
                        if (CInterActionGDT.this.listener != null) {
                            CInterActionGDT.this.listener.onNoAD(message);
                        }
                        HttpRequest.getInstance(activity).adPush(adItemEntity.getId(), position, "Interaction", "error", "2", 1, message);
                    }

                    @Override
                    public void onVideoCached() {
                    }
                });
        unifiedInterstitialAD.loadAD();

    }

    /**
     * This requires load() to have created unifiedInterstitialAD. The no-argument Handler binds to
     * the calling thread's Looper, so the call must come from a thread that has one. After 200 ms
     * the show is posted to the activity's UI thread.
     */
    @Override
    public void show(Activity a, ViewGroup v, CInterActionListener listener) {
        this.listener = listener;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                a.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        unifiedInterstitialAD.show(a);
                    }
                });
            }
        }, 200);


    }

    /**
     * Unlike load(), success here never calls onLoad. The listener first hears onAdShow from the
     * exposure callback, or onNoAD on failure.
     */
    @Override
    public void showNoCache(Activity a, CInterActionListener listener) {
        this.listener = listener;
        unifiedInterstitialAD = new UnifiedInterstitialAD(a, adItemEntity.getId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {//广告加载成功，可在此回调后进行广告展示
                if (adItemEntity.getIsBidding() == 1) {
                    if (!biddingSuccess()) {
                        listener.onNoAD("bidding 失败");
                        pushErrorExt("bidding 失败");
                        return;
                    }
                }
                // The ad is shown only while the activity is alive. If the activity is finishing,
                // the method returns before storing the price or pushing the load report.
                if (a != null && !a.isFinishing()) {
                    unifiedInterstitialAD.show();
                } else {
                    AdLog.adCache("广点通插屏activity已经结束");
                    return;
                }
                if (adItemEntity.getIsBidding() != 1) {
                    setEcpm("" + unifiedInterstitialAD.getECPM());
                }
                pushLoadExt();
            }

            @Override
            public void onNoAD(AdError adError) {
                String message = "广点通插屏错误===" + adError.getErrorMsg() + "    code====" + adError.getErrorCode() + "    广告id=====" + adItemEntity.getId();
                Log.e("adCache", message);
                if (CInterActionGDT.this.listener != null) {
                    CInterActionGDT.this.listener.onNoAD(adError.getErrorMsg());
                }
                pushErrorExt(message);
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
                if (CInterActionGDT.this.listener != null) {
                    CInterActionGDT.this.listener.onAdShow();
                }
                pushShowExt();
            }

            @Override
            public void onADClicked() {
                if (CInterActionGDT.this.listener != null) {
                    CInterActionGDT.this.listener.onAdClicked();
                }
                pushClickExt();
            }

            // These two callbacks use the listener passed to showNoCache(), not the field, so a
            // later show() does not redirect them.
            @Override
            public void onADLeftApplication() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onADClosed() {
                if (listener != null) {
                    listener.onAdDismiss();
                }
            }

            @Override
            public void onRenderSuccess() {
                Log.e("adCache", "广点通插屏错误===onRenderSuccess" + adItemEntity.getId() + "缓存");
            }

            @Override
            public void onRenderFail() {
                String message = "广点通插屏错误===onRenderFail" + adItemEntity.getId() + "缓存";
                Log.e("adCache", message);
                if (CInterActionGDT.this.listener != null) {
                    CInterActionGDT.this.listener.onNoAD(message);
                }
                HttpRequest.getInstance(a).adPush(adItemEntity.getId(), position, "Interaction", "error", "2", 1, message);
            }

            @Override
            public void onVideoCached() {
            }
        });
        unifiedInterstitialAD.loadAD();
    }

    /**
     * Returns true only when a positive price meets the entry's minimum bidding price. Style "2"
     * reads the numeric ECPM; style "1" and any other style read the ECPM level string, and the
     * price stays 0 when that string is empty.
     */
    private boolean biddingSuccess() {
        int adEcpm = 0;
        if (adItemEntity.getStyle().equals("1")) {
            String ecpmLevel = unifiedInterstitialAD.getECPMLevel();
            if (!StringUtils.isEmpty(ecpmLevel)) {
                adEcpm = Integer.parseInt(ecpmLevel);
                AdLog.i(TAG, pre + "getECPMLevel===" + adEcpm);
            }
        } else if (adItemEntity.getStyle().equals("2")) {
            adEcpm = unifiedInterstitialAD.getECPM();
            AdLog.i(TAG, pre + "getECPM===" + adEcpm);
        } else {
            String ecpmLevel = unifiedInterstitialAD.getECPMLevel();
            if (!StringUtils.isEmpty(ecpmLevel)) {
                adEcpm = Integer.parseInt(ecpmLevel);
                AdLog.i(TAG, pre + "getECPMLevel===" + adEcpm);
            }
        }

        // A price of 0 or less, including the case of an empty level string, counts as a lost bid,
        // and no notification is sent to the SDK.
        if (adEcpm > 0) {
            setEcpm("" + adEcpm);
            AdLog.i(TAG, pre + "gdt_ECPM===" + adEcpm);

            // Example with a minimum of 100: a price of 120 sends a win notification carrying 120
            // and returns true, while a price of 80 sends a loss notification carrying 100 and
            // returns false. In both cases setEcpm has already stored the bid price.
            if (adEcpm >= adItemEntity.getMinBiddingPrice()) {
                AdLog.adCache(pre + "比价成功当前价格 biddingCpm=" + adEcpm + " 最小价格=" + adItemEntity.getMinBiddingPrice());
                unifiedInterstitialAD.sendWinNotification(adEcpm);
                return true;
            } else {
                //竞价失败
                unifiedInterstitialAD.sendLossNotification(adItemEntity.getMinBiddingPrice(), 1, "1");
                AdLog.adCache(pre + "竞价失败 当前价格:" + adEcpm + "最小价格：" + adItemEntity.getMinBiddingPrice());
                return false;
            }
        } else {
            AdLog.i(TAG, pre + " 是bidding广告但是adEcpm===null");
            return false;
        }

    }
}
