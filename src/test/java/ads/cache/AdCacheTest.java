/*
 * Robolectric checks of the content item cache: items come out first in, first out, the cache
 * holds three, items expire by bdAdValidTime, and the splash manager falls back to the shared
 * cache instance. tearDown sets bdAdValidTime back to 30 because the config holder is a
 * process-wide singleton that later checks also read.
 */
package ads.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.mobads.sdk.api.IBasicCPUData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zw.config.AgreeConfigHolder;

@RunWith(RobolectricTestRunner.class)
public class AdCacheTest {

    @After
    public void tearDown() {
        AgreeConfigHolder.getInstance().bdAdValidTime = 30;
    }

    @Test
    public void contentCacheHandsOutInOrderUpToItsLimit() {
        CpuDataCache cache = new CpuDataCache();
        IBasicCPUData first = new IBasicCPUData() {};
        cache.add(first);
        cache.add(new IBasicCPUData() {});
        assertFalse(cache.isFull());
        cache.add(new IBasicCPUData() {});
        assertTrue(cache.isFull());
        assertSame(first, cache.poll());
        assertFalse(cache.isFull());
    }

    @Test
    public void contentCacheDropsExpiredItems() throws InterruptedException {
        CpuDataCache cache = new CpuDataCache();
        // A valid time of 0 makes any stored item stale, and the 5 ms sleep makes sure time has
        // passed before poll.
        AgreeConfigHolder.getInstance().bdAdValidTime = 0;
        cache.add(new IBasicCPUData() {});
        Thread.sleep(5);
        assertNull(cache.poll());
    }

    @Test
    public void splashCacheFallsBackToTheContentCache() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SplashAdManager manager = new SplashAdManager(activity);
        manager.loadAd();
        IBasicCPUData data = new IBasicCPUData() {};
        CpuDataCache.holder.getInstance().add(data);

        // No native ad is loaded for the (hidden) positions, so the Baidu content item is handed out.
        assertSame(data, manager.obtainAd());
        // The item was handed out once already, so the second call finds the cache empty.
        assertNull(manager.obtainAd());
    }
}
