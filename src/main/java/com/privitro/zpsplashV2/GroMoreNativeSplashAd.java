/*
 * Displays a GMNativeAd as a splash screen in a caller-supplied container. show() checks readiness
 * and picks a view builder from getAdStyle(), which maps the ad's express flag and image mode to a
 * style number. It then adds the built view and starts a one-second countdown on the caller's skip
 * view. Non-express views share one binding path, bindNativeAd(), which registers clickable views
 * and the shared adListener. Express ads get their own listeners and are rendered by the SDK. SDK
 * callbacks, the countdown and the skip click all report through notifyShown, notifyClicked and
 * notifyClosed, and destroy() stops the countdown and releases the ad.
 */
package com.privitro.zpsplashV2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.privitro.R;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.sdk.SdkConfig;
import com.privitro.utils.AdUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.kunyu.lib.app_proxy.app.AppProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流广告
 */
class GroMoreNativeSplashAd extends ZpInnerSplashAdImpl {
    private GMNativeAd nativeAd;
    /**
     * Application context used for every inflation and Glide load here, so image requests follow
     * the application's lifecycle rather than the activity's.
     */
    private Context context;
    private Activity activity;
    /**
     * Shared by the normal, video and image-list builders; the express builder inflates its own
     * layout.
     */
    private int layoutId;
    private View skipView;
    /**
     * Set once the skip click listener is attached, so bindSkipClick() attaches it at most once.
     */
    private boolean skipBound;
    /**
     * Host app's own icon and label, shown in every non-express layout by bindNativeAd().
     */
    private Drawable appIcon;
    private CharSequence appName;

    public GroMoreNativeSplashAd(@NonNull String adPositionTag, @NonNull ItemBean adItemBean, @NonNull GMNativeAd nativeAd) {
        super(adPositionTag, adItemBean);
        new GMSettingConfigCallback() {
            @Override
            public void configLoad() {
            }
        };
        this.nativeAd = nativeAd;
        this.context = AppProxy.getContext().getApplicationContext();
        this.layoutId = R.layout.m_native_container_splash;
        Context context1 = AppProxy.getContext();
        appName = context1.getPackageManager().getApplicationLabel(context1.getApplicationInfo());
        appIcon = context1.getPackageManager().getApplicationIcon(context1.getApplicationInfo());
        // The pre-bid ECPM string is parsed to an int. Price is that value divided by 100 with
        // integer division, and ECPM keeps it whole: a pre-ECPM of 1550 gives price 15 and ECPM
        // 1550.
        int prePrice = AdUtils.parseToInt(nativeAd.getPreEcpm());
        setPrice(prePrice / 100);
        setEcpm(prePrice);
    }

