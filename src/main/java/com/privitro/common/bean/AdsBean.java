/*
 * Gson target for the ad config root: a version string plus a map from ad position to ConfigBean.
 */
package com.privitro.common.bean;

import java.util.Map;

/** The whole ad config: one ConfigBean for each ad position. */
public class AdsBean {
    private String version;
    private Map<String, ConfigBean> ads;

    public String getVersion() {
        return version;
    }

    /**
     * Null when the config has no ads map or no entry for that position.
     */
    public ConfigBean getAdBean(String placement) {
        return ads == null ? null : ads.get(placement);
    }
}
