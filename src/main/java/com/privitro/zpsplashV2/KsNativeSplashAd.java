/*
 * Turns one loaded KsNativeAd into a custom splash view with a skip countdown, and places it in a
 * container supplied by the caller. show() stores the activity, skip view and container. It then
 * calls buildAdView, which starts the countdown, picks a layout builder by material type, and
 * returns a detached view that show() attaches. Each builder inflates a layout, then uses
 * bindAdContent to fill the shared text, logo and buttons and to register click views with the
 * SDK, and finally adds its own media. The countdown runnable and the skip click handler share
 * countdownSeconds and skipClickBound, and both end the splash through notifyClosed.
 */
package com.privitro.zpsplashV2;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.privitro.R;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.sdk.SdkConfig;
import com.privitro.utils.AdUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.kunyu.lib.app_proxy.app.AppProxy;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * The builders and SDK callbacks read activity, adContainer and skipView, so these fields must be
 * set by show() before buildAdView or any create method runs.
 */
class KsNativeSplashAd extends ZpInnerSplashAdImpl {
    private Activity activity;
    private ViewGroup adContainer;
    View skipView;
    private final KsNativeAd nativeAd;
    /**
     * Set once in the constructor and used by the video, single-image and multi-image builders,
     * while the placeholder builder inflates its own fixed layout.
     */
    private int layoutId;
    /**
     * appName and appIcon are read once from the host application's package info in the
     * constructor, and bindAdContent puts them into every bound layout.
     */
    private CharSequence appName;
    private Drawable appIcon;

    @Override
    public boolean show(@Nullable Activity activity, View view, @NonNull ViewGroup adContainer) {
        if (activity == null) { // the ad view, its SDK click registration and callbacks all need the activity
            return false;
        }
        super.show(activity, view, adContainer);
        // If canShow() rejects the ad, show() returns before any field is stored or any view is
        // built.
        if (!canShow()) {
            return false;
        }

        // These must be assigned before buildAdView, because the create methods inflate with
        // activity and bind into adContainer, and the countdown posts on skipView.
        this.activity = activity;
        this.skipView = view;
        this.adContainer = adContainer;

        // 构造自定义View对象
        View customView = buildAdView(nativeAd);
        // buildAdView returns null when the chosen builder failed or its view already has a
        // parent, so show() reports failure instead of adding it.
        if (adContainer == null || customView == null) {
            return false;
        }

        adContainer.addView(customView);
        // Marks on the base class that the ad view is now attached to the container.
        rendered = true;

        return true;
    }

    View buildAdView(KsNativeAd adInfo) {
        // The first label shows the starting count, and the first tick is posted one second later.
        // Skip clicks are wired at once only when AdUtils.shouldDislike allows it for this
        // position and bean. Otherwise attachSkipListener runs later, when the countdown drops
        // below 3 or the ad is clicked.
        if (skipView != null) {
            skipView.setVisibility(View.VISIBLE);
            ((TextView) skipView).setText(AppProxy.getContext().getString(R.string.do_ads_click_to_skip, countdownSeconds));
            skipView.postDelayed(countdownRunnable, 1000);
            if (AdUtils.shouldDislike(ParametersConfig.splashConfigs, getAdPositionTag(), bean)) {
                attachSkipListener();
            }
        }
        // Material type 1 builds a video layout, 2 a single image and 3 a row of images. Any other
        // value falls back to the placeholder layout, which is not registered with the SDK.
        int materialType = adInfo.getMaterialType();
        View adRelativeView;
        switch (materialType) {
            case 1:
                adRelativeView = createVideoView(adContainer, adInfo);
                break;
            case 2:
                adRelativeView = createSingleImageView(adContainer, adInfo);
                break;
            case 3:
                adRelativeView = createMultiImageView(adContainer, adInfo);
                break;
            default:
                adRelativeView = createPlaceholderView(adContainer);
                break;
        }

        // A view that already has a parent cannot be added to adContainer, so null is returned and
        // show() fails.
        if (adRelativeView == null || adRelativeView.getParent() != null) {
            return null;
        }

        // When the layout has an ad_button, it is shaken sideways through -20, 0, 20 and 0 pixels.
        // Each pass takes 200 ms and the animation repeats 8 times with reversal, so about 9
        // passes run over roughly 1.8 seconds.
        final View btn = adRelativeView.findViewById(R.id.ad_button);
        if(btn != null) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(btn, View.TRANSLATION_X, new float[]{-20, 0, 20, 0});
            anim.setDuration(200);
            anim.setRepeatCount(8);
            anim.setRepeatMode(ValueAnimator.REVERSE);
            anim.start();
        }

