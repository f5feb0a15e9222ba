/*
 * Wraps one GDT NativeUnifiedADData as an interstitial. show() inflates a NativeAdContainer whose
 * layout depends on the position tag, caches its child views and clears stale content. It then
 * binds images, click targets, optional video and event listeners, places the view in the caller's
 * container and starts a one-second close countdown. The class is itself the close listener,
 * attached once by the countdown, the dislike rule or an ad click. Bid results go back to the ad
 * data as win or loss notifications, and releaseResources destroys it.
 */
package com.privitro.zpinterstitialV2;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.privitro.BidResult;
import com.privitro.PriceType;
import com.privitro.R;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.sdk.SdkConfig;
import com.privitro.utils.ActivityUtils;
import com.privitro.utils.AdUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.kunyu.lib.app_proxy.app.AppProxy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import zw.downloadconfirm.DownloadConfirmHelper;

public class GdtNativeAd extends BaseInterstitialAd implements View.OnClickListener {
    private NativeUnifiedADData nativeAdData;
    private Button downloadButton;
    private Button ctaButton;
    private NativeAdContainer adContainer;
    private ImageView posterImage;
    private MediaView mediaView;
    /**
     * Set in show() from the inflated layout and cast to TextView by the countdown, so iv_close
     * must be a TextView in both layouts.
     */
    private View closeView;
    private boolean closeClickBound;
    /**
     * Held weakly so the download-confirm callback can fall back to the showing activity without
     * keeping it alive.
     */
    private WeakReference<Activity> activityRef;
    private AdViewHolder viewHolder;
    /**
     * Either the _o layout or the plain interstitial layout, fixed in the constructor.
     */
    private int layoutId;

    public GdtNativeAd(@NonNull String adPositionTag,
                                @NonNull ItemBean bean,
                                @NonNull NativeUnifiedADData nativeADData) {
        super(adPositionTag, bean);
        this.nativeAdData = nativeADData;
        String adTypeId = bean.getAdTypeId();
        // The ad type id is compared but the result is unused; only the position tag picks the layout.
        int hashCode = adTypeId.hashCode();
        if (hashCode != -2041771492) {
            if (hashCode == 1129590757) {
                adTypeId.equals(StringDecryptor.decrypt(""));
            }
        } else {
            adTypeId.equals(StringDecryptor.decrypt(""));
        }
        // Any of eight fixed position tags selects the _o layout; every other tag gets the plain
        // layout.
        if (TextUtils.equals(adPositionTag, StringDecryptor.decrypt("")) ||
                TextUtils.equals(adPositionTag, StringDecryptor.decrypt("")) ||
                TextUtils.equals(adPositionTag, StringDecryptor.decrypt("")) ||
                TextUtils.equals(adPositionTag, StringDecryptor.decrypt("")) ||
                TextUtils.equals(adPositionTag, StringDecryptor.decrypt("")) ||
                TextUtils.equals(adPositionTag, StringDecryptor.decrypt("")) ||
                TextUtils.equals(adPositionTag, StringDecryptor.decrypt("")) ||
                TextUtils.equals(adPositionTag, StringDecryptor.decrypt(""))) {
            layoutId = R.layout.tx_native_custom_container_interstitial_o;
        } else {
            layoutId = R.layout.tx_native_custom_container_interstitial;
        }
    }

    /**
     * Only defers to the base class. show() calls it after binding to decide whether to attach the
     * view.
     */
    @Override
    public boolean isPrepared() {
        return super.isPrepared();
    }

    /**
     * Close handler. Zeroing the countdown makes the next pending tick reach -1 and stop instead
     * of reposting. Dismissal and ActivityRewardNative.finishActivity() run only while the
     * activity is alive.
     */
    @Override
    public void onClick(View v) {
        closeCountdownSeconds = 0;
        if (activity != null && !activity.isFinishing()) {
            dismiss();
            ActivityRewardNative.finishActivity();
        }
    }

