/*
 * Builds one parameter map per ad event and records it under a fixed event name through the
 * Analytics singleton. Every reporter starts from params, which always fills unit, position,
 * position_id, layer and type, even with null values. It adds one chance entry only when a
 * chanceKey is given. Some reporters then put event-specific keys on top. The Companion instance
 * holds no state, because every method is static.
 */
package zw.stats;

import com.kunyu.lib.app_proxy.analytics.Analytics;

import java.util.HashMap;
import java.util.Map;

/** Counts the ad layer's loads, shows, impressions, clicks and failures with the analytics facade. */
public final class AdStatsReporter {
    public static final AdStatsReporter Companion = new AdStatsReporter();

    private AdStatsReporter() {}

    private static Map<String, Object> params(String adUnitId, String position, String positionId, int layer,
                                              String type, String chanceKey, String chanceValue) {
        Map<String, Object> params = new HashMap<>();
        params.put("unit", adUnitId);
        params.put("position", position);
        params.put("position_id", positionId);
        params.put("layer", layer);
        params.put("type", type);
        // The chance pair is stored under the caller's own key, so a null key drops the value too;
        // a key equal to a fixed name such as "layer" overwrites that entry.
        if (chanceKey != null) {
            params.put(chanceKey, chanceValue);
        }
        return params;
    }

    /** An ad position is asked for an ad. */
    public static void reportRequest(String position, String chanceKey, String chanceValue) {
        // A request is recorded with layer -1 and with null unit, position_id and type.
        Analytics.getInstance().record("ad_request", params(null, position, null, -1, null, chanceKey, chanceValue));
    }

    /** A layer starts loading. */
    public static void reportLoadStart(String position, int layer, String chanceKey, String chanceValue) {
        Analytics.getInstance().record("ad_layer_load", params(null, position, null, layer, null, chanceKey, chanceValue));
    }

    /** One item starts loading. */
    public static void reportLoadStart(String adUnitId, String position, String adTypeId, int layer, String cType,
                                       String chanceKey, String chanceValue) {
        // The item-level load puts ad_type on top of the shared map; cType fills the type entry,
        // and position_id stays null.
        Map<String, Object> params = params(adUnitId, position, null, layer, cType, chanceKey, chanceValue);
        params.put("ad_type", adTypeId);
        Analytics.getInstance().record("ad_load", params);
    }

    public static void reportLoadFail(String adUnitId, String position, String adTypeId, int layer, String cType,
                                      String chanceKey, String chanceValue, String error, boolean timedOut) {
        Map<String, Object> params = params(adUnitId, position, null, layer, cType, chanceKey, chanceValue);
        params.put("ad_type", adTypeId);
        params.put("error", error);
        // The error text and the timedOut flag are both kept, so timeouts and reported errors
        // share the single ad_load_fail event.
        params.put("timed_out", timedOut);
        Analytics.getInstance().record("ad_load_fail", params);
    }

    /** An ad was loaded and kept for the show. */
    public static void reportShow(String adUnitId, String position, String positionId, int layer, String type,
                                  String chanceKey, String chanceValue, boolean late) {
        Map<String, Object> params = params(adUnitId, position, positionId, layer, type, chanceKey, chanceValue);
        // The late flag is recorded under the ad_ready event name, not under a show event.
        params.put("late", late);
        Analytics.getInstance().record("ad_ready", params);
    }

    public static void reportImpression(String adUnitId, String position, String positionId, int layer, String type,
                                        String chanceKey, String chanceValue) {
        Analytics.getInstance().record("ad_impression", params(adUnitId, position, positionId, layer, type, chanceKey, chanceValue));
    }

    public static void reportClick(String adUnitId, String position, String positionId, int layer, String type,
                                   String chanceKey, String chanceValue) {
        Analytics.getInstance().record("ad_click", params(adUnitId, position, positionId, layer, type, chanceKey, chanceValue));
    }

    public static void reportFailed(String adUnitId, String position, String positionId, int layer, String type,
                                    String chanceKey, String chanceValue) {
        Analytics.getInstance().record("ad_show_fail", params(adUnitId, position, positionId, layer, type, chanceKey, chanceValue));
    }

    /** A slot's load ended without an ad to show. */
    public static void report(String position, int layer, String type, String chanceKey, String chanceValue) {
        // Unlike reportFailed, a slot failure carries no unit or position_id, only layer and type.
        Analytics.getInstance().record("ad_slot_fail", params(null, position, null, layer, type, chanceKey, chanceValue));
    }
}
