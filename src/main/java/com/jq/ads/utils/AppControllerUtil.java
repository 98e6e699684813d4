package com.jq.ads.utils;

import com.jq.ads.entity.ControlConfigBean;

/**
 * The switches of the ad configuration, as HttpRequest.getAdsConfigure last received them.
 */
public class AppControllerUtil {
    private static ControlConfigBean config;

    public static void setConfig(ControlConfigBean controlConfig) {
        // This replaces the whole set. Passing null makes every getEntity return null.
        config = controlConfig;
    }

    /** The switch named key, or null when the configuration has none. */
    public static ControlConfigBean.ConfBean getEntity(String key) {
        if (config == null || config.getControls() == null) return null;
        for (ControlConfigBean.ConfBean bean : config.getControls()) {
            // On duplicate keys the first one wins. key must not be null, since equals is called
            // on it.
            if (key.equals(bean.getKey())) return bean;
        }
        return null;
    }
}
