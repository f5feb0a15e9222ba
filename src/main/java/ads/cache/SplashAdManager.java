package ads.cache;

import android.app.Activity;

import com.privitro.AdData;
import com.privitro.new1.AdEventDispatcher;
import com.privitro.new1.LoadedAd;
import com.vallelia.cleaner.StringDecryptor;

import app.functions.ScanStore;
import app.internal.ArgumentChecks;
import app.internal.SingletonHolder;
import app.lazy.Lazy;
import app.lazy.LazyValue;

public final class SplashAdManager {
    private final Activity activity;
    private final LazyValue lazyLoader;

    public SplashAdManager(Activity activity) {
        ArgumentChecks.checkNotNull(activity, StringDecryptor.decrypt(""));

        this.activity = activity;
        // Creates the ad loader on first access
        final class LoaderFactory extends SingletonHolder<AdData> implements ScanStore<AdData> {
            @Override
            public final AdData invoke() {
                return new AdData(SplashAdManager.getActivity(SplashAdManager.this),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
            }

            LoaderFactory() {
                super(0);
            }
        }
        this.lazyLoader = Lazy.of(new LoaderFactory());
    }

    private final AdData getLoader() {
        return (AdData)this.lazyLoader.getValue();
    }


    public final void loadAd() {
        this.getLoader().load();
    }

    public final Object obtainAd() {
        LoadedAd firstAd = this.requestAd(StringDecryptor.decrypt(""));
        LoadedAd secondAd = this.requestAd(StringDecryptor.decrypt(""));

        if (firstAd != null) {

            return firstAd;
        } else if (secondAd != null) {

            return secondAd;
        } else {

            return CpuDataCache.holder.getInstance().poll();
        }
    }

    public final LoadedAd requestAd(String placeId) {
        ArgumentChecks.checkNotNull(placeId, StringDecryptor.decrypt(""));

        return AdEventDispatcher.getInstance(placeId).getLoadedAd();
    }

    public static final Activity getActivity(SplashAdManager manager){
        return manager.activity;
    }
}
