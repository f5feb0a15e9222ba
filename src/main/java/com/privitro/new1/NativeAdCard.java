/*
 * Wraps one native ad from the ad SDK as a displayable ad card driven by the shared controller
 * base class. The constructor picks a layout from the item's ad type id. show() inflates that
 * layout, looks up its child views and binds the ad data to them. Binding registers clickable
 * views, a video player for video ads, event callbacks that forward clicks, exposures and errors
 * to the base class, and a download or call-to-action button. Pricing hooks send win and loss
 * notices back through the same ad data object, and releaseResources() destroys it.
 */
package com.privitro.new1;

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
import com.privitro.sdk.SdkConfig;
import com.privitro.utils.ActivityUtils;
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
import java.util.Random;

import zw.downloadconfirm.DownloadConfirmHelper;

/**
 * 广点通 原生 自定义模板
 */

public class NativeAdCard extends AbstractAdController {
    /**
     * Layout inflated by show(); fixed once in the constructor.
     */
    private int layoutRes;
    /**
     * The view fields below are rebuilt on every show() call by initViews() and are null until
     * then.
     */
    private AdContentHolder contentHolder;
    private ImageView posterImage;
    private MediaView mediaView;
    private Button downloadButton;
    private Button ctaButton;
    private NativeAdContainer adContainer;
    /**
     * Set to null by releaseResources(), after which show() returns false.
     */
    private NativeUnifiedADData adData;
    /**
     * Held weakly so a closed activity can be collected; used as a fallback host for the download
     * confirmation dialog.
     */
    private WeakReference<Activity> activityRef;

