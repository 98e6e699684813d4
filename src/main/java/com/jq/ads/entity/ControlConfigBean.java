package com.jq.ads.entity;

import java.util.List;

/**
 * The switches of the ad configuration ("controls"), each named by its key.
 */
public class ControlConfigBean {
    private List<ConfBean> controls;

    public List<ConfBean> getControls() {
        return controls;
    }

    public static class ConfBean {
        private String key;
        private int switchs;

        public String getKey() {
            return key;
        }

        public int getSwitchs() {
            return switchs;
        }
    }
}
