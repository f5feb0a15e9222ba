/*
 * Checks the static ad utilities against the configuration that ships with the app: splash items
 * and position parameters read from the asset, weighted picking, item filtering, the new-user
 * wait, per-unit show limits and analytics reporting. Each test calls the statics directly and
 * checks only return values or log output. The wait state lives in Prefs, so the wait test writes
 * a first-seen time there before it asserts the open state. Log checks read Robolectric's
 * ShadowLog under the Analytics tag.
 */
package com.privitro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import zw.adconfig.AdConfigChecker;
import zw.prefs.Prefs;

@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {

    /**
     * Gson's fromJson parses leniently, so tests can write single-quoted or unquoted keys. Every
     * field the JSON leaves out keeps its default.
     */
    private static ItemBean item(String json) {
        return new Gson().fromJson(json, ItemBean.class);
    }

    @Test
    public void configFromTheAssetGivesTheSplashItemsAndParameters() {
        // The splash placement has bidding items, the first with id splash_l0, but no parallel
        // list. An unknown position answers null, not an empty list, so callers must check for
        // null.
        assertEquals("splash_l0", AdUtils.getBiddingItems("splash").get(0).getId());
        assertNull(AdUtils.getParallelItems("splash"));
        assertNull(AdUtils.getBiddingItems("nowhere"));
        // The position parameters give a first parallel delay of 1001. Layer 0 allows three
        // parallel loads, and asking for layer 1, which is absent, gives null.
        assertEquals(1001, ParametersConfig.getPositionParameterBean("splash").getParallDelay1());
        assertEquals(3, ParametersConfig.getLayerConfig(ParametersConfig.splashConfigs, "splash", 0).getParalNum());
        assertNull(ParametersConfig.getLayerConfig(ParametersConfig.splashConfigs, "splash", 1));
        assertTrue(AdConfigChecker.isPositionEnabled(ParametersConfig.splashConfigs, "splash"));
    }

    @Test
    public void weightedPickSkipsZeroWeightsAndEmptyLists() {
        // An empty list gives null. With weights 0 and 10, the pick must land on the weighted item
        // every time; twenty rounds make a random hit on the zero-weight item very likely to show.
        assertNull(AdUtils.pickWeightedItem(Collections.emptyList()));
        ItemBean zero = item("{id:'a', cpm:0}");
        ItemBean weighted = item("{id:'b', cpm:10}");
        for (int i = 0; i < 20; i++) {
            assertSame(weighted, AdUtils.pickWeightedItem(Arrays.asList(zero, weighted)));
        }
    }

    @Test
    public void filterKeepsOnlyKnownTypesOfTheLayerWithIdAndWeight() {
        // Each item breaks exactly one rule except 'ok': 'type' has an ad type outside the known
        // set, 'layer' sits on layer 2, the fourth has an empty id and 'cpm' has zero weight.
        List<ItemBean> items = Arrays.asList(item("{id:'ok', adTypeId:'t', layer:1, cpm:5}"),
                item("{id:'type', adTypeId:'u', layer:1, cpm:5}"), item("{id:'layer', adTypeId:'t', layer:2, cpm:5}"),
                item("{id:'', adTypeId:'t', layer:1, cpm:5}"), item("{id:'cpm', adTypeId:'t', layer:1, cpm:0}"));
        // Only ad type t is known and layer 1 is requested, so only the first item passes. The
        // order of the survivors follows the input.
        List<ItemBean> kept = AdUtils.filterItems(items, 1, "splash", new HashSet<>(Collections.singleton("t")));
        assertEquals(1, kept.size());
        assertEquals("ok", kept.get(0).getId());
    }

    @Test
    public void adsWaitOutTheNewUsersMinuteAndThenStayOpen() {
        // Without an earlier first-seen time in Prefs, both the refresh check and the long check
        // read false.
        assertFalse(AdUtils.checkRefreshThreshold());
        assertFalse(AdUtils.exceedsLongThreshold());
        // A first-seen time two minutes in the past puts the user beyond the one-minute wait. The
        // repeated call shows that the check stays true after it first passes.
        Prefs.getPrefs().putLong("ad_first_seen", System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(2));
        assertTrue(AdUtils.checkRefreshThreshold());
        assertTrue(AdUtils.checkRefreshThreshold());
        assertTrue(AdUtils.exceedsLongThreshold());
    }

    @Test
    public void unitShowLimitStopsTheUnitOnceReached() {
        // idShowLimit 1 on position p lets each unit id show once. The map is parsed through a
        // TypeToken so the values are real ParameterBean objects.
        Map<String, ParameterBean> configs = new Gson().fromJson("{p:{idShowLimit:1}}",
                new TypeToken<Map<String, ParameterBean>>() {}.getType());
        ItemBean unit = item("{id:'limited'}");
        // A unit is allowed before any show. One recorded show of 'limited' blocks that id, while
        // 'other' has its own count and stays allowed.
        assertTrue(AdConfigChecker.isIdAllowed(configs, "p", "limited", null, null));
        AdConfigChecker.recordAdShow(null, null, configs.get("p"), "p", unit);
        assertFalse(AdConfigChecker.isIdAllowed(configs, "p", "limited", null, null));
        assertTrue(AdConfigChecker.isIdAllowed(configs, "p", "other", null, null));
    }

    @Test
    public void adEventReportsReachTheAnalyticsFacade() {
        // One group event and one show report go out. The assertion counts entries under the
        // Analytics tag, not their content, so an extra warning line does not fail it.
        AdEventReporter.reportAdGroupEvent("splash", "k", "unit", 5L, 1, "g", "p", "price");
        AdShowReporter.reportAdShow("req", "unit", "name", "short", "vendor", 3, "type", null, null);
        // the group event, the show and its revenue copy (the revenue index behind a hidden separator may add a warning)
        assertTrue(ShadowLog.getLogsForTag("Analytics").size() >= 3);
    }
}
