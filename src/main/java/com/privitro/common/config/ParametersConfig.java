/*
 * Parses the "parameters" object of the shipped config once, when the class initializes, into
 * three maps keyed by ad position: splash, native and interstitial. getPositionParameterBean
 * searches them in that order, so a position found in more than one format resolves to splash
 * first, then native. The other lookups take one of these maps and return null at any missing step
 * instead of throwing.
 */
package com.privitro.common.config;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.privitro.common.bean.ParameterBean;

import java.util.HashMap;
import java.util.Map;

/** The load parameters of each ad position, by format, from the shipped config's "parameters". */
public final class ParametersConfig {
    /**
     * read calls PriviTroConfig.getRoot, which loads the asset on first use. A malformed format
     * section therefore throws during class initialization.
     */
    public static final Map<String, ParameterBean> splashConfigs = read("splash");
    public static final Map<String, ParameterBean> nativeConfigs = read("native");
    public static final Map<String, ParameterBean> interstitialConfigs = read("interstitial");

    private ParametersConfig() {}

    private static Map<String, ParameterBean> read(String format) {
        // Always a fresh map, empty when the format is absent, so the static fields are never
        // null.
        Map<String, ParameterBean> map = new HashMap<>();
        JsonObject parameters = PriviTroConfig.getRoot().getAsJsonObject("parameters");
        if (parameters != null && parameters.has(format)) {
            // Gson builds each position's ParameterBean, keeping the field defaults for keys the
            // JSON leaves out.
            map.putAll(new Gson().<Map<String, ParameterBean>>fromJson(parameters.get(format),
                    new TypeToken<Map<String, ParameterBean>>() {}.getType()));
        }
        return map;
    }

    public static ParameterBean getPositionParameterBean(String position) {
        ParameterBean bean = splashConfigs.get(position);
        if (bean == null) bean = nativeConfigs.get(position);
        // A position found only in interstitialConfigs misses the first two maps and is found
        // here; a position found in none gives null.
        return bean != null ? bean : interstitialConfigs.get(position);
    }

    public static ParameterBean getPlacementConfig(Map<String, ParameterBean> params, String placement) {
        return params == null ? null : params.get(placement);
    }

    /**
     * Returns the first LayerConf with that layer number, so any later entry with the same number
     * is ignored.
     */
    public static ParameterBean.LayerConf getLayerConfig(Map<String, ParameterBean> params, String placement, int layer) {
        ParameterBean bean = getPlacementConfig(params, placement);
        if (bean != null && bean.getLayers() != null) {
            for (ParameterBean.LayerConf conf : bean.getLayers()) {
                if (conf.getLayer() == layer) return conf;
            }
        }
        return null;
    }

    public static ParameterBean.TypeConf getTypeConfig(Map<String, ParameterBean> params, String placement, String cType) {
        ParameterBean bean = getPlacementConfig(params, placement);
        // A null cType matches nothing, not even a TypeConf that leaves cType out.
        if (bean != null && bean.getTypes() != null && cType != null) {
            for (ParameterBean.TypeConf conf : bean.getTypes()) {
                if (cType.equals(conf.getCType())) return conf;
            }
        }
        return null;
    }
}
