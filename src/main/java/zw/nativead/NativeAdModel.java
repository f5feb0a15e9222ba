/*
 * Each instance binds one container to the cascade manager for its placement. It installs a config
 * whose callback shows the ad once it is prepared and relays failure, impression and close to the
 * dialog's listener. The constructor's setConfig must come before loadAd. destroy sets a flag that
 * the callback checks, releases the config and empties the container. Clicks are dropped, and
 * resume and pause do nothing.
 */
package zw.nativead;

import android.app.Activity;
import android.view.ViewGroup;

import com.privitro.new1.AdCascadeManager;
import com.privitro.new1.AdEventDispatcher;
import com.privitro.new1.NativeAdCallback;
import com.privitro.new1.NativeAdPosition;

/** Loads a dialog's native ad into its container through the position's ad cascade, and follows the dialog's life. */
public class NativeAdModel {
    private final ViewGroup container;
    private final AdCascadeManager manager;
    private final AdCascadeManager.AdConfig config;
    private boolean destroyed;

    public NativeAdModel(Activity activity, ViewGroup container, int widthDp, String placement, String tag,
                         String chance, DialogAdListener listener) {
        this.container = container;
        this.manager = AdEventDispatcher.getCascadeManager(placement);
        NativeAdCallback callback = new NativeAdCallback() {
            @Override
            public void onAdPrepared() {
                // A prepared ad that arrives after destroy is not shown, and when showAd returns
                // false onAdLoaded stays silent as well.
                if (!destroyed && manager.showAd(activity, container)) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailed() {
                listener.onAdFailed();
            }

            @Override
            public void onAdImpressed() {
                listener.onAdImpressed();
            }

            @Override
            public void onAdClosed() {
                listener.onAdClose();
            }

            @Override
            public void onAdClicked() {
            }
        };
        this.config = new AdCascadeManager.AdConfig.AdConfigBuilder(callback,
                new NativeAdPosition(placement, tag, chance, widthDp, 0)).build();
        manager.setConfig(config);
    }

    /** Asks the cascade for an ad for the container; false when none can come, and the listener then hears nothing. */
    public boolean loadAd(Activity activity) {
        // A finishing activity or a missing container ends the load before the cascade is asked.
        if (destroyed || container == null || activity.isFinishing()) {
            return false;
        }
        return manager.requestLoad(activity);
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        // The flag is set first, so a callback that arrives during teardown skips showAd.
        destroyed = true;
        config.release();
        if (container != null) {
            container.removeAllViews();
        }
    }
}
