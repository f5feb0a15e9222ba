/*
 * Renders a native feed ad from the ad SDK into a caller-supplied container as an interstitial
 * with a timed close button. show runs the inherited checks and then picks a builder by image
 * mode: video, three images or a single poster. Each builder calls bindViews, which registers
 * click areas, the dislike view, texts, icon, logo and the call-to-action button with the SDK.
 * Clicks and impressions are reported through notifyClick and notifyImpressed. The close button is
 * enabled by a one-second countdown, by any ad click, or at once when the position config allows
 * it.
 */
package com.privitro.zpinterstitialV2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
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
import com.vallelia.cleaner.StringDecryptor;
import com.kunyu.lib.app_proxy.app.AppProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * The class is its own close-button listener, but the listener is attached only through
 * enableCloseClick, so until then taps on the close view reach nothing here.
 */
class PangleNativeInterstitialAd extends BaseInterstitialAd implements View.OnClickListener {
    private TTFeedAd feedAd;
    /**
     * Application context taken at construction. Inflation and Glide loads use it rather than the
     * showing activity.
     */
    private Context context;
    /**
     * All three builders inflate this same layout, and show refuses to render when it is 0.
     */
    private int layoutRes;
    /**
     * Looked up in the container after the content has been added. The countdown and
     * enableCloseClick both read it, so show must set it before either of them runs.
     */
    private View closeButton;
    /**
     * Lets enableCloseClick attach the listener once, although the countdown, config and click
     * callbacks all call it.
     */
    private boolean closeListenerSet;

    public PangleNativeInterstitialAd(@NonNull String positionTag, @NonNull ItemBean bean, @NonNull TTFeedAd feedAd) {
        super(positionTag, bean);
        this.feedAd = feedAd;
        this.context = AppProxy.getContext().getApplicationContext();

        layoutRes = R.layout.m_native_container_interstitial;
    }

    /**
     * Chooses the builder from the SDK image mode: 5 and 15 get the video layout, 4 the
     * three-image group, and any other value the single poster. For example, mode 3 falls to the
     * default and shows only the first image in the list.
     */
    private View buildContent(Activity activity) {
        View v;
        switch (feedAd.getImageMode()) {
            // 视频
            case 5:
            case 15:
                v = buildVideoView(activity);
                break;
            case 4:
                v = buildGroupView(activity);
                break;
            default:
                v = buildImageView(activity);
                break;
        }

        return v;
    }

    /**
     * Returns early once the listener is attached. It also returns while closeButton is still null
     * without setting the flag, so a later call can still attach the listener.
     */
    private void enableCloseClick() {
        if (closeListenerSet) return;
        if (closeButton == null) return;

        closeListenerSet = true;
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Checks the view id so that only the close button dismisses the ad.
        if (R.id.iv_close == v.getId()) {
            dismiss();
        }
    }

    @Override
    public void releaseResources() {
        // Nulling the reference after destroy turns repeated calls into no-ops and makes show
        // refuse this ad afterwards.
        if (feedAd == null) return;

        feedAd.destroy();
        feedAd = null;
    }

    private View buildImageView(Activity activity) {
        // Inflated without a parent; show adds the returned root to the container.
        View adLayout = LayoutInflater.from(context).inflate(layoutRes, null, false);
        final ImageViewHolder viewHolder = new ImageViewHolder(adLayout);
        final List<View> clickViews = new ArrayList<>();
        clickViews.add(viewHolder.posterImage);
        bindViews(activity, viewHolder, clickViews, feedAd);


        // Only the first image is used. A null or empty list, or an invalid first image, leaves
        // the poster unloaded, but the rest of the layout is still returned.
        List<TTImage> imageList = feedAd.getImageList();
        if (null != imageList && imageList.size() > 0) {
            TTImage image = imageList.get(0);
            if (image != null && image.isValid()) {
                Glide.with(context).load(image.getImageUrl()).into(viewHolder.posterImage);
            }
        }
        return adLayout;
    }

