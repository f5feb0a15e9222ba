/*
 * Decides whether ads may be shown, and reads the remote ad configuration to choose which ad items
 * to load. Display gating runs through isAdsEnabled: it returns a manual override if one is set,
 * and otherwise compares elapsed time from SettingsStore against thresholds set by configure,
 * resetting the timer each time the check passes. The placement lookups all walk the same chain
 * from PriviTroConfig down to one PlacementConfig list. getBestAdId chains that lookup with
 * filterItems and pickWeightedItem to draw one ad id at random, weighted by cpm. All state is
 * static; the single instance exists so that EventBus can deliver AppEvent to onEvent.
 */
package com.privitro.utils;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.common.util.NetStateUtil;
import com.privitro.common.bean.AdsBean;
import com.privitro.common.bean.ConfigBean;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.PriviTroConfig;
import com.privitro.common.config.ParametersConfig;
import com.privitro.common.config.PlacementConfig;
import com.privitro.new1.Ad;
import com.privitro.sdk.AdSdkManager;
import com.vallelia.cleaner.StringDecryptor;
import com.kunyu.lib.app_proxy.app.AppProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zw.adconfig.AdConfigChecker;
import lib.event.AppEvent;
import zw.identity.IdProvider;
import zw.settings.ConsentState;
import zw.settings.SettingsStore;

/**
 * 广告加载相关工具类
 */

public class AdUtils {

    /**
     * Master switch set by configure; when false, checkRefreshThreshold fails before it reads any
     * timer.
     */
    private static boolean enabled = true;
    private static boolean useSecondaryThreshold;
    /**
     * Thresholds are kept in milliseconds and default to one minute each until configure replaces
     * them.
     */
    private static long longThresholdMillis = TimeUnit.MINUTES.toMillis(1);
    private static long shortThresholdMillis = TimeUnit.MINUTES.toMillis(1);
    private static long thirdThresholdMillis = TimeUnit.MINUTES.toMillis(1);

    /**
     * Null means no override; a non-null value is returned by isAdsEnabled as is, bypassing the
     * thresholds and the timer reset.
     */
    private static Boolean overrideEnabled = null;
    public static AdUtils INSTANCE;

