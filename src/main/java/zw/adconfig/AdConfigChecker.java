/*
 * Decides whether ad loading may go ahead, using a map of per-position parameters, and keeps an
 * in-memory show count for each ad unit id. The position, layer and unit checks read their
 * settings through ParametersConfig. recordAdShow increments the count that isIdAllowed later
 * compares with the limit. The counts live in a static map for the life of the process and are
 * never reset. The load and result methods only write debug log lines.
 */
package zw.adconfig;

import android.util.Log;

import com.privitro.common.bean.ItemBean;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks an ad position, layer or ad unit against its parameters before a load, and counts the shows that
 * the per-unit limit (ParameterBean.idShowLimit, 0 = none) is checked against.
 */
public final class AdConfigChecker {
    public static final AdConfigChecker Companion = new AdConfigChecker();
    private static final String TAG = "AdConfigChecker";
    /**
     * Shared by isIdAllowed and recordAdShow, which are both synchronized on the class, so a read
     * cannot interleave with an increment.
     */
    private static final Map<String, Integer> shows = new HashMap<>();

    private AdConfigChecker() {}

    public static boolean hasConfig(Map<String, ParameterBean> configs, String position) {
        // Only tests whether the key exists, so a position mapped to a null bean still counts.
        return configs != null && configs.containsKey(position);
    }

    public static boolean isPositionEnabled(Map<String, ParameterBean> configs, String position) {
        ParameterBean bean = ParametersConfig.getPlacementConfig(configs, position);
        // A position with no settings counts as disabled.
        return bean != null && bean.isOpen();
    }

    public static boolean isLayerAllowed(Map<String, ParameterBean> configs, String position, int layer) {
        ParameterBean.LayerConf conf = ParametersConfig.getLayerConfig(configs, position, layer);
        // Unlike a position, a layer with no settings is allowed; only a layer explicitly set to
        // closed is blocked.
        return conf == null || conf.isOpen();
    }

    public static synchronized boolean isIdAllowed(Map<String, ParameterBean> configs, String position, String id,
                                                   String cType, String idType) {
        ParameterBean bean = ParametersConfig.getPlacementConfig(configs, position);
        // No settings, or a limit of 0 or less, means unlimited.
        if (bean == null || bean.getIdShowLimit() <= 0) {
            return true;
        }
        Integer count = shows.get(id);
        // A unit never shown passes. With a limit of 3, counts 0 to 2 pass, and the unit is
        // refused after its third recorded show.
        return count == null || count < bean.getIdShowLimit();
    }

    public static synchronized void recordAdShow(String typeName, String sourceName, ParameterBean bean,
                                                 String position, ItemBean item) {
        // The key is the item's id, the same key isIdAllowed looks up; the first show stores 1.
        Integer count = shows.get(item.getId());
        shows.put(item.getId(), count == null ? 1 : count + 1);
    }

    public static void recordPosition(String position) {
        Log.d(TAG, "request " + position);
    }

    public static void recordLoadStart(String position, int layer) {
        Log.d(TAG, "load " + position + " layer " + layer);
    }

    public static void onLoadStarted(String position, ItemBean item) {
        Log.d(TAG, "load " + position + " unit " + item.getId());
    }

    public static void checkLoadResult(String typeName, String sourceName, int code, int subCode, ParameterBean bean,
                                       String position, ItemBean item) {
        Log.d(TAG, "loaded " + position + " unit " + item.getId() + ": " + code + "/" + subCode);
    }
}