        return adRelativeView;
    }

    protected View createVideoView(final ViewGroup container, final KsNativeAd ad) {
        // The view is inflated against the container to get its layout params but not attached,
        // because show() does the adding after buildAdView checks the parent.
        final LayoutInflater inflater = LayoutInflater.from(activity);
        @SuppressLint("InflateParams")
        final View customView = inflater.inflate(layoutId, container, false);
        final VideoViewHolder holder = new VideoViewHolder(customView);
        bindAdContent((ViewGroup) customView, holder, ad);

        // A playback error closes the splash at once. Start and completion are ignored, so the end
        // of the video does not end the splash; the countdown does.
        ad.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
            @Override
            public void onVideoPlayStart() {
            }

            @Override
            public void onVideoPlayError(int errorCode, int extra) {
                notifyClosed();
            }

            @Override
            public void onVideoPlayComplete() {
            }
        });
        // The video plays muted and starts on its own even on mobile data.
        final KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(false)
                .dataFlowAutoStart(true)
                .build();

        View videoView = ad.getVideoView(activity.getApplicationContext(), config);
        // The SDK video view replaces whatever is inside fl_ad, but only when it is not already
        // attached elsewhere. Otherwise the layout keeps its inflated children.
        if (videoView != null && videoView.getParent() == null) {
            holder.videoContainer.removeAllViews();
            holder.videoContainer.addView(videoView);
        }

        return customView;
    }

    protected View createSingleImageView(final ViewGroup container, final KsNativeAd ad) {
        final LayoutInflater inflater = LayoutInflater.from(activity);
        @SuppressLint("InflateParams")
        final View customView = inflater.inflate(layoutId, container, false);
        final SingleImageViewHolder holder = new SingleImageViewHolder(customView);
        bindAdContent((ViewGroup) customView, holder, ad);

        // With no images, only the shared text and buttons are bound. Otherwise only the first
        // image is loaded.
        final List<KsImage> images = ad.getImageList();
        if (images == null || images.isEmpty()) {
            return customView;
        }
        final KsImage image = ad.getImageList().get(0);
        holder.image.setVisibility(View.VISIBLE);
        // Glide loading is skipped once the activity is finishing, so no load is started for an
        // activity that is going away.
        if (image != null && image.isValid() && !activity.isFinishing()) {
            Glide.with(activity).load(image.getImageUrl()).into(holder.image);
        }

        return customView;
    }

    protected View createMultiImageView(final ViewGroup container, final KsNativeAd ad) {
        final LayoutInflater inflater = LayoutInflater.from(activity);
        @SuppressLint("InflateParams")
        final View customView = inflater.inflate(layoutId, container, false);

        final ThreeImageViewHolder holder = new ThreeImageViewHolder(customView);
        bindAdContent((ViewGroup) customView, holder, ad);

        // The image group is shown even when the list is empty, leaving three blank slots.
        holder.imagesGroup.setVisibility(View.VISIBLE);
        final List<KsImage> imageList = ad.getImageList();
        if (imageList == null || imageList.isEmpty()) {
            return customView;
        }

        // Only indices 0 to 2 map to a slot. With five images, for example, indices 3 and 4 pass
        // through the loop without being loaded.
        for (int i = 0; i < imageList.size(); i++) {
            final KsImage image = ad.getImageList().get(i);
            if (image != null && image.isValid() && !activity.isFinishing()) {
                if (i == 0) {
                    Glide.with(activity).load(image.getImageUrl()).into(holder.leftImage);
                } else if (i == 1) {
                    Glide.with(activity).load(image.getImageUrl()).into(holder.midImage);
                } else if (i == 2) {
                    Glide.with(activity).load(image.getImageUrl()).into(holder.rightImage);
                }
            }
        }

        return customView;
    }

    @SuppressLint("DefaultLocale")
    protected View createPlaceholderView(final ViewGroup container) {
        // Used for unknown material types. This view gets no SDK registration, so it produces no
        // click or show callbacks.
        final LayoutInflater inflater = LayoutInflater.from(activity);
        @SuppressLint("InflateParams")
        final View customView = inflater.inflate(R.layout.ks_native_item_normal, container, false);
        final PlaceholderViewHolder holder = new PlaceholderViewHolder(customView);
        holder.textView.setText(StringDecryptor.decrypt(""));

        return customView;
    }

    private void bindAdContent(final ViewGroup adView, final AdViewHolder holder, final KsNativeAd ad) {
        holder.appLabel.setText(appName);
        holder.appLogo.setImageDrawable(appIcon);
        // The whole ad view counts as a click target unless SdkConfig.isButtonClickOnly() is set.
        // Both buttons are always registered, even when bindAdContent later hides one of them.
        final List<View> clickViews = new ArrayList<>();

        adView.setClickable(true);
        if (!SdkConfig.isButtonClickOnly()) {
            clickViews.add(adView);
        }
        clickViews.add(holder.downloadButton);
        clickViews.add(holder.ctaButton);

        // Clicks and impressions reported by the SDK are forwarded to the base class. Both
        // callbacks drop events once the activity is gone or finishing. A click also enables the
        // skip button, so the user can leave after interacting.
        ad.registerViewForInteraction(activity, adView, clickViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View videoView, KsNativeAd adInfo) {
                if (activity == null) {
                    return;
                }
                // 广告被点击的回调
                if (activity.isFinishing()) {
                    return;
                }
                attachSkipListener();
                notifyClicked();
            }

            @Override
            public void onAdShow(KsNativeAd ad) {
                // 广告展示的回调
                if (activity == null) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                notifyShown();
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }
        });
        holder.descView.setText(ad.getAdDescription());
        ad.getAppScore();
        ad.getAppDownloadCountDes();
        // Type 1 configures the download variant and attaches download progress handling, type 2
        // configures the landing-page variant with the CTA button, and other values leave the
        // inflated visibility unchanged.
        int interactionType = ad.getInteractionType();
        switch (interactionType) {
            case 1: {
                if (TextUtils.isEmpty(ad.getAppIconUrl())) {
                    holder.logoView.setVisibility(View.GONE);
                } else {
                    holder.logoView.setVisibility(View.VISIBLE);
                    if (!activity.isFinishing()) {
                        Glide.with(activity).load(ad.getAppIconUrl()).into(holder.logoView);
                    }
                }
                holder.titleView.setText(ad.getAppName());
                holder.descView.setText(ad.getAdDescription());
                holder.downloadButton.setText(ad.getActionDescription());
                // The h5 container, download container, app description and h5 description are
                // null-checked because a layout may lack those ids. The logo, title and both
                // buttons are used without checks, so the layout must contain them.
                if (holder.h5Container != null) {
                    holder.h5Container.setVisibility(View.GONE);
                }
                if (holder.downloadContainer != null) {
                    holder.downloadContainer.setVisibility(View.VISIBLE);
                }
                holder.downloadButton.setVisibility(View.VISIBLE);
                holder.ctaButton.setVisibility(View.GONE);
                if (holder.appDescView != null) {
                    holder.appDescView.setText(ad.getAdDescription());
                }
                bindDownloadListener(holder, ad);
            }
            break;
            case 2: {
                holder.descView.setText(ad.getAdDescription());
                holder.ctaButton.setText(ad.getActionDescription());
                holder.downloadButton.setVisibility(View.GONE);
                holder.ctaButton.setVisibility(View.VISIBLE);
                holder.logoView.setVisibility(View.GONE);
                holder.adFrame.setVisibility(View.VISIBLE);
                if (holder.h5Container != null) {
                    holder.h5Container.setVisibility(View.VISIBLE);
                }
                if (holder.downloadContainer != null) {
                    holder.downloadContainer.setVisibility(View.GONE);
                }
                if (holder.h5Desc != null) {
                    holder.h5Desc.setText(ad.getAdDescription());
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Keeps the download button text in step with the SDK's download state. Idle and failed states
     * restore the ad's action description so the button reads as actionable again.
     */
    private void bindDownloadListener(final AdViewHolder holder, final KsNativeAd ad) {
        ad.setDownloadListener(new KsAppDownloadListener() {
            @Override
            public void onIdle() {
                holder.downloadButton.setText(ad.getActionDescription());
            }

            @Override
            public void onDownloadStarted() {
                Toast.makeText(activity, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgressUpdate(int totalBytes) {
                // A progress value of 0 also shows a toast. Every update then formats the value
                // into the ads_downloading string on the button.
                if (totalBytes == 0) {
                    Toast.makeText(activity, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
                }
                holder.downloadButton.setText(AppProxy.getContext().getString(R.string.ads_downloading, totalBytes));
            }

            @Override
            public void onDownloadFinished() {
                holder.downloadButton.setText(StringDecryptor.decrypt(""));
            }

            @Override
            public void onDownloadFailed() {
                holder.downloadButton.setText(ad.getActionDescription());
            }

            @Override
            public void onInstalled() {
                holder.downloadButton.setText(StringDecryptor.decrypt(""));
            }
        });
    }

    /**
     * Caches view lookups once per inflated layout. Any field is null when the layout has no view
     * with that id.
     */
    private static class AdViewHolder {
        TextView descView;
        ImageView logoView;
        TextView titleView;
        Button downloadButton;
        Button ctaButton;
        ViewGroup adFrame;
        ViewGroup h5Container;
        ViewGroup downloadContainer;
        TextView appDescView;
        TextView h5Desc;
        ImageView appLogo;
        TextView appLabel;

        AdViewHolder(final View view) {
            descView = view.findViewById(R.id.text_desc);
            logoView = view.findViewById(R.id.img_logo);
            titleView = view.findViewById(R.id.text_title);
            downloadButton = view.findViewById(R.id.btn_download);
            ctaButton = view.findViewById(R.id.btn_cta);
            adFrame = view.findViewById(R.id.fl_ad);
            h5Container = view.findViewById(R.id.ad_h5_container);
            downloadContainer = view.findViewById(R.id.ad_download_container);
            appDescView = view.findViewById(R.id.app_desc);
            h5Desc = view.findViewById(R.id.h5_desc);
            appLogo = view.findViewById(R.id.ad_applogo);
            appLabel = view.findViewById(R.id.ad_applabel);
        }
    }

    private static class SingleImageViewHolder extends AdViewHolder {
        ImageView image;

        SingleImageViewHolder(final View view) {
            super(view);
            image = view.findViewById(R.id.iv_ad);
        }
    }

    private static class ThreeImageViewHolder extends AdViewHolder {
        ImageView leftImage;
        ImageView midImage;
        ImageView rightImage;
        View imagesGroup;

        ThreeImageViewHolder(final View view) {
            super(view);
            leftImage = view.findViewById(R.id.ad_image_left);
            midImage = view.findViewById(R.id.ad_image_mid);
            rightImage = view.findViewById(R.id.ad_image_right);
            imagesGroup = view.findViewById(R.id.view_group_images);
        }
    }

    private static class PlaceholderViewHolder {
        TextView textView;

        PlaceholderViewHolder(final View view) {
            textView = view.findViewById(R.id.tv);
        }
    }

    /**
     * videoContainer is looked up by the same fl_ad id as adFrame in the base holder, so both
     * fields point at one view.
     */
    private static class VideoViewHolder extends AdViewHolder {
        FrameLayout videoContainer;

        VideoViewHolder(final View view) {
            super(view);
            videoContainer = view.findViewById(R.id.fl_ad);
        }
    }

    private void attachSkipListener() {
        // skipClickBound ensures the listener is set only once, however many of the countdown, the
        // ad click and the shouldDislike path call this.
        if (!skipClickBound && skipView != null) {
            skipClickBound = true;
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Zeroing the count and removing the pending tick before closing keeps a
                    // queued runnable from calling notifyClosed a second time.
                    countdownSeconds = 0;
                    skipView.removeCallbacks(countdownRunnable);
                    notifyClosed();
                }
            });
        }
    }

    /**
     * Starting value of the countdown, shared by the runnable and the skip click handler. It is
     * decremented after each display.
     */
    int countdownSeconds = 5;
    private boolean skipClickBound;
    // 每秒刷新跳过按钮上的倒计时，倒计时结束后跳转
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            ((TextView) skipView).setText(AppProxy.getContext().getString(R.string.do_ads_click_to_skip, countdownSeconds));
            if (countdownSeconds < 3) {
                attachSkipListener();
            }
            if (countdownSeconds <= 0) {
                notifyClosed();
            } else {
                skipView.postDelayed(countdownRunnable, 1000);
            }
            countdownSeconds--;
        }
    };

    /**
     * The layout is fixed to the custom splash layout whatever the bean's ad type id is.
     */
    public KsNativeSplashAd(@NonNull String adPositionTag, @NonNull ItemBean itemBean, @NonNull KsNativeAd ad) {
        super(adPositionTag, itemBean);
        this.nativeAd = ad;

        String adTypeId = itemBean.getAdTypeId();
        if (adTypeId.hashCode() == -437746312) {
            adTypeId.equals(StringDecryptor.decrypt(""));
        }
        this.layoutId = R.layout.ks_native_custom_splash;

        // The label and icon come from the application context's package manager, so every splash
        // shows the host app's own name and icon.
        final Context context = AppProxy.getContext();
        appName = context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
        appIcon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
    }
}
