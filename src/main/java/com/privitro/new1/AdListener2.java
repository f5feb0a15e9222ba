/*
 * Lifecycle callbacks; each passes back the ad typed as T, so listeners need no cast.
 */
package com.privitro.new1;

import androidx.annotation.NonNull;

public interface AdListener2<T extends Ad<?>> {

    void onAdLoaded(@NonNull T ad);

    void onAdFailed(@NonNull T ad);

    void onAdExposed(@NonNull T ad);

    void onAdClosed(@NonNull T ad);

    void onAdClicked(@NonNull T ad);
}
