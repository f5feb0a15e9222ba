/*
 * Shows a loaded native feed ad from the ad SDK as a splash inside a container the caller
 * supplies, with a countdown on a skip label. show() runs a chain of readiness checks, inflates
 * one layout and fills it through the view holder that fits the ad's image mode. It then registers
 * those views with the SDK, so clicks and impressions come back as notifyClicked and notifyShown.
 * The countdown, the skip click, the dislike button and the dislike dialog all end in
 * notifyClosed. destroy stops the countdown and releases the ad.
 */
package com.privitro.zpsplashV2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.privitro.R;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.sdk.SdkConfig;
import com.privitro.utils.AdUtils;
import com.privitro.utils.ViewSizeUtils;
import com.vallelia.cleaner.StringDecoder;
import com.kunyu.lib.app_proxy.app.AppProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives state inherited from the splash base: countdownSeconds, bean, rendered and the notify
 * callbacks.
 */
class FeedSplashAd extends ZpInnerSplashAdImpl {

    /**
     * Set in the constructor and cleared by destroy; once it is null, show returns false.
     */
    private TTFeedAd feedAd;
    /**
     * Host app label and icon, read once in the constructor and shown in every ad view this class
     * builds.
     */
    private Drawable appIcon;
    private CharSequence appName;

    /**
     * A single layout serves every image mode, and each view holder picks its own ids out of it;
     * show treats 0 as no layout.
     */
    private int layoutId;
    /**
     * Application context, used for inflating and for Glide; the Activity is passed only where the
     * SDK or the ad-logo ImageView takes it.
     */
    private Context context;
    /**
     * Makes attachSkipListener bind at most once, whether the countdown, the config check or an ad
     * click reaches it first.
     */
    private boolean skipClickBound;
    /**
     * Must be a TextView, since both show and the countdown cast it; it also carries the
     * countdown's posted callbacks.
     */
    private View skipView;
    /**
     * Counts down once a second: if countdownSeconds is 3 when shown, the label reads 3 at show
     * and again on the first tick, then 2 (skip becomes clickable), 1, and at 0 the ad closes.
     */
    private Runnable countdownTask = new Runnable() {

        @Override
        public void run() {
            ((TextView) skipView).setText(
                    AppProxy.getContext().getString(R.string.do_ads_click_to_skip,countdownSeconds));
            if (countdownSeconds < 3) {
                // 倒计时不足3秒时允许点击跳过
                attachSkipListener();
            }
            if (countdownSeconds <= 0) {
                // close
                notifyClosed();
            } else {
                // Reposting only while seconds remain ends the chain after the closing tick.
                skipView.postDelayed(this, 1000);
            }
            // Decrementing after the checks is why the first tick repeats the value shown by show.
            countdownSeconds--;
        }
    };

    /**
     * Resolves the layout and the host app's label and icon up front, so view building only reads
     * fields.
     */
    public FeedSplashAd(@NonNull String adPositionTag, @NonNull ItemBean item, @NonNull TTFeedAd feedAd) {
        super(adPositionTag, item);
        this.feedAd = feedAd;
        this.context = AppProxy.getContext().getApplicationContext();
        this.layoutId = R.layout.m_native_container_splash;

        ApplicationInfo applicationInfo = context.getApplicationInfo();
        appName = context.getPackageManager().getApplicationLabel(applicationInfo);
        appIcon = context.getPackageManager().getApplicationIcon(applicationInfo);

    }

    /**
     * Looks up the views shared by all image modes; findViewById yields null for any id the layout
     * lacks.
     */
    private static class AdViewHolder {

        View rootView;

        ImageView logoImage;
        Button downloadButton;
        TextView titleText;
        TextView descText;
        ImageView dislikeView;

        RelativeLayout adNetworkLogoGroup;
        TextView pvText;
        ImageView appLogoImage;
        TextView appNameText;

        public AdViewHolder(View rootView) {
            this.rootView = rootView;

            logoImage = rootView.findViewById(R.id.img_logo);
            downloadButton = rootView.findViewById(R.id.btn_download);
            titleText = rootView.findViewById(R.id.text_title);
            descText = rootView.findViewById(R.id.text_desc);

            adNetworkLogoGroup = rootView.findViewById(R.id.group_adnetwork_logo);
            pvText = rootView.findViewById(R.id.ad_pv);
            appLogoImage = rootView.findViewById(R.id.ad_applogo);
            appNameText = rootView.findViewById(R.id.ad_applabel);
            dislikeView = rootView.findViewById(R.id.iv_dislike);
        }

    }