    public NativeAdCard(@NonNull String adPositionTag, @NonNull ItemBean itemBean, @NonNull NativeUnifiedADData adData) {
        super(adPositionTag, itemBean);

        // Default layout, kept when the type id matches none of the ids checked below.
        layoutRes = R.layout.tx_native_custom_container_lock;

        this.adData = adData;

        // The first matching id wins, so each branch replaces the default layout with a banner,
        // floating banner, page or "done" layout.
        String adTypeId = itemBean.getAdTypeId();
        if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            layoutRes = R.layout.tx_view_main_banner_ad;
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            layoutRes = R.layout.tx_view_main_banner_ad_float;
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            layoutRes = R.layout.tx_view_main_banner_150;
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            layoutRes = R.layout.tx_native_page;
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            layoutRes = R.layout.tx_native_custom_container_done;
        }


    }


    /**
     * Video settings for bindMediaView(): playback starts muted, the SDK cover image and progress
     * bar are shown, and the detail page and user pause or play controls are turned off.
     */
    private VideoOption buildVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder = builder.setAutoPlayPolicy(1); // 自动播放策略
        builder = builder.setAutoPlayMuted(true); // 自动播放时为静音
        builder = builder.setDetailPageMuted(true); // 详情页静音行为
        builder = builder.setNeedCoverImage(true); // 控制是否需要自带的封面图, 用于视频自动播放前的停留图片
        builder = builder.setNeedProgressBar(true); // 控制是否需要视频进度条
        builder = builder.setEnableDetailPage(false); // 控制是否需要视频详情页
        builder = builder.setEnableUserControl(false); // 控制是否支持用户暂停，播放等操作
        VideoOption option = builder.build();

        return option;
    }

    /**
     * Blanks the title, description, logo and poster before new content is bound. Pattern types 1,
     * 2 and 4 are cleared; any other type keeps whatever the layout holds.
     */
    private void resetContentHolder() {
        if (adData == null)
            return;

        int adPatternType = adData.getAdPatternType();
        switch (adPatternType) {
            case 2:
            case 1:
                contentHolder.clear();
                break;
            case 4:
                contentHolder.clear();
                break;
        }
    }

    /**
     * Reports the SDK's eCPM for this ad as its bid price.
     */
    @Override
    public int getPriceCent() {
        return adData.getECPM();
    }

    /**
     * After the base class records the show, the winning price is sent to the SDK as a win notice.
     */
    @Override
    public void reportShow(int price) {
        super.reportShow(price);
        adData.sendWinNotification(price);
    }

    /**
     * Safe to call more than once, because the reference is nulled after destroy().
     */
    @Override
    public void releaseResources() {
        if (adData != null) {
            adData.destroy();
            adData = null;
        }
    }

    /**
     * Does nothing unless ad data exists and the SDK config enables download confirmation;
     * otherwise the SDK's own handling applies.
     */
    public void bindDownloadConfirm() {
        if (adData != null && SdkConfig.isDownloadConfirmEnabled()) {
            adData.setDownloadConfirmListener(new DownloadConfirmListener() {
                @Override
                public void onDownloadConfirm(Activity activity, int i, String s, DownloadConfirmCallBack downloadConfirmCallBack) {
                    // Prefers the activity the SDK passes in. If that one is no longer alive, it
                    // falls back to the activity from the last show(). If neither is alive, no
                    // dialog is shown.
                    Activity realActivity = activity;

                    if (!ActivityUtils.isActivityAlive(realActivity)) {
                        realActivity = activityRef == null ? null : activityRef.get();
                    }

                    if (ActivityUtils.isActivityAlive(realActivity)) {
                        DownloadConfirmHelper.show(realActivity, i, s, downloadConfirmCallBack, null);
                    }
                }
            });
        }
    }

    /**
     * Needs initViews() to have run, because it uses adContainer, contentHolder and the button and
     * poster fields.
     */
    private void bindAdViews(NativeUnifiedADData adData) {
        loadAdImages(adData);

        // Views that open the ad when tapped. When the config limits clicks to the button, only
        // the download button and possibly the poster are registered.
        List<View> clickViews = new ArrayList<View>();
        adContainer.setClickable(true);
        if (!SdkConfig.isButtonClickOnly()) {
            clickViews.add(adContainer.findViewById(R.id.img_logo));
            clickViews.add(adContainer.findViewById(R.id.text_title));
            clickViews.add(adContainer.findViewById(R.id.text_desc));

            // Only some layouts contain this view, so it is null-checked. The ids added above are
            // added without a check.
            View topView = adContainer.findViewById(R.id.view_top);
            if (topView != null) {
                clickViews.add(topView);
            }

            clickViews.add(adContainer.findViewById(R.id.custom_container));
        }

        clickViews.add(downloadButton);
        // The poster is clickable for image patterns 1 and 4. For pattern 2 it is hidden below and
        // the media view is shown instead.
        if (adData.getAdPatternType() == 1 || adData.getAdPatternType() == 4) {
            clickViews.add(posterImage);
        }

        // Registers the container and click views with the SDK, using the activity field from the
        // base class.
        adData.bindAdToView(activity, adContainer, null, clickViews);
        if (adData.getAdPatternType() == 2) {
            posterImage.setVisibility(View.GONE);

            mediaView.setVisibility(View.VISIBLE);

            adData.bindMediaView(mediaView, buildVideoOption(), new NativeADMediaListener() {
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

                // A playback error is reported to the base class as a failed ad, the same way
                // onADError is.
                @Override
                public void onVideoError(AdError adError) {
                    notifyFailed();
                }

                @Override
                public void onVideoStop() {

                }

                @Override
                public void onVideoClicked() {
                }
            });
        }

        // Forwards SDK click, error and exposure events to the base class notifiers.
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADClicked() {
                notifyClicked();
            }

            @Override
            public void onADError(AdError adError) {
                notifyFailed();
            }

            @Override
            public void onADExposed() {
                notifyExposed();
            }

            // Install or download state changed, so the button label is refreshed.
            @Override
            public void onADStatusChanged() {
                setButtonStatus(downloadButton, adData);
            }
        });

        // Sets the first label immediately instead of waiting for a status-change callback.
        setButtonStatus(downloadButton, adData);

        // 绑定 CTA 按钮
        List<View> ctaViews = new ArrayList<>();

        // The CTA button is always bound. It only replaces the download button when the SDK
        // returns non-empty CTA text; otherwise the download button stays visible.
        ctaViews.add(ctaButton);
        adData.bindCTAViews(ctaViews);
        String ctaString = adData.getCTAText();

        if (!TextUtils.isEmpty(ctaString)) {
            ctaButton.setText(ctaString);
            ctaButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns true only when the ad is prepared, the base class accepts the show, ad data still
     * exists and a parent container is given. Only then is the card attached and shown set.
     */
    @Override
    public boolean show(@Nullable Activity activity, @NonNull ViewGroup parentContainer) {
        if (!isPrepared()) {
            return false;
        }

        // Runs before the null check on adData, so the base class records the attempt and
        // activityRef is updated even if binding is skipped.
        boolean viewCreated = super.show(activity, parentContainer);
        if (!viewCreated) {
            return false;
        }

        activityRef = new WeakReference<>(activity);

        if (adData == null) {
            return false;
        }

        // Inflated with the application context and no parent, then attached to parentContainer by
        // hand below.
        adContainer = (NativeAdContainer) LayoutInflater.from(AppProxy.getContext()).inflate(layoutRes, null);
        initViews(adContainer);
        // Clearing happens before binding, so values left over from the layout do not show through
        // for pattern types that bind nothing.
        resetContentHolder();

        bindAdViews(adData);

        // Any existing children of the parent are removed, so the container holds only this card.
        if (parentContainer != null) {
            parentContainer.removeAllViews();
            parentContainer.addView(adContainer);
            shown = true;
            return true;
        }
        
        return false;
    }

    /**
     * Fills the view fields from the freshly inflated container. The layout must contain iv_close,
     * because its click listener is set without a null check.
     */
    private void initViews(View rootView) {
        contentHolder = new AdContentHolder(rootView);
        mediaView = adContainer.findViewById(R.id.gdt_media_view);
        posterImage = adContainer.findViewById(R.id.img_poster);
        downloadButton = adContainer.findViewById(R.id.btn_download);
        ctaButton = adContainer.findViewById(R.id.btn_cta);

        //关闭按钮初始化
        View ivClose = adContainer.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        TextView adPv = adContainer.findViewById(R.id.ad_pv);
        if (adPv != null) {
            // The count is random in the range 72009 to 95007, since nextInt(22999) yields 0 to
            // 22998 before 72009 is added.
            adPv.setText(AppProxy.getContext().getString(R.string.text_ad_pv, new Random().nextInt(22999) + 72009));
        }
    }

    /**
     * Patterns 1 and 2 load the icon and large image with Glide and show the poster. Pattern 4
     * loads only the icon and clears the poster. Title and description are set in all three cases.
     */
    private void loadAdImages(NativeUnifiedADData adData) {
        int adPatternType = adData.getAdPatternType();
        switch (adPatternType) {
            case 2:
            case 1:
                posterImage.setVisibility(View.VISIBLE);

                Glide.with(activity).load(adData.getIconUrl()).into(contentHolder.logoImage);
                Glide.with(activity).load(adData.getImgUrl()).into(contentHolder.posterImage);

                contentHolder.titleText.setText(adData.getTitle());
                contentHolder.descText.setText(adData.getDesc());
                break;
            case 4:
                Glide.with(activity).load(adData.getIconUrl()).into(contentHolder.logoImage);
                contentHolder.posterImage.setImageDrawable(null);

                contentHolder.titleText.setText(adData.getTitle());
                contentHolder.descText.setText(adData.getDesc());
                break;
        }
    }

    /**
     * Non-app ads get a fixed label. App ads are labelled by SDK app status, and status 4 formats
     * the download progress into a string resource.
     */
    private void setButtonStatus(Button button, NativeUnifiedADData adData) {
        if (!adData.isAppAd()) {
            button.setText(StringDecryptor.decrypt(""));
            return;
        }
        switch (adData.getAppStatus()) {
            case 4:
                button.setText(AppProxy.getContext().getString(R.string.ads_downloading, adData.getProgress()));
                break;
            case 8:
                button.setText(StringDecryptor.decrypt(""));
                break;
            case 16:
                button.setText(StringDecryptor.decrypt(""));
                break;
            case 1:
                button.setText(StringDecryptor.decrypt(""));
                break;
            case 0:
                button.setText(StringDecryptor.decrypt(""));
                break;
            case 2:
                button.setText(StringDecryptor.decrypt(""));
                break;
            default:
                button.setText(StringDecryptor.decrypt(""));
                break;
        }
    }

    /**
     * Sends a loss notice after the base class handles the result. For the two "low price" result
     * types the bid price goes with reason 1; every other result sends price 0 with reason 10001.
     */
    @Override
    public void reportBidResult(BidResult bidResult) {
        super.reportBidResult(bidResult);

        if (bidResult.getPriceType() == PriceType.LOW_FLOOR_PRICE
                || bidResult.getPriceType() == PriceType.LOW_OTHER_PRICE) {
            adData.sendLossNotification(bidResult.getPrice(),
                    1, "");
        } else {
            adData.sendLossNotification(0,
                    10001, "");
        }
    }

    /**
     * 广告内容视图容器
     */
    private static class AdContentHolder {
        ImageView logoImage;
        ImageView posterImage;
        TextView titleText;
        TextView descText;

        /**
         * Looks up the same content views by id as the outer class does; posterImage here refers
         * to the same view as the outer poster field.
         */
        public AdContentHolder(View adContainer) {
            logoImage = adContainer.findViewById(R.id.img_logo);
            posterImage = adContainer.findViewById(R.id.img_poster);
            titleText = adContainer.findViewById(R.id.text_title);
            descText = adContainer.findViewById(R.id.text_desc);
        }

        /**
         * 清除图片资源和文字内容
         */
        public void clear() {
            // Blank text and null drawables, so nothing from a previous binding stays visible.
            titleText.setText("");
            descText.setText("");

            logoImage.setImageDrawable(null);
            posterImage.setImageDrawable(null);
        }
    }
}
