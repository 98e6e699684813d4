package com.jq.ads.feedback;

import android.app.Activity;

import com.jq.ads.entity.AdPushEntity;
import com.jq.ads.entity.ControlConfigBean;
import com.jq.ads.http.HttpRequest;
import com.jq.ads.utils.AppControllerUtil;

/**
 * Feedback on an ad shown through a mediated network: when the configuration's switch named key
 * is on, the ad is reported to the server under that key.
 */
public class InterceptFeedbackGM {
    public static void run(Activity activity, String key, String position, AdPushEntity adPushEntity) {
        ControlConfigBean.ConfBean entity = AppControllerUtil.getEntity(key);
        if (entity == null || entity.getSwitchs() != 1) return;
        adPushEntity.position = position;
        HttpRequest.getInstance(activity).adPush(adPushEntity, key, 1, null);
    }
}