    private View buildVideoView(Activity activity) {
        View v = LayoutInflater.from(context).inflate(layoutRes, null, false);
        final VideoViewHolder viewHolder = new VideoViewHolder(v);
        final List<View> clickViews = new ArrayList<>();
        clickViews.add(viewHolder.mediaView);

        bindViews(activity, viewHolder, clickViews, feedAd);

        // A listener is registered with the SDK, but no playback event changes any state here.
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


        // Without an SDK video view, the layout is returned with an empty media frame.
        final View adView = feedAd.getAdView();
        if (adView == null) return v;

        // Posted so it runs after layout, when the frame and the ad view have real sizes. The new
        // height keeps the ad view's aspect ratio at the frame's width: a frame 1080 wide and an
        // ad view of 640 by 360 give 1080 / (640 / 360.0) = 607.5, which is truncated to 607.
        viewHolder.mediaView.post(new Runnable() {
            @Override
            public void run() {
                int width = viewHolder.mediaView.getWidth();
                int adViewWidth = adView.getWidth();
                int adViewHeight = adView.getHeight();
                int height = (int) (width / ((double) adViewWidth / (double) adViewHeight));
                ViewSizeUtils.setViewSize(viewHolder.mediaView, width, height);

            }
        });

        // Android throws when a view that already has a parent is added elsewhere, so the SDK view
        // is moved in only while it is detached. The frame is cleared first so that it holds just
        // this view.
        if (adView.getParent() == null) {
            viewHolder.mediaView.removeAllViews();
            viewHolder.mediaView.addView(adView);
        }

        return v;
    }

    @Override
    public boolean show(@Nullable Activity activity, @NonNull ViewGroup container) {
        // Every gate returns false before the container is touched, so a refused show leaves the
        // container's earlier content in place.
        if (!checkAdsEnabled()) return false;
        if (!super.show(activity, container)) return false;
        if (feedAd == null) return false;
        if (layoutRes == 0) return false;
        if (!isPrepared()) return false;

        // The container is cleared before the new content is added, so repeated shows do not stack
        // layouts. The content must contain an iv_close view that is a TextView, because it is
        // cast and used right after.
        container.setVisibility(View.VISIBLE);
        container.removeAllViews();
        container.addView(buildContent(activity));

        // show close button
        closeButton = container.findViewById(R.id.iv_close);
        ((TextView) closeButton).setText(AppProxy.getContext().getString(R.string.click_to_close_timer, closeCountdownSeconds));
        closeButton.setVisibility(View.VISIBLE);
        // The first tick runs one second after showing, and each tick posts the next one until the
        // count reaches 0.
        closeButton.postDelayed(closeCountdown, 1000);
        // When the position's config allows it, the close button works at once instead of waiting
        // for the countdown or an ad click.
        boolean shouldShow = AdUtils.shouldDislike(ParametersConfig.interstitialConfigs, getAdPositionTag(), bean);
        if (shouldShow) enableCloseClick();
        played = true;
        return true;
    }

    /**
     * The images load only when the list has at least 3 entries, and each slot turns visible only
     * if its own image is valid. With 2 images, no slot is shown.
     */
    private View buildGroupView(Activity activity) {
        View v = LayoutInflater.from(context).inflate(layoutRes, null, false);
        final GroupViewHolder viewHolder = new GroupViewHolder(v);
        final List<View> clickViews = new ArrayList<>();
        clickViews.add(viewHolder.image1);
        clickViews.add(viewHolder.image2);
        clickViews.add(viewHolder.image3);

        bindViews(activity, viewHolder, clickViews, feedAd);


        List<TTImage> imageList = feedAd.getImageList();
        if (null != imageList && imageList.size() >= 3) {
            TTImage image1 = imageList.get(0);
            TTImage image2 = imageList.get(1);
            TTImage image3 = imageList.get(2);

            if (image1 != null && image1.isValid()) {
                viewHolder.image1.setVisibility(View.VISIBLE);
                Glide.with(context).load(image1.getImageUrl()).into(viewHolder.image1);
            }
            if (image2 != null && image2.isValid()) {
                viewHolder.image2.setVisibility(View.VISIBLE);
                Glide.with(context).load(image2.getImageUrl()).into(viewHolder.image2);
            }
            if (image3 != null && image3.isValid()) {
                viewHolder.image3.setVisibility(View.VISIBLE);
                Glide.with(context).load(image3.getImageUrl()).into(viewHolder.image3);
            }
        }

        return v;
    }

