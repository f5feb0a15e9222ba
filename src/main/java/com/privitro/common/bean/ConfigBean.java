/*
 * Gson target for one ad position, mapping placement names to their PlacementConfig.
 */
package com.privitro.common.bean;

import com.privitro.common.config.PlacementConfig;

import java.util.Map;

/** The config of one ad position: its placements by name. */
public class ConfigBean {
    private Map<String, PlacementConfig> placements;

    /**
     * Returns the map as parsed; it is null when the config leaves placements out.
     */
    public Map<String, PlacementConfig> getPlacementConfigMap() {
        return placements;
    }
}