    /**
     * Adds the single poster image used for small-image and unknown modes.
     */
    private static class PosterViewHolder extends AdViewHolder {
        ImageView posterImage;

        PosterViewHolder(View root) {
            super(root);
            posterImage = root.findViewById(R.id.img_poster);
        }

    }

    /**
     * Adds the frame that hosts the SDK's video view.
     */
    private static class MediaViewHolder extends AdViewHolder {
        FrameLayout mediaView;

        MediaViewHolder(View root) {
            super(root);
            mediaView = root.findViewById(R.id.gdt_media_view);
        }

    }

    /**
     * Adds the three image slots for group-image ads.
     */
    private static class ThreeImageViewHolder extends AdViewHolder {

        ImageView image1View;
        ImageView image2View;
        ImageView image3View;

        ThreeImageViewHolder(View root) {
            super(root);

            image1View = root.findViewById(R.id.ad_image_image1);
            image2View = root.findViewById(R.id.ad_image_image2);
            image3View = root.findViewById(R.id.ad_image_image3);
        }
    }

    @Override
    public boolean show(@Nullable Activity activity, View skipView, @NonNull ViewGroup container) {
        // Each check must pass in turn, and any false return leaves the container untouched.
        if (!canShow()) {
            return false;
        }
        if (!super.show(activity, skipView, container)) {
            return false;
        }
        if (feedAd == null) {
            return false;
        }
        if (layoutId == 0) {
            return false;
        }
        if (!isPrepared()) {
            return false;
        }

        container.setVisibility(View.VISIBLE);
        // Clears anything left from an earlier show before the new ad view goes in.
        container.removeAllViews();
        // Kept for the countdown, the skip listener and destroy, which all read this field.
        this.skipView = skipView;

        View adView = createAdView(activity);
        if (this.skipView != null) {
            this.skipView.setVisibility(View.VISIBLE);
            ((TextView) this.skipView).setText(
                    AppProxy.getContext().getString(R.string.do_ads_click_to_skip, countdownSeconds));
            // The first tick comes one second after show, which has already written the starting
            // value.
            this.skipView.postDelayed(countdownTask, 1000);
            // When the config allows it, skipping works from the start rather than only in the
            // last seconds.
            if (AdUtils.shouldDislike(ParametersConfig.splashConfigs, getAdPositionTag(), bean)) {
                // 满足配置时直接允许点击跳过
                attachSkipListener();
            }
        }
        container.addView(adView);
        rendered = true;

        return true;
    }

