/*
 * Picks an ad to show for an Activity. It asks the cascade managers of two placements for their
 * current loaded ad, and falls back to the shared CpuDataCache when neither has one. The AdData
 * loader is built with this activity on the first getLoader call, so loadAd both creates and
 * starts it. obtainAd returns Object because the result may be a LoadedAd, cached CPU ad data, or
 * null.
 */
package ads.cache;

import android.app.Activity;

import com.privitro.AdData;
import com.privitro.new1.AdEventDispatcher;
import com.privitro.new1.LoadedAd;
import com.vallelia.cleaner.StringDecryptor;

import zw.functions.Producer;
import zw.runtime.ArgumentChecks;
import zw.runtime.Lambda;
import zw.lazy.Lazy;
import zw.lazy.LazyValue;

public final class SplashAdManager {
    private final Activity activity;
    private final Lazy<AdData> lazyLoader;

    /**
     * The activity must be non-null; the lazy loader later hands it to AdData.
     */
    public SplashAdManager(Activity activity) {
        ArgumentChecks.checkNotNull(activity, StringDecryptor.decrypt(""));

        this.activity = activity;
        // Creates the ad loader on first access
        final class LoaderFactory extends Lambda<AdData> implements Producer<AdData> {
            @Override
            public final AdData invoke() {
                // The static accessor reaches the outer instance's activity field from inside the
                // local class.
                return new AdData(SplashAdManager.getActivity(SplashAdManager.this),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
            }

            LoaderFactory() {
                super(0);
            }
        }
        // Only the producer is stored here; AdData is constructed when the lazy value is first
        // read.
        this.lazyLoader = LazyValue.of(new LoaderFactory());
    }

    private final AdData getLoader() {
        return this.lazyLoader.getValue();
    }


    public final void loadAd() {
        this.getLoader().load();
    }

    public final Object obtainAd() {
        // Both placements are queried before either result is checked, so both lookups run even
        // when the first one succeeds.
        LoadedAd firstAd = this.requestAd(StringDecryptor.decrypt(""));
        LoadedAd secondAd = this.requestAd(StringDecryptor.decrypt(""));

        if (firstAd != null) {

            return firstAd;
        } else if (secondAd != null) {

            return secondAd;
        } else {

            // Polling removes the entry from the shared cache, and the result is null when the
            // cache is empty or fully expired.
            return CpuDataCache.holder.getInstance().poll();
        }
    }

    /**
     * Returns whatever ad the cascade manager for this placement id currently holds; the id must
     * be non-null.
     */
    public final LoadedAd requestAd(String placeId) {
        ArgumentChecks.checkNotNull(placeId, StringDecryptor.decrypt(""));

        return AdEventDispatcher.getCascadeManager(placeId).getCurrentAd();
    }

    public static final Activity getActivity(SplashAdManager manager){
        return manager.activity;
    }
}
