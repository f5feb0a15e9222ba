/*
 * Wraps one Baidu NativeResponse as an interstitial. show() builds the ad view into the caller's
 * container, registers it with the response for exposure and click tracking, and starts a
 * one-second countdown on the close label. The close label gets its dismiss listener only once:
 * near the end of the countdown, at once when the dislike rule applies, or after the ad is
 * clicked. Bid outcomes and availability go to the response, and the download button text follows
 * the response's download status.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.bumptech.glide.Glide;
import com.privitro.BidResult;
import com.privitro.PriceType;
import com.privitro.R;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.sdk.SdkConfig;
import com.privitro.utils.AdUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.kunyu.lib.app_proxy.app.AppProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Every part of the object reads the same response: the view, the timeout check and the bid
 * reports.
 */
class BaiduNativeInterstitialAd extends BaseInterstitialAd {

    private NativeResponse nativeResponse;
    private Button downloadButton;
    private TextView closeTextView;
    private int layoutResId;
    /**
     * Set the first time a close listener is attached, so later triggers (countdown, dislike rule,
     * ad click) do not rebind it.
     */
    private boolean closeClickBound;

    public BaiduNativeInterstitialAd(@NonNull String adPositionTag, @NonNull final ItemBean bean,
                                  @NonNull NativeResponse nativeResponse) {
        super(adPositionTag, bean);
        this.nativeResponse = nativeResponse;
        this.layoutResId = R.layout.bd_native_custom_container_interstitial_o;
        // Replaces the base expiry with 30 minutes (1,800,000 ms). isTimeout still reports expiry
        // earlier if the response stops being available.
        timeoutMillis = TimeUnit.MINUTES.toMillis(30);
    }