    /**
     * Cancels the pending countdown tick, then destroys the ad and nulls the field, so a later
     * show() returns false and getAdStyle() falls back to 0.
     */
    @Override
    public void destroy() {
        if (skipView != null) {
            skipView.removeCallbacks(countdownTask);
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    /**
     * Express ads always map to 6. Otherwise image mode 2 gives 2, 3 gives 3, 4 gives 1, 5 gives
     * 4, 16 gives 5 and 15 gives 7, and a null ad or any other mode gives 0. getAdView() builds an
     * image-list view for 1, a video view for 4 and 7, an express view for 6 and the normal view
     * for the rest, so image mode 16 still gets the normal view.
     */
    public int getAdStyle() {

        if (nativeAd != null && nativeAd.isExpressAd()) {
            return 6;
        } else {
            if (nativeAd == null) {
                return 0;
            } else if (nativeAd.getAdImageMode() == 2) {
                return 2;
            } else if (nativeAd.getAdImageMode() == 3) {
                return 3;
            } else if (nativeAd.getAdImageMode() == 4) {
                return 1;
            } else if (nativeAd.getAdImageMode() == 5) {
                return 4;
            } else if (nativeAd.getAdImageMode() == 16) {
                return 5;
            } else if (nativeAd.getAdImageMode() == 15) {
                return 7;
            }
            return 0;
        }
    }

    /**
     * Shared by every non-express view through bindNativeAd(). A click reports clicked and unlocks
     * skipping at once, and a show reports the exposure.
     */
    GMNativeAdListener adListener = new GMNativeAdListener() {
        @Override
        public void onAdClick() {
            notifyClicked();
            bindSkipClick();
        }

        @Override
        public void onAdShow() {
            notifyShown();
        }
    };


    /**
     * Empties and hides container, leaving the ad itself alive until destroy().
     */
    @Override
    public void removeAdView() {
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false without adding anything when canShow() fails, the base show refuses, the ad
     * was destroyed, no container was given or the ad is not prepared. Otherwise it stores the
     * skip view and activity, clears the container, builds the view for the current style, starts
     * the countdown and attaches the view. shown is set and true returned only when a view was
     * built.
     */
    @Override
    public boolean show(@Nullable Activity activity, View skipView, @NonNull ViewGroup adContainer) {
        if (!canShow()) {
            return false;
        }
        if (!super.show(activity, skipView, adContainer)) {
            return false;
        }
        if (nativeAd == null) {
            return false;
        }
        if (adContainer == null || !isPrepared()) return false;

        this.skipView = skipView;
        this.activity = activity;
        adContainer.setVisibility(View.VISIBLE);
        adContainer.removeAllViews();
        // Building the view registers listeners and, for express ads, starts rendering; their
        // click callbacks call bindSkipClick(), which reads the skipView stored just above.
        View viewReal = getAdView(this.activity);

        if (this.skipView != null) {
            skipView.setVisibility(View.VISIBLE);
            ((TextView) skipView).setText(AppProxy.getContext().getString(R.string.do_ads_click_to_skip, countdownSeconds));
            skipView.postDelayed(countdownTask, 1000);
            // When shouldDislike returns true for this position and item, skipping is allowed from
            // the start instead of once the count drops below 3.
            if (AdUtils.shouldDislike(ParametersConfig.splashConfigs, getAdPositionTag(), bean))
                bindSkipClick();
        }
        if (viewReal != null) {
            shown = true;
            adContainer.addView(viewReal);
            return true;
        }
        return false;
    }

    public View getAdView(Activity activity) {
        View viewReal = null;
        int adStyle = getAdStyle();
        switch (adStyle) {
            case 1:
                viewReal = createImageListView(activity, nativeAd);
                break;
            case 4:
            case 7:
                viewReal = createVideoView(activity, nativeAd);
                break;
            case 6:
                viewReal = createExpressView(activity, nativeAd);
                break;
            default:
                viewReal = createNormalView(activity, nativeAd);
        }
        return viewReal;
    }


    /**
     * Used for styles 0, 2, 3 and 5. The binder maps the layout's title, description, icon,
     * button, network-logo and poster ids for the SDK. The poster is loaded by Glide after
     * binding, and only when the ad has an image URL.
     */
    private View createNormalView(Activity activity, @NonNull GMNativeAd nativeAd) {
        final View adView = LayoutInflater.from(context).inflate(layoutId, null, false);
        PosterViewHolder viewHolder = new PosterViewHolder(adView);
        GMViewBinder viewBinder = new GMViewBinder.Builder(layoutId)
                .titleId(R.id.text_title)
                .descriptionTextId(R.id.text_desc)
                .iconImageId(R.id.img_logo)
                .callToActionId(R.id.btn_download)
                .logoLayoutId(R.id.group_adnetwork_logo)
                .mainImageId(R.id.img_poster)
                .build();
        bindNativeAd(activity, adView, viewHolder, nativeAd, viewBinder);
        if (nativeAd.getImageUrl() != null) {
            Glide.with(context).load(nativeAd.getImageUrl()).into(viewHolder.poster);
        }
        return adView;
    }

    /**
     * 创建视频广告
     */
    private View createVideoView(Activity activity, @NonNull GMNativeAd nativeAd) {
        // Same layout as the normal view, but the binder names gdt_media_view as the media view.
        // Any exception while inflating or binding makes this return null, which show() turns into
        // false.
        try {
            final View adView = LayoutInflater.from(context).inflate(layoutId, null, false);
            VideoViewHolder viewHolder = new VideoViewHolder(adView);
            GMViewBinder viewBinder = new GMViewBinder.Builder(layoutId)
                    .titleId(R.id.text_title)
                    .descriptionTextId(R.id.text_desc)
                    .iconImageId(R.id.img_logo)
                    .callToActionId(R.id.btn_download)
                    .logoLayoutId(R.id.group_adnetwork_logo)
                    .mediaViewIdId(R.id.gdt_media_view)
                    .build();
            // Video events are received but ignored here; only the express path closes on a video
            // error.
            nativeAd.setVideoListener(new GMVideoListener() {
                @Override
                public void onVideoError(AdError adError) {

                }

                @Override
                public void onVideoCompleted() {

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
            });
            bindNativeAd(activity, adView, viewHolder, nativeAd, viewBinder);
            return adView;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * The binder treats the first of the three image views as the main image. The URLs are loaded
     * only when the ad supplies at least three, and each non-null one makes its view visible. With
     * fewer than three URLs no image is loaded, though the views stay registered as click targets.
     */
    private View createImageListView(Activity activity, @NonNull GMNativeAd nativeAd) {
        final View adView = LayoutInflater.from(context).inflate(layoutId, null, false);
        ImageListViewHolder viewHolder = new ImageListViewHolder(adView);
        GMViewBinder viewBinder = new GMViewBinder.Builder(layoutId)
                .titleId(R.id.text_title)
                .descriptionTextId(R.id.text_desc)
                .iconImageId(R.id.img_logo)
                .callToActionId(R.id.btn_download)
                .logoLayoutId(R.id.group_adnetwork_logo)
                .mainImageId(R.id.ad_image_image1)
                .build();
        bindNativeAd(activity, adView, viewHolder, nativeAd, viewBinder);
        if (nativeAd.getImageList() != null && nativeAd.getImageList().size() >= 3) {
            String image1 = nativeAd.getImageList().get(0);
            String image2 = nativeAd.getImageList().get(1);
            String image3 = nativeAd.getImageList().get(2);
            if (image1 != null) {
                viewHolder.image1.setVisibility(View.VISIBLE);
                Glide.with(context).load(image1).into(viewHolder.image1);
            }
            if (image2 != null) {
                viewHolder.image2.setVisibility(View.VISIBLE);
                Glide.with(context).load(image2).into(viewHolder.image2);
            }
            if (image3 != null) {
                viewHolder.image3.setVisibility(View.VISIBLE);
                Glide.with(context).load(image3).into(viewHolder.image3);
            }
        }
        return adView;
    }

    /**
     * Express ads are drawn by the SDK. This inflates a bare holder layout, wires dislike,
     * interaction, render and video listeners, then calls render(). The rendered view is added to
     * the holder later, in onRenderSuccess. It does not use bindNativeAd() or adListener, and any
     * exception returns null, which show() reports as false.
     */
    private View createExpressView(Activity activity, @NonNull GMNativeAd nativeAd) {
        try {
            View adView = LayoutInflater.from(context).inflate(R.layout.m_ad_native_express, null, false);
            ExpressViewHolder viewHolder = new ExpressViewHolder(adView);
            // Choosing a dislike reason, cancelling or refusing all close the splash.
            if (nativeAd.hasDislike()) {
                nativeAd.setDislikeCallback(activity, new GMDislikeCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onSelected(int position, String value) {
                        notifyClosed();
                    }

                    @Override
                    public void onCancel() {

                        notifyClosed();
                    }

                    @Override
                    public void onRefuse() {

                        notifyClosed();
                    }
                });
            }

            nativeAd.setNativeAdListener(new GMNativeExpressAdListener() {
                @Override
                public void onAdClick() {

                    notifyClicked();
                    bindSkipClick();
                }

                @Override
                public void onAdShow() {
                    notifyShown();
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    notifyClosed();
                }

                @Override
                public void onRenderSuccess(float width, float height) {
                    // Nothing is placed if the holder layout lacks the express container.
                    if (viewHolder.expressContainer != null) {
                        View expressView = nativeAd.getExpressView();
                        int widthPx, heightPx;
                        // A size of -1 by -2 equals the MATCH_PARENT and WRAP_CONTENT constants
                        // and is used as is. Any other size is scaled to the full screen width,
                        // keeping the rendered aspect ratio. A 640 by 360 render on a 1080 px wide
                        // screen gets height 1080 times 360 divided by 640, which is 607.5,
                        // truncated to 607.
                        if ((width == -1) && (height == -2)) {
                            widthPx = FrameLayout.LayoutParams.MATCH_PARENT;
                            heightPx = FrameLayout.LayoutParams.WRAP_CONTENT;
                        } else {
                            widthPx = UIUtils.getScreenWidth(context);
                            heightPx = (int) (widthPx * height / width);
                        }

                        // A view can have only one parent, so the express view is added only while
                        // unattached, and removeAllViews() clears any earlier child first.
                        if (expressView != null && expressView.getParent() == null) {
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widthPx, heightPx);
                            viewHolder.expressContainer.removeAllViews();
                            viewHolder.expressContainer.addView(expressView, params);
                        }
                    }
                }
            });

            // On the express path a video error closes the splash.
            nativeAd.setVideoListener(new GMVideoListener() {
                @Override
                public void onVideoError(AdError adError) {
                    notifyClosed();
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
            });
            // Called after all listeners are set so the render callbacks reach them.
            nativeAd.render();
            return adView;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Common binding for the non-express views. The shared listener is set before registerView().
     * Unless the config limits clicks to the button, the root, its m_ad_container, title,
     * description, icon and the holder's creative views become click targets. The creative views
     * are the poster, the media frame or the three images. The download button is always both a
     * click view and a creative view.
     */
    private void bindNativeAd(Activity activity, View adView, NativeViewHolder viewHolder, GMNativeAd nativeAd, GMViewBinder viewBinder) {
        nativeAd.setNativeAdListener(adListener); // 设置广告的交互监听回调
        List<View> clickViewList = new ArrayList<>();
        List<View> creativeViewList = new ArrayList<>();
        adView.setClickable(true);
        if (!SdkConfig.isButtonClickOnly()) {
            clickViewList.add(adView);
            clickViewList.add(adView.findViewById(R.id.m_ad_container));
            clickViewList.add(viewHolder.titleView);
            clickViewList.add(viewHolder.descView);
            clickViewList.add(viewHolder.logoView);
            if (viewHolder instanceof PosterViewHolder) {
                clickViewList.add(((PosterViewHolder) viewHolder).poster);
            } else if (viewHolder instanceof VideoViewHolder) {
                clickViewList.add(((VideoViewHolder) viewHolder).mediaView);
            } else if (viewHolder instanceof ImageListViewHolder) {
                ImageListViewHolder holder = (ImageListViewHolder) viewHolder;
                clickViewList.add(holder.image1);
                clickViewList.add(holder.image2);
                clickViewList.add(holder.image3);
            }
        }
        clickViewList.add(viewHolder.downloadButton);
        creativeViewList.add(viewHolder.downloadButton);
        nativeAd.registerView((ViewGroup) adView, clickViewList, creativeViewList, viewBinder);

        // Text and icon are filled in here; the poster or list images are loaded by the caller
        // after this returns.
        viewHolder.titleView.setText(nativeAd.getTitle());
        viewHolder.descView.setText(nativeAd.getDescription());
        String logo = nativeAd.getIconUrl();
        if (logo != null) {
            Glide.with(context).load(logo).into(viewHolder.logoView);
        }
        Button button = viewHolder.downloadButton;
        // Interaction types 2, 3 and 4 show the button with the ad's action text, or a fixed
        // fallback when that is empty. Type 5 shows a fixed label, and any other type hides the
        // button.
        switch (nativeAd.getInteractionType()) {
            case 2:
            case 3:
                button.setVisibility(View.VISIBLE);
                button.setText(TextUtils.isEmpty(nativeAd.getActionText()) ? StringDecryptor.decrypt("") : nativeAd.getActionText());
                break;
            case 4:
                button.setVisibility(View.VISIBLE);
                button.setText(TextUtils.isEmpty(nativeAd.getActionText()) ? StringDecryptor.decrypt("") : nativeAd.getActionText());
                break;
            case 5:
                button.setVisibility(View.VISIBLE);
                button.setText(StringDecryptor.decrypt(""));
                break;
            default:
                button.setVisibility(View.GONE);
        }
        // For network platform id 7 the regular network-logo group is hidden and the alternative
        // group is shown in its place.
        if (nativeAd.getAdNetworkPlatformId() == 7) {
            viewHolder.logoGroup.setVisibility(View.GONE);
            viewHolder.ksLogoGroup.setVisibility(View.VISIBLE);
        }
        // Host app label and icon are set in every non-express layout, whatever the ad's network.
        viewHolder.appLabel.setText(appName);
        viewHolder.appLogoView.setImageDrawable(appIcon);
    }

    /**
     * 视频/大图广告
     */
    private static class PosterViewHolder extends NativeViewHolder {
        ImageView poster;

        PosterViewHolder(View adView) {
            super(adView);
            poster = adView.findViewById(R.id.img_poster);
        }
    }

    private static class VideoViewHolder extends NativeViewHolder {
        FrameLayout mediaView;

        VideoViewHolder(View adView) {
            super(adView);
            mediaView = adView.findViewById(R.id.gdt_media_view);
        }
    }

    private static class ImageListViewHolder extends NativeViewHolder {

        ImageView image1, image2, image3;

        ImageListViewHolder(View adView) {
            super(adView);
            image1 = adView.findViewById(R.id.ad_image_image1);
            image2 = adView.findViewById(R.id.ad_image_image2);
            image3 = adView.findViewById(R.id.ad_image_image3);
        }
    }

    /**
     * Holds only the frame that receives the SDK-rendered express view; it shares no views with
     * NativeViewHolder.
     */
    private static class ExpressViewHolder {
        FrameLayout expressContainer;

        ExpressViewHolder(View adView) {
            expressContainer = adView.findViewById(R.id.iv_listitem_express);
        }
    }

    /**
     * Views common to all non-express layouts, looked up by id in the inflated ad view; subclasses
     * add the view that carries the creative.
     */
    private static class NativeViewHolder {
        ImageView logoView;
        Button downloadButton;
        TextView titleView;
        TextView descView;


        RelativeLayout logoGroup;//普通
        View ksLogoGroup;//ks
        ImageView appLogoView;
        TextView appLabel;

        NativeViewHolder(View adView) {
            logoView = adView.findViewById(R.id.img_logo);
            downloadButton = adView.findViewById(R.id.btn_download);
            titleView = adView.findViewById(R.id.text_title);
            descView = adView.findViewById(R.id.text_desc);
            logoGroup = adView.findViewById(R.id.group_adnetwork_logo);
            ksLogoGroup = adView.findViewById(R.id.group_adnetwork_logo_ks);
            appLogoView = adView.findViewById(R.id.ad_applogo);
            appLabel = adView.findViewById(R.id.ad_applabel);
        }
    }

    //countdown skip view.
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            ((TextView) skipView).setText(AppProxy.getContext().getString(R.string.do_ads_click_to_skip, countdownSeconds));
            // Each tick shows the count, allows skipping once it is below 3 and closes on the tick
            // that reads 0; otherwise it re-posts itself a second later. The count drops after the
            // check, so starting from 3 the ticks read 3, 2, 1, 0 and the close comes about 4 s
            // after show().
            if (countdownSeconds < 3) {
                bindSkipClick();
            }
            if (countdownSeconds <= 0) {
                notifyClosed();
            } else {
                skipView.postDelayed(countdownTask, 1000);
            }
            countdownSeconds--;
        }
    };

    /**
     * While skipView is still null nothing is bound and the flag stays false, so a later call can
     * still attach the listener. A click zeroes the count, cancels the pending tick and closes.
     */
    private void bindSkipClick() {
        if (!skipBound) {
            if (skipView != null) {
                skipBound = true;
                skipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        countdownSeconds = 0;
                        GroMoreNativeSplashAd.this.skipView.removeCallbacks(countdownTask);
                        notifyClosed();
                    }
                });
            }
        }
    }
}
