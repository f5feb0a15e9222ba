package zw.nativead;

/** Hears what becomes of a dialog's native ad. */
public interface AdListener2 {
    void onAdLoaded();

    void onAdFailed();

    void onAdImpressed();

    void onAdClose();
}