    /**
     * Per-second countdown on the close view. Starting from 5, the tap target is bound when the
     * value drops to 1, and the plain close text appears at 0.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            closeCountdownSeconds--;
            ((TextView) GdtNativeAd.this.closeView).setText(AppProxy.getContext().getString(R.string.click_to_close_timer, closeCountdownSeconds));
            if (closeCountdownSeconds < 2) {
                setCloseClickListener();
            }
            ((TextView) GdtNativeAd.this.closeView).setText(AppProxy.getContext().getString(R.string.click_to_close_timer, closeCountdownSeconds));
            if (closeCountdownSeconds <= 0) {
                ((TextView) GdtNativeAd.this.closeView).setText(R.string.click_to_close);
                // Ends the chain and also removes any copy still queued.
                GdtNativeAd.this.closeView.removeCallbacks(countdownTask);
            } else {
                GdtNativeAd.this.closeView.postDelayed(countdownTask, 1000);
            }
        }
    };

    /**
     * Once the ad data is destroyed the field is null, so getFloorLevel, reportEcpm and reportBid
     * must not be called afterwards.
     */
    @Override
    public void releaseResources() {
        super.releaseResources();
        if (nativeAdData != null) {
            nativeAdData.destroy();
            nativeAdData = null;
        }
    }

    /**
     * Registers a confirm-before-download handler only when the SDK config enables it and the ad
     * data still exists.
     */
    public void setDownloadConfirmListener() {
        if (nativeAdData != null && SdkConfig.isDownloadConfirmEnabled()) {
            nativeAdData.setDownloadConfirmListener(new DownloadConfirmListener() {
                @Override
                public void onDownloadConfirm(Activity activity, int count, String confirmInfo, DownloadConfirmCallBack downloadConfirmCallBack) {
                    // The activity the SDK passes may already be gone, so the weakly held showing
                    // activity is tried instead. If neither is alive, no dialog is shown.
                    if (!ActivityUtils.isActivityAlive(activity)) {
                        activity = activityRef == null ? null : activityRef.get();
                    }
                    if (ActivityUtils.isActivityAlive(activity)) {
                        DownloadConfirmHelper.show(activity, count, confirmInfo, downloadConfirmCallBack, null);
                    }
                }
            });
        }
    }

    /**
     * Binds the loaded content to the inflated container. bindViews and clearViewHolder must have
     * run first, because this reads the cached views and the holder.
     */
    private void bindAd(NativeUnifiedADData data) {
        loadImages(data);
        List<View> clickableViews = new ArrayList<>();
        adContainer.setClickable(true);
        // Unless button-only mode is on, the logo, title, description, the optional parent and
        // bottom-space views and the custom container are all click targets; the download button
        // always is.
        if (!SdkConfig.isButtonClickOnly()) {
            clickableViews.add(adContainer.findViewById(R.id.img_logo));
            clickableViews.add(adContainer.findViewById(R.id.text_title));
            clickableViews.add(adContainer.findViewById(R.id.text_desc));
            View parent = adContainer.findViewById(R.id.inter_parent);
            if (parent != null) {
                clickableViews.add(parent);
            }
            View spaceBottom = adContainer.findViewById(R.id.space_bottom);
            if (spaceBottom != null) {
                clickableViews.add(spaceBottom);
            }
            clickableViews.add(adContainer.findViewById(R.id.custom_container));
        }
        clickableViews.add(downloadButton);
        // Pattern types 1 and 4 also make the poster tappable. Type 2 instead hides the poster and
        // binds the video to the media view.
        if (data.getAdPatternType() == 1 || data.getAdPatternType() == 4) {
            clickableViews.add(posterImage);
        }
        // Binds the container with the collected click targets, using the activity set by
        // super.show().
        data.bindAdToView(activity, adContainer, null, clickableViews);
        if (data.getAdPatternType() == 2) {
            posterImage.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);
            data.bindMediaView(mediaView, buildVideoOption(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoLoaded(int i) {
                }

                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoResume() {
                }

                @Override
                public void onVideoCompleted() {
                }

                @Override
                public void onVideoError(AdError adError) {
                    // A video error is reported as a close; the other video callbacks do nothing.
                    notifyClosed();
                }

                @Override
                public void onVideoStop() {
                }

                @Override
                public void onVideoClicked() {
                }
            });
        }