    /**
     * Copy of the consent state, read once at class load and refreshed by onEvent; when false,
     * checkRefreshThreshold can switch to the third threshold.
     */
    private static boolean fallbackEnabled;

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        // Building the instance registers it with the EventBus, which is what lets onEvent receive
        // AppEvent at all.
        INSTANCE = new AdUtils();
        fallbackEnabled = ConsentState.getInstance().isGranted();
    }

    private AdUtils() {
        // The instance is registered and never unregistered, so it receives events for the life of
        // the process.
        EventBus.getDefault().register(this);
    }

    private static AdUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The checks run from cheapest to most config-dependent, and the first one that fails returns
     * false: ad gating, then network, then splash config, then SDK readiness.
     */
    public static boolean canShowSplash() {
        // 是否需要屏蔽广告
        if (!AdUtils.isAdsEnabled()) {
            return false;
        }
        //是否无网络
        if (!NetStateUtil.isNetworkAvailable(AppProxy.getContext())) {
            return false;
        }
        // 是否存在广告配置
        if (!AdConfigChecker.hasConfig(ParametersConfig.splashConfigs, StringDecryptor.decrypt(""))) {
            return false;
        }
        //是否存在参数配置
        if (!AdSdkManager.isReady()) {
            return false;
        }

        return true;
    }

    @Keep
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(AppEvent event) {
        // Only the event with code 9876 triggers a refresh; it runs on a background thread, so
        // fallbackEnabled can change between two threshold checks.
        if (event != null && event.getCode() == 9876) {
            fallbackEnabled = ConsentState.getInstance().isGranted();
        }
    }

    public static boolean isAdsEnabled() {
        AdUtils.getInstance();
        if (overrideEnabled != null) {
            return overrideEnabled;
        }
        // With no override, this call can reset the SettingsStore timer as a side effect, so
        // repeated calls do not all return true.
        return AdUtils.checkRefreshThreshold();
    }

    public static boolean checkRefreshThreshold() {
        if (!enabled) {
            return false;
        }
        // Skipping the check returns true without touching the timer.
        if (SettingsStore.shouldSkipCheck()) {
            return true;
        }
        long elapsed = SettingsStore.getElapsedMillis();
        boolean useSecondaryThreshold = AdUtils.useSecondaryThreshold;
        boolean bNewMode = !fallbackEnabled;
        boolean ret;
        // the third threshold only applies when the secondary mode is on and the fallback is off
        if (useSecondaryThreshold) {
            if (bNewMode) {
                ret = elapsed > thirdThresholdMillis;
            } else {
                ret = elapsed > shortThresholdMillis;
            }
        } else {
            ret = elapsed > shortThresholdMillis;
        }
        // Resetting only on success restarts the interval from the moment ads were allowed.
        if (ret) {
            SettingsStore.resetTimer();
        }
        return ret;
    }

    /**
     * Arguments are minutes; for example, a longThresholdMinutes of 5 becomes 300000 ms.
     */
    public static void configure(boolean enabled, long longThresholdMinutes, long shortThresholdMinutes, long thirdThresholdMinutes, boolean useSecondaryThreshold) {
        AdUtils.enabled = enabled;
        AdUtils.longThresholdMillis = TimeUnit.MINUTES.toMillis(longThresholdMinutes);
        AdUtils.shortThresholdMillis = TimeUnit.MINUTES.toMillis(shortThresholdMinutes);
        AdUtils.thirdThresholdMillis = TimeUnit.MINUTES.toMillis(thirdThresholdMinutes);
        AdUtils.useSecondaryThreshold = useSecondaryThreshold;
    }

    public static void setOverrideEnabled(Boolean bEnabled) {
        overrideEnabled = bEnabled;
    }


    /** Bid prices come in yuan; the loaders compare cents. */
    public static float getPriceRatio() {
        return 100f;
    }

    public static float getLoadPercent() {
        // Converts the SDK's fractional progress to a percentage, e.g. 0.42 becomes 42.0.
        return AdSdkManager.getProgress() * 100.0F;
    }




    /**
     * The four list getters walk the same chain (ads bean, config for the placement, placement
     * map, placement entry, list), and each returns null whenever any step is missing or empty.
     * Callers therefore never receive an empty list from them; only the final list accessor
     * differs.
     */
    public static @Nullable List<ItemBean> getBiddingItems(String placement) {
        List<ItemBean> biddingItems = null;
        AdsBean adsBean = PriviTroConfig.getAdsBean();
        if (adsBean == null) {
            return null;
        }
        ConfigBean adBean = adsBean.getAdBean(placement);
        if (adBean == null) {
            return null;
        }
        Map<String, PlacementConfig> placementConfigMap = adBean.getPlacementConfigMap();
        if (placementConfigMap == null || placementConfigMap.isEmpty()) {
            return null;
        }
        PlacementConfig placementConfig = placementConfigMap.get(placement);
        if (placementConfig == null) {
            return null;
        }
        biddingItems = placementConfig.getBiddingList();
        if (biddingItems == null || biddingItems.isEmpty()) {
            return null;
        }
        return biddingItems;
    }

    public static @Nullable List<ItemBean> getMtgBiddingItems(String placement) {
        List<ItemBean> biddingItems = null;
        AdsBean adsBean = PriviTroConfig.getAdsBean();
        if (adsBean == null) {
            return null;
        }
        ConfigBean adBean = adsBean.getAdBean(placement);
        if (adBean == null) {
            return null;
        }
        Map<String, PlacementConfig> placementConfigMap = adBean.getPlacementConfigMap();
        if (placementConfigMap == null || placementConfigMap.isEmpty()) {
            return null;
        }
        PlacementConfig placementConfig = placementConfigMap.get(placement);
        if (placementConfig == null) {
            return null;
        }
        biddingItems = placementConfig.getMtgBidding();
        if (biddingItems == null || biddingItems.isEmpty()) {
            return null;
        }
        return biddingItems;
    }

    public static @Nullable List<ItemBean> getTtmBiddingItems(String placement) {
        List<ItemBean> biddingItems = null;
        AdsBean adsBean = PriviTroConfig.getAdsBean();
        if (adsBean == null) {
            return null;
        }
        ConfigBean adBean = adsBean.getAdBean(placement);
        if (adBean == null) {
            return null;
        }
        Map<String, PlacementConfig> placementConfigMap = adBean.getPlacementConfigMap();
        if (placementConfigMap == null || placementConfigMap.isEmpty()) {
            return null;
        }
        PlacementConfig placementConfig = placementConfigMap.get(placement);
        if (placementConfig == null) {
            return null;
        }
        biddingItems = placementConfig.getTtmBidding();
        if (biddingItems == null || biddingItems.isEmpty()) {
            return null;
        }
        return biddingItems;
    }

    public static @Nullable List<ItemBean> getParallelItems(String placement) {
        List<ItemBean> biddingItems = null;
        AdsBean adsBean = PriviTroConfig.getAdsBean();
        if (adsBean == null) {
            return null;
        }
        ConfigBean adBean = adsBean.getAdBean(placement);
        if (adBean == null) {
            return null;
        }
        Map<String, PlacementConfig> placementConfigMap = adBean.getPlacementConfigMap();
        if (placementConfigMap == null || placementConfigMap.isEmpty()) {
            return null;
        }
        PlacementConfig placementConfig = placementConfigMap.get(placement);
        if (placementConfig == null) {
            return null;
        }
        biddingItems = placementConfig.getParallelList();
        if (biddingItems == null || biddingItems.isEmpty()) {
            return null;
        }
        return biddingItems;
    }

    /**
     * positionId is matched against each item's layer, and ids limits which adTypeIds may be
     * chosen; null means that no item survives the filter.
     */
    public static String getBestAdId(String positionType, int positionId, Set<String> ids) {
        List<ItemBean> parallelItems = AdUtils.getParallelItems(positionType);
        if (CollectionUtils.isEmpty(parallelItems)) {
            return null;
        }
        List<ItemBean> filterItems = AdUtils.filterItems(parallelItems, positionId, positionType, ids);
        if (CollectionUtils.isEmpty(filterItems)) {
            return null;
        }
        ItemBean pick = AdUtils.pickWeightedItem(filterItems);
        return pick != null ? pick.getId() : null;
    }

    public static ItemBean getFirstBiddingItem(String positionType) {
        // Each getParallelItems call re-reads the configuration, and the result is the first entry
        // of the parallel list, not of the bidding list.
        if (getParallelItems(positionType) == null || getParallelItems(positionType).isEmpty()) {
            return null;
        }
        return getParallelItems(positionType).get(0);
    }

    public static long getFirstItemId() {
        String positionType = StringDecryptor.decrypt("");
        ItemBean itemBean = getFirstBiddingItem(positionType);
        long rid = 0;
        try {
            // A missing item or a non-numeric id lands in the catch, so the method returns 0 in
            // both cases.
            rid = Long.valueOf(itemBean.getId());
        } catch (Exception e) {
        }
        return rid;
    }

    public static int parseToInt(@Nullable String value) {
        if (value == null || value.isEmpty()) {
            return 0;
        }
        try {
            // Parsing as float accepts decimal text and truncates it, e.g. "3.7" gives 3;
            // negatives clamp to 0, so "-2" gives 0.
            return Math.max((int) Float.parseFloat(value), 0);
        } catch (Exception ignore) {
            return 0;
        }
    }

    public static int parseTrailingInt(String value) {
        if (TextUtils.isEmpty(value)) return 0;
        int lastIndex = value.lastIndexOf(StringDecryptor.decrypt(""));
        // Without the separator there is no trailing number, so the result is 0; the same happens
        // when the text after it is not an integer.
        if (lastIndex < 0) return 0;
        String numberString = value.substring(lastIndex + 1);
        int number;
        try {
            number = Integer.parseInt(numberString);
        } catch (Exception e) {
            number = 0;
        }
        return number;
    }

    /**
     * Works on a copy so the configuration's own list is left unchanged. An item is kept only if
     * its adTypeId is in filterIds, its layer equals position, its id is non-empty and its cpm is
     * positive. filterIds must be non-null once any item is present.
     */
    public static List<ItemBean> filterItems(@Nullable List<ItemBean> items, int position, String id, Set<String> filterIds) {
        if (items == null || items.isEmpty()) return null;
        List<ItemBean> copyItems = new ArrayList<>(items);
        ListIterator<ItemBean> iterator = copyItems.listIterator();
        while (iterator.hasNext()) {
            ItemBean item = iterator.next();
            String adTypeId = item.getAdTypeId();
            if (adTypeId == null || !filterIds.contains(adTypeId)) {
                iterator.remove();
                continue;
            }
            if (item.getLayer() != position) {
                iterator.remove();
                continue;
            }
            String mainId = item.getId();
            if (TextUtils.isEmpty(mainId)) {
                iterator.remove();
                continue;
            }
            if (item.getCpm() <= 0) {
                iterator.remove();
            }
        }
        return copyItems;
    }

    /**
     * Cumulative cpm sums split the range [0, total) among the items. For example, cpms 2, 3, 5
     * give [2, 5, 10]; a draw of 4 is not found, so the insertion point gives index 1. A draw of 5
     * is found at 0-based position 1 and is shifted to index 2, because the third item owns 5 to
     * 9.
     */
    public static @Nullable ItemBean pickWeightedItem(@NonNull List<ItemBean> items) {
        int size = items.size();
        if (size <= 1) {
            return size == 0 ? null : items.get(0);
        }

        List<Integer> adScores = new ArrayList<>();
        int maxScore = 0;
        for (ItemBean item : items) {
            maxScore += item.getCpm();
            adScores.add(maxScore);
        }
        int index = Collections.binarySearch(adScores, new Random().nextInt(maxScore));
        if (index < 0) {
            index = -index - 1;
        } else {
            index += 1;
        }
        return items.get(index);
    }

    /**
     * Same cumulative draw as pickWeightedItem, using cpmLevel. The list must be non-empty, and
     * when every level sums to zero or less the first ad is returned.
     */
    public static @Nullable Ad pickWeightedAd(@NonNull List<Ad> ads) {
        int size = ads.size();
        if (size <= 1) {
            return ads.get(0);
        }

        List<Integer> adScores = new ArrayList<>();
        int maxScore = 0;
        for (Ad ad : ads) {
            maxScore += ad.getItem().getCpmLevel();
            adScores.add(maxScore);
        }
        if (maxScore <= 0) {
            return ads.get(0);
        }
        int index = Collections.binarySearch(adScores, new Random().nextInt(maxScore));
        if (index < 0) {
            index = -index - 1;
        } else {
            index += 1;
        }
        return ads.get(index);
    }

    /**
     * The roll is 1 to 100, and the most specific configuration found decides: type first, then
     * layer, then placement, else 10. A threshold of 30 returns true for rolls 31 to 100, i.e. 70
     * percent of the time.
     */
    public static boolean shouldDislike(Map<String, ParameterBean> params, String placement, ItemBean item) {
        int roller = new Random().nextInt(100) + 1;
        String cType = item.getCType();

        ParameterBean.TypeConf typeConf = ParametersConfig.getTypeConfig(params, placement, cType);
        if (typeConf != null) {
            return roller > typeConf.getDislikeBtn();
        }
        ParameterBean.LayerConf layerConf = ParametersConfig.getLayerConfig(params, placement, item.getLayer());
        if (layerConf != null) {
            return roller > layerConf.getDislikeBtn();
        }
        ParameterBean parameterBean = ParametersConfig.getPlacementConfig(params, placement);
        if (parameterBean != null) {
            return roller > parameterBean.getDislikeBtn();
        }

        return roller > 10;
    }

    public static boolean isTestMode(String pricePoint) {
        return false;
    }


    /**
     * isAdsEnabled runs first and may reset the timer, so the elapsed value read next can be the
     * one after that reset.
     */
    public static boolean exceedsLongThreshold() {
        if (!isAdsEnabled()) {
            return false;
        }
        long elapsed = SettingsStore.getElapsedMillis();
        return elapsed > longThresholdMillis;
    }

    public static boolean isPriceAllowed(ItemBean itemBean, String pricePoint) {
        // The check allows the item when it has no mix price, when no price point is given, or
        // when the price point differs from the one specific value compared here.
        return itemBean.getMixPrice() == 0
                || TextUtils.isEmpty(pricePoint)
                || !TextUtils.equals(pricePoint, StringDecryptor.decrypt(""));
    }

    public static ItemBean getBestItemOrDefault(boolean forceMixItem) {
        ItemBean mainItem = null;
        List<ItemBean> parallelItems = AdUtils.getParallelItems(StringDecryptor.decrypt(""));
        if (parallelItems == null || parallelItems.isEmpty()) {
            return createEmptyItem();
        }

        // Items with non-positive cpm are skipped. A later match overwrites an earlier one, so the
        // last qualifying item wins. The second test only sees items the first test did not match,
        // because of the continue.
        for (int i = 0; i < parallelItems.size(); i++) {
            ItemBean item = parallelItems.get(i);
            if (item.getCpm() <= 0) {
                continue;
            }
            if (StringDecryptor.decrypt("").equals(item.getAdTypeId())) {
                mainItem = item;
                continue;
            }

            if (forceMixItem && StringDecryptor.decrypt("").equals(item.getAdTypeId())) {
                mainItem = item;
            }
        }
        if (mainItem == null) {
            mainItem = createEmptyItem();
        }

        return mainItem;
    }

    /**
     * Fallback item with only its id set, taken from IdProvider; no cpm, layer or type is filled
     * in.
     */
    private static ItemBean createEmptyItem() {
        ItemBean item;
        item = new ItemBean();
        item.setId(IdProvider.getInstance().getId());
        return item;
    }

    public static Map<String,Object> buildParamsMap(@NonNull Ad ad, @Nullable String cpm, @Nullable String price) {
        // A fresh HashMap is built on each call, so null cpm or price values are stored as nulls
        // rather than rejected.
        Map<String,Object> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""),ad.getAdUnitId());
        params.put(StringDecryptor.decrypt(""),ad.getItem().getPriceOr0());
        params.put(StringDecryptor.decrypt(""),ad.getAdPositionTag());
        params.put(StringDecryptor.decrypt(""),ad.getPositionId());
        params.put(StringDecryptor.decrypt(""),ad.getItem().getLayer());
        params.put(StringDecryptor.decrypt(""),ad.getItem().getCType());
        params.put(StringDecryptor.decrypt(""),cpm);
        params.put(StringDecryptor.decrypt(""),price);
        return params;
    }
}