    /**
     * Binds a skip click that ends the countdown and closes at once; it does nothing without a
     * skip view.
     */
    private void attachSkipListener() {
        if (skipClickBound || skipView == null) {
            return;
        }
        skipClickBound = true;
        skipView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Zeroing the seconds and dropping the pending tick stops the countdown from
                // calling notifyClosed a second time.
                countdownSeconds = 0;
                skipView.removeCallbacks(countdownTask);
                notifyClosed();
            }
        });
    }

    /**
     * Removing the pending tick keeps a later countdown from closing a destroyed ad.
     */
    @Override
    public void destroy() {
        if (skipView != null) {
            skipView.removeCallbacks(countdownTask);
        }
        if (feedAd != null) {
            feedAd.destroy();
            feedAd = null;
        }
    }

    /**
     * Video modes get the media frame and group images get three slots; small images and any other
     * mode fall back to the single poster.
     */
    private View createAdView(Activity activity) {
        int type = feedAd.getImageMode();
        switch (type) {
            case TTAdConstant.IMAGE_MODE_VIDEO:
            case TTAdConstant.IMAGE_MODE_VIDEO_VERTICAL:
                return createVideoView(activity);
            case TTAdConstant.IMAGE_MODE_GROUP_IMG:
                return createThreeImageView(activity);
            case TTAdConstant.IMAGE_MODE_SMALL_IMG:
            default:
                return createSingleImageView(activity);
        }
    }

    private View createThreeImageView(Activity activity) {
        View root = LayoutInflater.from(context).inflate(layoutId, null, false);
        ThreeImageViewHolder viewHolder = new ThreeImageViewHolder(root);

        // bind views
        List<View>  clickViews = new ArrayList<>();
        clickViews.add(viewHolder.image1View);
        clickViews.add(viewHolder.image2View);
        clickViews.add(viewHolder.image3View);
        // These views go in as the video-views argument of bindAdViews, apart from the click list
        // it builds itself.
        bindAdViews(activity, viewHolder, clickViews, feedAd);

        // Images load only when the ad has at least three entries; each slot is made visible only
        // for a valid image.
        if (feedAd.getImageList() != null && feedAd.getImageList().size() >= 3) {
            TTImage image1 = feedAd.getImageList().get(0);
            TTImage image2 = feedAd.getImageList().get(1);
            TTImage image3 = feedAd.getImageList().get(2);
            if (image1 != null && image1.isValid()) {
                viewHolder.image1View.setVisibility(View.VISIBLE);
                Glide.with(context).load(image1.getImageUrl()).into(viewHolder.image1View);
            }

            if (image2 != null && image2.isValid()) {
                viewHolder.image2View.setVisibility(View.VISIBLE);
                Glide.with(context).load(image2.getImageUrl()).into(viewHolder.image2View);
            }

            if (image3 != null && image3.isValid()) {
                viewHolder.image3View.setVisibility(View.VISIBLE);
                Glide.with(context).load(image3.getImageUrl()).into(viewHolder.image3View);
            }

        }

        return root;
    }

    private View createSingleImageView(Activity activity) {
        View root = LayoutInflater.from(context).inflate(layoutId, null, false);
        PosterViewHolder viewHolder = new PosterViewHolder(root);

        // bind views
        List<View>  clickViews = new ArrayList<>();
        clickViews.add(viewHolder.posterImage);
        bindAdViews(activity, viewHolder, clickViews, feedAd);

        // Only the first image is used; with no valid image the poster stays empty.
        if (feedAd.getImageList() != null && feedAd.getImageList().size() > 0) {
            TTImage image = feedAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                // bind imageview
                Glide.with(context).load(image.getImageUrl()).into(viewHolder.posterImage);
            }
        }

        return root;
    }

    private View createVideoView(Activity activity) {
        View root = LayoutInflater.from(context).inflate(layoutId, null, false);
        MediaViewHolder viewHolder = new MediaViewHolder(root);

        // bind views
        List<View>  clickViews = new ArrayList<>();
        clickViews.add(viewHolder.mediaView);
        bindAdViews(activity, viewHolder, clickViews, feedAd);

        feedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {

            @Override
            public void onVideoLoad(TTFeedAd ad) {

            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {

            }

            @Override
            public void onVideoAdStartPlay(TTFeedAd ad) {

            }

            @Override
            public void onVideoAdPaused(TTFeedAd ad) {
            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd ad) {

            }

            @Override
            public void onProgressUpdate(long current, long duration) {

            }

            @Override
            public void onVideoAdComplete(TTFeedAd ad) {

            }
        });

        // Without an SDK video view the layout is returned with an empty media frame.
        View adView = feedAd.getAdView();

        if (adView == null) {
            return root;
        }

        // 计算合适的显示大小
        viewHolder.mediaView.post(new Runnable() {

            @Override
            public void run() {
                int viewWidth = viewHolder.mediaView.getWidth();
                int width = adView.getWidth();
                int height = adView.getHeight();

                // Keeps the video's aspect ratio at the frame's width, e.g. a 640x360 video in a
                // 1080-wide frame gives ratio 1.78 and height 607; a zero video height makes the
                // ratio infinite and the height 0.
                double ratio = width * 1.0d / height;
                int viewHeight = (int) (viewWidth / ratio);

                ViewSizeUtils.setViewSize(viewHolder.mediaView, viewWidth, viewHeight);
            }

        });

        // A view can have only one parent, so the SDK view is added only when it is not attached
        // elsewhere.
        if (adView.getParent() == null) {
            viewHolder.mediaView.removeAllViews();
            viewHolder.mediaView.addView(adView);
        }

        return root;
    }

    /**
     * Wires dislike, click and impression reporting, text, icons, the ad-network logo and the
     * action button onto a freshly inflated holder.
     */
    private void bindAdViews(Activity activity, AdViewHolder viewHolder, List<View> videoViews, TTFeedAd item) {

        setupDislike(viewHolder.dislikeView, item, activity);

        List<View> clickViews = new ArrayList<>();
        viewHolder.rootView.setClickable(true);
        // In button-only mode the download button is the only click target.
        if (!SdkConfig.isButtonClickOnly()) {
            clickViews.add(viewHolder.rootView);
            clickViews.add(viewHolder.titleText);
            clickViews.add(viewHolder.descText);

            clickViews.add(viewHolder.logoImage);
            if (viewHolder instanceof PosterViewHolder) {
                clickViews.add(((PosterViewHolder) viewHolder).posterImage);
            } else if (viewHolder instanceof MediaViewHolder) {
                clickViews.add(((MediaViewHolder) viewHolder).mediaView);
            } else if (viewHolder instanceof ThreeImageViewHolder) {
                clickViews.add(((ThreeImageViewHolder) viewHolder).image1View);
                clickViews.add(((ThreeImageViewHolder) viewHolder).image2View);
                clickViews.add(((ThreeImageViewHolder) viewHolder).image3View);
            }
        }
        clickViews.add(viewHolder.downloadButton);

        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(viewHolder.downloadButton);

        // Any click on a registered view, or on the creative button, counts as a click and also
        // unlocks skipping.
        item.registerViewForInteraction((ViewGroup) viewHolder.rootView, videoViews, clickViews, creativeViews, viewHolder.dislikeView, new TTNativeAd.AdInteractionListener() {

            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                notifyClicked();
                attachSkipListener();
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                notifyClicked();
                attachSkipListener();
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                notifyShown();
            }
        });

        viewHolder.titleText.setText(item.getTitle());
        viewHolder.descText.setText(item.getDescription());

        viewHolder.appNameText.setText(appName);
        viewHolder.appLogoImage.setImageDrawable(appIcon);

        // logo: show by feeds
        TTImage ttImage = item.getIcon();
        if (ttImage != null && ttImage.isValid()) {
            if (ttImage.getImageUrl() != null) {
                Glide.with(context).load(ttImage.getImageUrl()).into(viewHolder.logoImage);
            }
        }

        // adLogo: show by feeds
        Bitmap bitmap = item.getAdLogo();
        // A new ImageView is added per call, which holds because each call gets a freshly inflated
        // layout.
        if (bitmap != null) {
            viewHolder.adNetworkLogoGroup.setVisibility(View.VISIBLE);
            ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            viewHolder.adNetworkLogoGroup.addView(imageView);
            imageView.setImageBitmap(bitmap);
        }


        // 设置按钮显示状态
        Button button = viewHolder.downloadButton;

        // Download ads get live progress on the button, other known interaction types get a fixed
        // label, and unknown types hide the button.
        int interactionType = item.getInteractionType();
        switch (interactionType) {
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                item.setActivityForDownloadApp(activity);
                button.setVisibility(View.VISIBLE);
                bindDownloadProgress(button, viewHolder, item);
                break;
            case TTAdConstant.INTERACTION_TYPE_BROWSER:
            case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
                button.setVisibility(View.VISIBLE);
                button.setText(StringDecoder.decode(""));
                break;
            case TTAdConstant.INTERACTION_TYPE_DIAL:
                button.setVisibility(View.VISIBLE);
                button.setText(StringDecoder.decode(""));
                break;
            default:
                button.setVisibility(View.GONE);
        }
    }

    /**
     * Rewrites the button text on each download state change.
     */
    private void bindDownloadProgress(Button button, AdViewHolder viewHolder, TTFeedAd item) {
        item.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                button.setText(StringDecoder.decode(""));
            }

            @Override
            @SuppressLint("")
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // A non-positive total skips the division; otherwise the percent is integer math,
                // e.g. 512 of 2048 bytes gives 25.
                if (totalBytes <= 0L) {
                    button.setText(StringDecoder.decode(""));
                } else {
                    button.setText((currBytes * 100 / totalBytes) + StringDecoder.decode(""));
                }
            }

            @Override
            @SuppressLint("")
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (totalBytes <= 0L) {
                    button.setText(StringDecoder.decode(""));
                } else {
                    button.setText((currBytes * 100 / totalBytes) + StringDecoder.decode(""));
                }

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                button.setText(StringDecoder.decode(""));
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                button.setText(StringDecoder.decode(""));
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                button.setText(StringDecoder.decode(""));
            }
        });
    }

    /**
     * Shows the close icon and routes its click to the SDK dislike dialog if there is one, or
     * straight to close if not.
     */
    private void setupDislike(final View closeButton, final TTFeedAd item, Activity activity) {
        if (closeButton == null) {
            return;
        }
        closeButton.setVisibility(View.VISIBLE);

        final TTAdDislike adDislike = item.getDislikeDialog(activity);
        if (adDislike != null) {
            adDislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    // 返回跳过
                    notifyClosed();
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onShow() {
                }

            });
        }
        // With a dialog, closing waits for a reason to be selected; cancelling leaves the ad
        // showing.
        closeButton.setOnClickListener(v -> {
            if (adDislike != null) {
                adDislike.showDislikeDialog();
            } else {
                notifyClosed();
            }
        });
    }


}
