/*
 * NativeAdModel forwards the cascade's callbacks here; onAdLoaded comes only once the ad is shown.
 */
package zw.nativead;

/** Hears what becomes of a dialog's native ad. */
public interface DialogAdListener {
    void onAdLoaded();

    void onAdFailed();

    void onAdImpressed();

    void onAdClose();
}