        // Exposure and click events feed the base notifications. A click also unlocks the close
        // view, and an error is reported as a close.
        data.setNativeAdEventListener(new NativeADEventListener() {

            @Override
            public void onADExposed() {
                notifyImpressed();
            }

            @Override
            public void onADClicked() {
                setCloseClickListener();
                notifyClick();
            }

            @Override
            public void onADError(AdError adError) {
                notifyClosed();
            }

            @Override
            public void onADStatusChanged() {
                updateButtonText(downloadButton, data);
            }
        });
        // Sets the first label; later changes arrive through onADStatusChanged.
        updateButtonText(downloadButton, data);
        List<View> ctaViews = new ArrayList<>();
        ctaViews.add(ctaButton);
        data.bindCTAViews(ctaViews);
        String ctaText = data.getCTAText();
        // A non-empty call-to-action text swaps in the CTA button. The download button becomes
        // INVISIBLE, so the layout keeps its space.
        if (!TextUtils.isEmpty(ctaText)) {
            ctaButton.setText(ctaText);
            ctaButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The floor level reported for bidding is the ad's own eCPM.
     */
    @Override
    public int getFloorLevel() {
        return nativeAdData.getECPM();
    }

    @Override
    public void reportEcpm(int ecpm) {
        super.reportEcpm(ecpm);
        // Tells the ad data it won, passing the same price the base class recorded.
        nativeAdData.sendWinNotification(ecpm);
    }

    @Override
    public boolean show(@Nullable Activity activity, @NonNull ViewGroup container) {
        if (!checkAdsEnabled()) {
            return false;
        }
        if (!super.show(activity, container)) {
            return false;
        }
        // Saved before binding, so the download-confirm fallback has an activity even if the SDK
        // passes a dead one.
        activityRef = new WeakReference<>(activity);

        adContainer = (NativeAdContainer) LayoutInflater.from(AppProxy.getContext()).inflate(layoutId, null, false);
        // Makes the view fill the caller's container, because inflating without a parent drops the
        // layout root's params.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adContainer.setLayoutParams(params);
        // Order matters: bindViews fills the view fields and the holder, clearViewHolder blanks
        // leftovers, and bindAd writes fresh content into them.
        bindViews(adContainer);
        clearViewHolder();
        bindAd(nativeAdData);

        // The ad is displayed only with a non-null container and a prepared ad; otherwise the
        // bound view is discarded and false is returned. The container's previous children are
        // removed first.
        if (container != null && isPrepared()) {
            container.setVisibility(View.VISIBLE);
            container.removeAllViews();
            container.addView(adContainer);
            closeView = adContainer.findViewById(R.id.iv_close);
            ((TextView) closeView).setText(AppProxy.getContext().getString(R.string.click_to_close_timer, closeCountdownSeconds));
            closeView.setVisibility(View.VISIBLE);
            closeView.postDelayed(countdownTask, 1000);
            // The dislike rule lets the user close at once instead of waiting for the countdown.
            if (AdUtils.shouldDislike(ParametersConfig.interstitialConfigs, getAdPositionTag(), bean)) {
                setCloseClickListener();
            }
            played = true;
            return true;
        }
        return false;
    }

    /**
     * Reads from the adContainer field, not the argument, so it relies on show() having assigned
     * adContainer to the same view.
     */
    private void bindViews(View adView) {
        viewHolder = new AdViewHolder(adView);
        mediaView = adContainer.findViewById(R.id.gdt_media_view);
        posterImage = adContainer.findViewById(R.id.img_poster);
        downloadButton = adContainer.findViewById(R.id.btn_download);
        ctaButton = adContainer.findViewById(R.id.btn_cta);
        View adButton = adContainer.findViewById(R.id.ad_button);
        if (adButton != null) {
            // Shakes the ad button sideways. Each 200 ms run goes -20, 0, 20, 0 px, and four
            // reverse repeats give five runs, 1,000 ms in total.
            ObjectAnimator animator = ObjectAnimator.ofFloat(adButton, View.TRANSLATION_X, -20f, 0f, 20f, 0f);
            animator.setDuration(200);
            animator.setRepeatCount(4);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.start();
        }
    }

    /**
     * Both price-based losses send the reported price with reason 1; any other outcome sends price
     * 0 with reason 10001.
     */
    @Override
    public void reportBid(BidResult lossResult) {
        super.reportBid(lossResult);
        if (lossResult.getPriceType() == PriceType.LOW_FLOOR_PRICE
                || lossResult.getPriceType() == PriceType.LOW_OTHER_PRICE) {
            nativeAdData.sendLossNotification(lossResult.getPrice(), 1, "");
        } else {
            nativeAdData.sendLossNotification(0, 10001, "");
        }
    }

    /**
     * Holds the views that loadImages fills and clear() blanks; it is rebuilt on every bindViews
     * call.
     */
    private static class AdViewHolder {

        ImageView logoImage;
        TextView titleText;
        TextView descText;
        ImageView posterImageView;

        public AdViewHolder(View nativeAdView) {
            logoImage = nativeAdView.findViewById(R.id.img_logo);
            posterImageView = nativeAdView.findViewById(R.id.img_poster);
            titleText = nativeAdView.findViewById(R.id.text_title);
            descText = nativeAdView.findViewById(R.id.text_desc);
        }

        public void clear() {
            titleText.setText("");
            descText.setText("");
            logoImage.setImageDrawable(null);
            posterImageView.setImageDrawable(null);
        }
    }

    /**
     * Non-app ads get one fixed label. For app ads, status codes 0, 8, 16, 1 and 2 each have their
     * own label, 4 shows the downloading text with the ad's progress, and any other code gets a
     * fallback label.
     */
    private void updateButtonText(Button btn, NativeUnifiedADData ad) {
        if (!ad.isAppAd()) {
            btn.setText(StringDecryptor.decrypt(""));
        } else {
            switch (ad.getAppStatus()) {
                case 0:
                    btn.setText(StringDecryptor.decrypt(""));
                    break;
                case 8:
                    btn.setText(StringDecryptor.decrypt(""));
                    break;
                case 16:
                    btn.setText(StringDecryptor.decrypt(""));
                    break;
                case 1:
                    btn.setText(StringDecryptor.decrypt(""));
                    break;
                case 4:
                    btn.setText(AppProxy.getContext().getString(R.string.ads_downloading, ad.getProgress()));
                    break;
                case 2:
                    btn.setText(StringDecryptor.decrypt(""));
                    break;
                default:
                    btn.setText(StringDecryptor.decrypt(""));
                    break;
            }
        }
    }

    /**
     * Types 1 and 2 put the icon in the logo and the main image in the poster. Type 4 puts the
     * main image in the logo and empties the poster. Other types load nothing. For type 2, the
     * poster made visible here is hidden again by bindAd.
     */
    private void loadImages(NativeUnifiedADData nativeAdDataRef) {
        switch (nativeAdDataRef.getAdPatternType()) {
            case 1:
            case 2:
                posterImage.setVisibility(View.VISIBLE);
                Glide.with(activity)
                        .load(nativeAdDataRef.getIconUrl())
                        .into(viewHolder.logoImage);
                Glide.with(activity)
                        .load(nativeAdDataRef.getImgUrl())
                        .into(viewHolder.posterImageView);
                viewHolder.titleText.setText(nativeAdDataRef.getTitle());
                viewHolder.descText.setText(nativeAdDataRef.getDesc());
                break;
            case 4:
                Glide.with(activity)
                        .load(nativeAdDataRef.getImgUrl())
                        .into(viewHolder.logoImage);
                viewHolder.posterImageView.setImageDrawable(null);
                viewHolder.titleText.setText(nativeAdDataRef.getTitle());
                viewHolder.descText.setText(nativeAdDataRef.getDesc());
                break;
        }
    }

    /**
     * Blanks text and images for types 1, 2 and 4 so the holder shows no previous content. Other
     * types and null ad data are left alone.
     */
    private void clearViewHolder() {
        if (nativeAdData == null) {
            return;
        }
        switch (nativeAdData.getAdPatternType()) {
            case 1:
            case 2:
                viewHolder.clear();
                break;
            case 4:
                viewHolder.clear();
                break;
        }
    }

    /**
     * Guarded by closeClickBound and a non-null close view; this object's onClick becomes the
     * handler.
     */
    private void setCloseClickListener() {
        if (!closeClickBound && closeView != null) {
            closeClickBound = true;
            closeView.setOnClickListener(this);
        }
    }

    /**
     * Video uses auto-play policy 1, is muted in both the list and detail views, and shows a cover
     * image and progress bar, with no detail page and no user controls.
     */
    private VideoOption buildVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(1);
        builder.setAutoPlayMuted(true);
        builder.setDetailPageMuted(true);
        builder.setNeedCoverImage(true);
        builder.setNeedProgressBar(true);
        builder.setEnableDetailPage(false);
        builder.setEnableUserControl(false);
        return builder.build();
    }
}
