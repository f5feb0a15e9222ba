/*
 * Loads the config asset once, lazily, into a JsonObject root. That root is shared by the typed
 * AdsBean view, the switch lookups and ParametersConfig. Both lazy getters are synchronized on the
 * class, so concurrent first calls parse the asset only once.
 */
package com.privitro.common.config;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kunyu.lib.app_proxy.app.AppProxy;
import com.privitro.common.bean.AdsBean;
import com.privitro.utils.JsonAssetLoader;

/** The ad config shipped as an asset (ads by position, parameters by format), read once with Gson. */
public final class PriviTroConfig {
    static final String ASSET = "privitro_config.json";
    private static JsonObject root;
    private static AdsBean adsBean;

    private PriviTroConfig() {}

    static synchronized JsonObject getRoot() {
        if (root == null) {
            String text = JsonAssetLoader.readAssetText(AppProxy.getContext(), ASSET);
            // Empty text gives an empty root, so every later lookup finds nothing instead of
            // failing.
            root = text.isEmpty() ? new JsonObject() : new Gson().fromJson(text, JsonObject.class);
        }
        return root;
    }

    public static synchronized AdsBean getAdsBean() {
        if (adsBean == null) {
            adsBean = new Gson().fromJson(getRoot(), AdsBean.class);
        }
        return adsBean;
    }

    public static boolean getSwitch(String name) {
        JsonObject switches = getRoot().getAsJsonObject("switches");
        // A missing switches object or a missing name reads as false.
        return switches != null && switches.has(name) && switches.get(name).getAsBoolean();
    }

    public static String getAdConfigVersion() {
        String version = getAdsBean().getVersion();
        // An empty string when the config has no version.
        return version == null ? "" : version;
    }
}