    /**
     * Shared binding for all layouts. The caller's list, the click list built here and a creative
     * list holding only the download button are handed to the SDK together with the root and the
     * dislike view. In button-click-only mode the click list holds just the download button;
     * otherwise it also covers the root, texts, logo and the layout's media views. Any click or
     * creative click reports a click and enables closing at once.
     */
    private void bindViews(final Activity activity, ViewHolder viewHolder, List<View> clickViews, TTFeedAd feedAd) {
        bindDislike(viewHolder.dislikeView, feedAd, activity);

        List<View> mClickViewList = new ArrayList<>();
        // The root is cast to ViewGroup for registration below, so the layout's root must be a
        // ViewGroup.
        viewHolder.root.setClickable(true);
        if (!SdkConfig.isButtonClickOnly()) {
            mClickViewList.add(viewHolder.root);
            mClickViewList.add(viewHolder.titleText);
            mClickViewList.add(viewHolder.descText);
            mClickViewList.add(viewHolder.logoImage);
            if (viewHolder instanceof ImageViewHolder) {
                mClickViewList.add(((ImageViewHolder) viewHolder).posterImage);
            } else if (viewHolder instanceof VideoViewHolder) {
                mClickViewList.add(((VideoViewHolder) viewHolder).mediaView);
            } else if (viewHolder instanceof GroupViewHolder) {
                mClickViewList.add(((GroupViewHolder) viewHolder).image1);
                mClickViewList.add(((GroupViewHolder) viewHolder).image2);
                mClickViewList.add(((GroupViewHolder) viewHolder).image3);
            }
        }
        mClickViewList.add(viewHolder.downloadButton);
        List<View> mCreativeViewList = new ArrayList<>();
        mCreativeViewList.add(viewHolder.downloadButton);
        feedAd.registerViewForInteraction((ViewGroup) viewHolder.root, clickViews, mClickViewList, mCreativeViewList
                , viewHolder.dislikeView, new TTNativeAd.AdInteractionListener() {


                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        notifyClick();
                        enableCloseClick();
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        notifyClick();
                        enableCloseClick();
                    }

                    // The impression is reported when the SDK signals the ad was shown, not when
                    // show returns.
                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        notifyImpressed();

                    }
                });
        viewHolder.titleText.setText(feedAd.getTitle());
        viewHolder.descText.setText(feedAd.getDescription());
        TTImage icon = feedAd.getIcon();
        if (icon != null && icon.isValid()) {
            if (icon.getImageUrl() != null) {
                Glide.with(context).load(icon.getImageUrl()).into(viewHolder.logoImage);
            }
        }


        // The SDK's ad logo goes into a new ImageView that fills the logo group. Without a bitmap,
        // the group keeps the visibility set in its layout.
        Bitmap adLogoBitMap = feedAd.getAdLogo();
        if (null != adLogoBitMap) {
            viewHolder.adNetworkLogoGroup.setVisibility(View.VISIBLE);
            ImageView adLogoView = new ImageView(activity);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adLogoView.setLayoutParams(params);
            viewHolder.adNetworkLogoGroup.addView(adLogoView);
            adLogoView.setImageBitmap(adLogoBitMap);
        }


        final Button button = viewHolder.downloadButton;
        // Picks the button behaviour by interaction type. Type 4 hands the activity to the SDK for
        // downloads and lets download progress drive the label; types 2, 3 and 5 show the button
        // with a fixed label; any other type hides it.
        int interactionType = feedAd.getInteractionType();
        switch (interactionType) {
            case 4:
                feedAd.setActivityForDownloadApp(activity);
                button.setVisibility(View.VISIBLE);
                bindDownload(button, viewHolder, feedAd);
                break;
            case 2:
            case 3:
                button.setVisibility(View.VISIBLE);
                button.setText(StringDecryptor.decrypt(""));
                break;
            case 5:
                button.setVisibility(View.VISIBLE);
                button.setText(StringDecryptor.decrypt(""));
                break;
            default:
                button.setVisibility(View.GONE);
        }
    }
    /**
     * The listener rewrites the button label on every download state. Progress uses long integer
     * division, so 3,500,000 of 10,000,000 bytes gives 35. A total of 0 or less takes the other
     * label, so the code never divides by zero.
     */
    private void bindDownload(final Button button, final ViewHolder viewHolder, TTFeedAd feedAd) {
        feedAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            @SuppressLint("")
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (totalBytes <= 0L) {
                    button.setText(StringDecryptor.decrypt(""));
                } else {
                    button.setText((currBytes * 100 / totalBytes) + StringDecryptor.decrypt(""));
                }
            }

            @Override
            @SuppressLint("")
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (totalBytes <= 0L) {
                    button.setText(StringDecryptor.decrypt(""));
                } else {
                    button.setText((currBytes * 100 / totalBytes) + StringDecryptor.decrypt(""));
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                button.setText(StringDecryptor.decrypt(""));
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                button.setText(StringDecryptor.decrypt(""));

            }

            @Override
            public void onIdle() {
                button.setText(StringDecryptor.decrypt(""));
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                button.setText(StringDecryptor.decrypt(""));
            }

        });
    }
    /**
     * Views shared by every layout, looked up once by id from the inflated root. A view missing
     * from the layout stays null here.
     */
    private static class ViewHolder {
        View root;
        ImageView logoImage;
        TextView titleText;
        TextView descText;
        Button downloadButton;
        RelativeLayout adNetworkLogoGroup;
        TextView adPvText;
        ImageView dislikeView;

        public ViewHolder(View root) {
            this.root = root;
            logoImage = root.findViewById(R.id.img_logo);
            downloadButton = root.findViewById(R.id.btn_download);
            titleText = root.findViewById(R.id.text_title);
            descText = root.findViewById(R.id.text_desc);
            adNetworkLogoGroup = root.findViewById(R.id.group_adnetwork_logo);
            adPvText = root.findViewById(R.id.ad_pv);
            dislikeView = root.findViewById(R.id.iv_dislike);
        }
    }
    /**
     * Shows the dislike view. With an SDK dislike dialog, picking a reason dismisses the ad and
     * cancelling does nothing; without a dialog, a tap dismisses the ad directly. A layout without
     * the view skips all of this.
     */
    private void bindDislike(View dislikeView, TTFeedAd ad, Activity activity) {
        if (dislikeView == null) return;
        dislikeView.setVisibility(View.VISIBLE);

        final TTAdDislike dislikeDialog = ad.getDislikeDialog(activity);
        if (dislikeDialog != null) {
            dislikeDialog.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    dismiss();
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onShow() {

                }
            });
        }
        dislikeView.setOnClickListener(view -> {
            if (dislikeDialog != null) {
                dislikeDialog.showDislikeDialog();
            } else {
                dismiss();
            }
        });
    }
    /**
     * Adds the single poster view used by the default image mode.
     */
    private static class ImageViewHolder extends ViewHolder {
        ImageView posterImage;
        ImageViewHolder(View root) {
            super(root);
            posterImage = root.findViewById(R.id.img_poster);
        }
    }

    /**
     * Adds the frame that hosts the SDK's video view.
     */
    private static class VideoViewHolder extends ViewHolder {
        FrameLayout mediaView;
        VideoViewHolder(View root) {
            super(root);
            mediaView = root.findViewById(R.id.gdt_media_view);
        }
    }

    /**
     * Adds the three image slots used for image mode 4.
     */
    private static class GroupViewHolder extends ViewHolder {
        ImageView image1;
        ImageView image2;
        ImageView image3;
        GroupViewHolder(View root) {
            super(root);
            image1 = root.findViewById(R.id.ad_image_image1);
            image2 = root.findViewById(R.id.ad_image_image2);
            image3 = root.findViewById(R.id.ad_image_image3);
        }
    }

    // Counts the close button down once per second and enables it near the end
    private Runnable closeCountdown = new Runnable() {
        @Override
        public void run() {
            // Traced from a start of 5: the ticks show 4, 3 and 2, closing is enabled at 1, and at
            // 0 the label switches to the plain close text and no further tick is posted.
            closeCountdownSeconds--;
            countdownTicks++;

            if (closeCountdownSeconds < 2) {
                enableCloseClick();
            }

            ((TextView) closeButton).setText(AppProxy.getContext().getString(R.string.click_to_close_timer, closeCountdownSeconds));
            if (closeCountdownSeconds <= 0) {
                ((TextView) closeButton).setText(R.string.click_to_close);
                closeButton.removeCallbacks(closeCountdown);
            } else {
                closeButton.postDelayed(closeCountdown, 1000);
            }
        }
    };
}
