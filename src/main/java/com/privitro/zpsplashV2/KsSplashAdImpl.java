/*
 * Wraps a loaded KsSplashScreenAd so the shared splash flow can show it. show() puts the SDK's
 * view into the container and starts a one-second countdown on the skip label. The countdown, the
 * SDK interaction callbacks and the skip click all end in the base class's notifyClosed,
 * notifyShown or notifyClicked. The skip view becomes clickable only once the countdown drops
 * below 3, once the ad is clicked, or at once when AdUtils.shouldDislike allows it.
 */
package com.privitro.zpsplashV2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.privitro.R;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.utils.AdUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.kunyu.lib.app_proxy.app.AppProxy;
import com.kwad.sdk.api.KsSplashScreenAd;

public class KsSplashAdImpl extends ZpInnerSplashAdImpl {
    private KsSplashScreenAd ksAd;

    View skipView;

    /**
     * Guards bindSkipClick so the click listener is attached at most once. It stays true after the
     * first bind.
     */
    private boolean skipClickBound;
    private void bindSkipClick() {
        if (skipClickBound || skipView == null) {
            return;
        }

        skipClickBound = true;

        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Zeroing the counter and removing the pending tick stop countdownTask from
                // running again and calling notifyClosed a second time.
                countdownSeconds = 0;
                skipView.removeCallbacks(countdownTask);
                notifyClosed();
            }
        });
    }

    public KsSplashAdImpl(@NonNull String adPositionTag,
                       @NonNull ItemBean bean,
                  @NonNull KsSplashScreenAd ksAd) {
        super(adPositionTag, bean);
        this.ksAd = ksAd;
    }



    @Override
    public boolean show(Activity activity, View viewTarget, ViewGroup container) {
        super.show(activity, viewTarget, container);
        if (!canShow()) {
            return false;
        }

        // Kept so countdownTask and bindSkipClick act on the same view. With a null viewTarget no
        // countdown runs, and the ad ends only through the SDK callbacks.
        this.skipView = viewTarget;
        if (viewTarget != null) {
            viewTarget.setVisibility(View.VISIBLE);
            ((TextView) viewTarget).setText(AppProxy.getContext().getString(R.string.do_ads_click_to_skip, countdownSeconds));
            // The first tick runs one second after show. Each tick re-posts itself until the
            // counter reaches zero.
            skipView.postDelayed(countdownTask, 1000);

            if (AdUtils.shouldDislike(ParametersConfig.splashConfigs, getAdPositionTag(), bean)) {
                bindSkipClick();
            }
        }
        // SDK events for this view all go to interactionListener, which maps them onto the base
        // notify methods.
        container.addView(ksAd.getView(activity, interactionListener));

        shown = true;
        return true;
    }

    // Ticks once per second, updating the skip label until the countdown ends
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            ((TextView) skipView).setText(AppProxy.getContext().getString(R.string.do_ads_click_to_skip, countdownSeconds));
            // For a start value of 5, the label reads 5 at show and again on the first tick. The
            // skip click is bound on the tick that shows 2, and the tick that shows 0 closes the
            // ad, about six seconds after show.
            if (countdownSeconds < 3) {
                bindSkipClick();
            }
            if (countdownSeconds <= 0) {
                notifyClosed();
            } else {
                skipView.postDelayed(countdownTask, 1000);
            }
            // The decrement comes after the close check, so the label and the check both use the
            // value just shown. After closing, the counter ends at -1.
            countdownSeconds--;
        }
    };

    private KsSplashScreenAd.SplashScreenAdInteractionListener interactionListener = new KsSplashScreenAd.SplashScreenAdInteractionListener() {
        @Override
        public void onAdShowError(int i, String s) {
            // A show error ends the splash the same way a normal end or a skip does.
            notifyClosed();
        }

        @Override
        public void onAdShowStart() {
            notifyShown();
        }

        @Override
        public void onAdShowEnd() {
            notifyClosed();
        }

        @Override
        public void onAdClicked() {
            // A click also makes the skip label clickable, so the user can leave right after
            // clicking.
            bindSkipClick();
            notifyClicked();
            Toast.makeText(AppProxy.getContext(), StringDecryptor.decrypt(""), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onSkippedAd() {
            notifyClosed();
        }

        @Override
        public void onDownloadTipsDialogShow() {

        }

        @Override
        public void onDownloadTipsDialogDismiss() {

        }

        @Override
        public void onDownloadTipsDialogCancel() {

        }
    };

}