    /**
     * Attaches the dismiss listener at most once, and only when the close label exists; show()
     * finds that label after the ad view is added.
     */
    private void bindCloseClick() {
        if (!closeClickBound && closeTextView != null) {
            closeClickBound = true;
            closeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips dismissal when the activity is missing or finishing, so a late tap on
                    // a closing screen does nothing.
                    if (activity != null && !activity.isFinishing()) {
                        dismiss();
                    }
                }
            });
        }
    }

    /**
     * Runs once per second on the close label's handler and decrements the inherited countdown.
     * Starting from 5, the first tick at 1 s shows 4. The tick at 4 s shows 1 and binds the close
     * listener because 1 < 2. The tick at 5 s shows the plain close text and stops reposting.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            closeCountdownSeconds--;
            closeTextView.setText(AppProxy.getContext().getString(R.string.click_to_close_timer, closeCountdownSeconds));
            if (closeCountdownSeconds < 2) {
                bindCloseClick();
            }
            closeTextView.setText(AppProxy.getContext().getString(R.string.click_to_close_timer, closeCountdownSeconds));
            if (closeCountdownSeconds <= 0) {
                closeTextView.setText(R.string.click_to_close);
                // Ends the chain: the task only continues because the else branch reposts it, and
                // this call also drops any copy still queued.
                closeTextView.removeCallbacks(this);
            } else {
                closeTextView.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Needs the close label to have been found; when it is null, nothing is shown and no countdown
     * runs.
     */
    private void startCountdown() {
        if (closeTextView != null) {
            closeTextView.setText(AppProxy.getContext().getString(R.string.click_to_close_timer, closeCountdownSeconds));
            closeTextView.setVisibility(View.VISIBLE);
            closeTextView.postDelayed(countdownRunnable, 1000);
            // When the dislike rule applies to this position and item, the user can close at once
            // instead of waiting for the countdown.
            if (AdUtils.shouldDislike(ParametersConfig.interstitialConfigs, getAdPositionTag(), bean)) {
                bindCloseClick();
            }
        }
    }

    /**
     * Maps the response's action type and download status to button text. Only action types 2 and
     * 3 read the status. Values 0 to 100 are placed between a prefix and a suffix label, so 42
     * yields prefix, 42, suffix. Values 101 through 104 each have their own label, and anything
     * else gets a fallback label. Other action types share one label, and a null response gives an
     * empty string.
     */
    private String getDownloadStatusText(NativeResponse nativeResponse) {
        if (nativeResponse == null) {
            return "";
        }
        if (nativeResponse.getAdActionType() == 2 || nativeResponse.getAdActionType() == 3) {
            int progress = nativeResponse.getDownloadStatus();
            if (progress >= 0 && progress <= 100) {
                return StringDecryptor.decrypt("") + progress + StringDecryptor.decrypt("");
            } else {
                if (progress == 101) {
                    return StringDecryptor.decrypt("");
                }
                if (progress == 102) {
                    return StringDecryptor.decrypt("");
                }
                if (progress == 103) {
                    return StringDecryptor.decrypt("");
                }
                if (progress == 104) {
                    return StringDecryptor.decrypt("");
                }
                return StringDecryptor.decrypt("");
            }
        }
        return StringDecryptor.decrypt("");
    }

    /**
     * Builds the ad view and registers it with the response. It calls Glide.with(activity), so it
     * must run after super.show() has set the activity.
     */
    private View createAdView() {
        // Inflating with a null parent drops the layout root's own params; the container's addView
        // later supplies default ones.
        View adView = LayoutInflater.from(AppProxy.getContext()).inflate(layoutResId, null);
        downloadButton = adView.findViewById(R.id.btn_download);
        XNativeView nativeAdLayout = adView.findViewById(R.id.native_video_view);
        View imageView = adView.findViewById(R.id.native_main_image);
        ImageView logoImage = adView.findViewById(R.id.img_logo);

        ImageView choiceImage = adView.findViewById(R.id.ad_choice);

        ImageView adLogo = adView.findViewById(R.id.native_adlogo);

        downloadButton.setText(getDownloadStatusText(nativeResponse));
        List<View> clickableViews = new ArrayList<>();
        List<View> creativeViews = new ArrayList<>();
        adView.setClickable(true);
        // A non-empty video URL selects the XNativeView and renders it; otherwise the static image
        // is loaded. The unused view becomes INVISIBLE, not GONE, so both keep their space.
        if (!TextUtils.isEmpty(nativeResponse.getVideoUrl())) {
            nativeAdLayout.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.INVISIBLE);
            nativeAdLayout.setNativeItem(nativeResponse);
            nativeAdLayout.render();
        } else {
            nativeAdLayout.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);

            Glide.with(activity).load(nativeResponse.getImageUrl()).into((ImageView) adView.findViewById(R.id.native_main_image));
        }

        if (logoImage != null) {
            if (TextUtils.isEmpty(nativeResponse.getIconUrl())) {
                logoImage.setVisibility(View.GONE);
            } else {
                Glide.with(activity).load(nativeResponse.getIconUrl()).into(logoImage);
            }
        }

        ((TextView) adView.findViewById(R.id.text_desc)).setText(nativeResponse.getDesc());
        ((TextView) adView.findViewById(R.id.text_title)).setText(nativeResponse.getTitle());
        ((TextView) adView.findViewById(R.id.native_brand_name)).setVisibility(View.GONE);

        // The ad-choice and ad-logo images are hidden when their URL is empty. When shown, tapping
        // either one forwards to the response's union logo click.
        String baiduLogoUrl = nativeResponse.getBaiduLogoUrl();
        if (TextUtils.isEmpty(baiduLogoUrl)) {
            choiceImage.setVisibility(View.GONE);
        } else {
            choiceImage.setVisibility(View.VISIBLE);
            bindLogoClick(choiceImage, nativeResponse);
            Glide.with(activity).load(baiduLogoUrl).into(choiceImage);

        }

        String adLogoUrl = nativeResponse.getAdLogoUrl();

        if (TextUtils.isEmpty(adLogoUrl)) {
            adLogo.setVisibility(View.GONE);
        } else {
            bindLogoClick(adLogo, nativeResponse);
            adLogo.setVisibility(View.VISIBLE);
            Glide.with(activity).load(adLogoUrl).into(adLogo);
        }
        // In button-only mode only the download button is a click target. Otherwise the whole ad
        // view is registered as well, so a tap anywhere on it counts as an ad click.
        if (SdkConfig.isButtonClickOnly()) {
            clickableViews.add(downloadButton);
            creativeViews.add(downloadButton);
        } else {
            clickableViews.add(downloadButton);
            clickableViews.add(adView);
            creativeViews.add(downloadButton);
            creativeViews.add(adView);
        }
        nativeResponse.registerViewForInteraction(adView, clickableViews, creativeViews, new NativeResponse.AdInteractionListener() {
            @Override
            public void onADExposed() {
                notifyImpressed();
            }

            @Override
            public void onADExposureFailed(int p0) {
                dismiss();
            }

            @Override
            public void onADStatusChanged() {
                // Refreshes the button on every status change the response reports, which keeps
                // the download progress text current.
                if (downloadButton != null) {
                    downloadButton.setText(getDownloadStatusText(nativeResponse));
                }
            }

            @Override
            public void onAdClick() {
                if (activity != null && !activity.isFinishing()) {
                    // A click on the ad also unlocks the close label before the countdown ends.
                    bindCloseClick();
                }
                notifyClick();
            }

            @Override
            public void onAdUnionClick() {
            }
        });
        return adView;
    }

    private void bindLogoClick(View view, final NativeResponse nativeResponse) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeResponse.unionLogoClick();
            }
        });
    }


    @Override
    public String getECPMLevel() {
        return nativeResponse.getECPMLevel();
    }

    @Override
    public boolean isTimeout() {
        // A missing response, or one the SDK no longer reports as available, counts as timed out
        // before the 30-minute base expiry is checked.
        if (nativeResponse == null || !nativeResponse.isAdAvailable(AppProxy.getContext())) {
            return true;
        }
        return super.isTimeout();
    }


    @Override
    public void reportBid(BidResult bidResult) {
        // The base class records the result first. The response is then told it lost, with a
        // reason label chosen by price type: one for losing to the floor, one for losing to
        // another price, one for any other case.
        super.reportBid(bidResult);
        if (bidResult.getPriceType() == PriceType.LOW_FLOOR_PRICE) {
            nativeResponse.biddingFail(StringDecryptor.decrypt(""));
        } else if (bidResult.getPriceType() == PriceType.LOW_OTHER_PRICE) {
            nativeResponse.biddingFail(StringDecryptor.decrypt(""));
        } else {
            nativeResponse.biddingFail(StringDecryptor.decrypt(""));
        }
    }

    @Override
    public void reportEcpm(int bidPrice) {
        super.reportEcpm(bidPrice);
        // Reports the win to the response after the base class records the price; the price itself
        // is not passed on.
        nativeResponse.biddingSuccess("");
    }

    public void resetTimeout() {

    }


    @Override
    public boolean show(Activity activity, @NonNull ViewGroup container) {
        // Both gates must pass before anything is added. super.show() also supplies the activity
        // that createAdView needs.
        if (!checkAdsEnabled()) {
            return false;
        }
        if (!super.show(activity, container)) {
            return false;
        }

        container.addView(createAdView());
        // Looked up only after addView, because the close label lives inside the inflated layout;
        // the countdown then starts on it.
        closeTextView = container.findViewById(R.id.iv_close);
        startCountdown();
        played = true;
        return true;
    }
}
