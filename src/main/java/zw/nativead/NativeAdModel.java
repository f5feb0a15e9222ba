package zw.nativead;

import android.app.Activity;
import android.view.ViewGroup;

/** Loads a dialog's native ad into its container and follows the dialog's life. */
public class NativeAdModel {
    private final ViewGroup container;
    private final int widthDp;
    private final String placement;
    private final String tag;
    private final String chance;
    private final AdListener2 listener;
    private boolean paused;
    private boolean destroyed;

    public NativeAdModel(Activity activity, ViewGroup container, int widthDp, String placement, String tag,
                         String chance, AdListener2 listener) {
        this.container = container;
        this.widthDp = widthDp;
        this.placement = placement;
        this.tag = tag;
        this.chance = chance;
        this.listener = listener;
    }

    /** Asks for an ad for the container; false when none can come, and the listener then hears nothing. */
    public boolean loadAd(Activity activity) {
        if (destroyed || container == null || activity.isFinishing()) {
            return false;
        }
        // The request goes through com.privitro.new1.AdCascadeManager (placement, widthDp, tag, chance,
        // listener), which comes into the build with issue 4 (native ads); until then no ad is had.
        return false;
    }

    public void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public void destroy() {
        destroyed = true;
        if (container != null) {
            container.removeAllViews();
        }
    }
}
