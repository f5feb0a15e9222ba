/*
 * Renders a NativeUnifiedADData ad as a splash screen inside a caller-supplied container and runs
 * the splash countdown on the caller's skip view. show() stores the skip view and activity and
 * inflates a NativeAdContainer. bindViews() then finds the child views and starts the countdown,
 * resetMediaViews() clears stale content, and bindAdData() loads images, registers click areas and
 * attaches the SDK listeners. SDK exposure, click and error callbacks, the countdown runnable and
 * the skip click all report through the base class's notifyShown, notifyClicked and notifyClosed.
 * Bid outcomes go to the ad data as win or loss notifications, and destroy() stops the countdown
 * and releases the ad.
 */
package com.privitro.zpsplashV2;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.vallelia.cleaner.StringDecoder;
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
import zw.downloadconfirm.DownloadDialogListener;

public class GdtNativeSplashAd extends ZpInnerSplashAdImpl {

    private NativeUnifiedADData adData;
    /**
     * Inflated root, created anew on every show(); bindViews() and bindAdData() look up children
     * through it, so it must be set before they run.
     */
    private NativeAdContainer adContainer;
    private int layoutRes;
    /**
     * Caller's host view, kept so removeAdView() can empty and hide it; it stays null until show()
     * reaches the attach step.
     */
    private ViewGroup container;
    private ViewHolder viewHolder;
    private CharSequence appName;
    private Drawable appIcon;
    private ImageView posterImage;
    /**
     * Weak fallback used by the download-confirm listener when the activity it is handed is no
     * longer alive.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Guards enableSkip() so the skip click listener is attached at most once, whichever of the
     * countdown, an ad click or shouldDislike gets there first.
     */
    private boolean skipListenerSet;
    private Button downloadButton,ctaButton;

    private MediaView mediaView;

    /**
     * Set in show() before bindViews(), which reads it to start the countdown.
     */
    private View skipView;
    /**
     * May be null, in which case images load with the application context and the SDK receives a
     * null activity when binding.
     */
    private Activity activity;

    public GdtNativeSplashAd(@NonNull String adPositionTag, @NonNull ItemBean bean, @NonNull NativeUnifiedADData adData) {
        super(adPositionTag, bean);
        this.adData = adData;
        // Every ad type id falls to the default branch, so the same custom-click-area layout is
        // always used.
        switch (bean.getAdTypeId()) {
            default:
                this.layoutRes = R.layout.tx_native_custom_container_splash;//自定义点击区域
                break;
        }

        // app 名称
        appName = AppProxy.getContext().getPackageManager().getApplicationLabel(AppProxy.getContext().getApplicationInfo());
        // 获取自身的icon
        appIcon = AppProxy.getContext().getPackageManager().getApplicationIcon(AppProxy.getContext().getApplicationInfo());
    }

    /**
     * Options for the media view bound to pattern-type-2 ads: muted autoplay and muted detail
     * page, cover image and progress bar shown, detail page and user controls disabled.
     */
    private VideoOption createVideoOption() {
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

    /**
     * Ticks once a second on the skip view's handler: it shows the current count, allows skipping
     * once the count drops below 3, and closes the ad on the tick that reads 0; otherwise it
     * re-posts itself. Starting from 5, the label reads 5 at show time, then 5, 4, 3, 2, 1, 0 on
     * successive ticks, skip becomes clickable on the tick showing 2, and the close fires about 6
     * seconds after the first post.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            ((TextView) skipView).setText(AppProxy.getContext().getString(R.string.do_ads_click_to_skip, countdownSeconds));
            if (countdownSeconds < 3) {
                enableSkip();
            }
            if (countdownSeconds <= 0) {
                notifyClosed();
            } else {
                skipView.postDelayed(countdownRunnable, 1000);
            }
            // The decrement comes after the close check, so the count ends at -1 once the ad has
            // closed.
            countdownSeconds--;
        }
    };

    /**
     * A click zeroes the count and cancels the pending tick before closing, so the countdown stops
     * driving the label.
     */
    private void enableSkip() {
        // While skipView is still null the flag stays false, so a later call can still attach the
        // listener.
        if (!skipListenerSet && skipView != null) {
            skipListenerSet = true;
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    countdownSeconds = 0;
                    skipView.removeCallbacks(countdownRunnable);
                    notifyClosed();
                }
            });
        }
    }

    /**
     * Empties title, description, logo and poster for pattern types 1, 2 and 4; other types are
     * left as they are. It uses viewHolder, so it must run after bindViews() has created it.
     */
    private void resetMediaViews() {
        if (adData == null) {
            return;
        }
        int patternType = adData.getAdPatternType();
        switch (patternType) {
            case 1:
            case 2:
                viewHolder.clear();
                break;
            default:
                break;
            case 4:
                viewHolder.clear();
                break;
        }
    }

    /**
     * Cancels the pending countdown tick first so it cannot update the label or close after
     * release, then empties the host container and destroys the ad data.
     */
    @Override
    public void destroy() {
        if (skipView != null) {
            skipView.removeCallbacks(countdownRunnable);
        }
        if(adData!=null){
            removeAdView();
            adData.destroy();
        }

    }


    /**
     * Attaches a listener only when SdkConfig enables download confirmation and the ad data
     * exists. The listener shows DownloadConfirmHelper's dialog with the SDK's request and
     * callback, and its dialog listener ties the countdown to the dialog.
     */
    public void bindDownloadConfirm() {
        if (adData == null) {
            return;
        }
        //判断是否启用 绘制下载确认弹框
        if (SdkConfig.isDownloadConfirmEnabled()) {
            adData.setDownloadConfirmListener(new DownloadConfirmListener() {
                @Override
                public void onDownloadConfirm(Activity activity, int i, String s, DownloadConfirmCallBack downloadConfirmCallBack) {
                    if (!ActivityUtils.isActivityAlive(activity)) {
                        //尝试修复一次activity
                        activity = activityRef == null ? null : activityRef.get();
                    }
                    // If neither the passed activity nor the stored one is alive, no dialog is
                    // shown here.
                    if (ActivityUtils.isActivityAlive(activity)) {
                        // Effectively final copy for the dialog listener, which checks this
                        // activity is alive before touching the countdown.
                        Activity dialogActivity = activity;
                        DownloadConfirmHelper.show(activity, i, s, downloadConfirmCallBack, new DownloadDialogListener() {
                            @Override
                            public void onDialogDismiss() {
                                //开屏广告下载确认弹框 消失后继续开始倒计时
                                if (ActivityUtils.isActivityAlive(dialogActivity) && skipView != null && countdownRunnable != null) {
                                    skipView.postDelayed(countdownRunnable, 1000);
                                }
                            }

                            @Override
                            public void onDialogShow() {
                                //开屏广告下载确认弹框 弹出来 需要暂停倒计时
                                if (ActivityUtils.isActivityAlive(dialogActivity) && skipView != null && countdownRunnable != null) {
                                    skipView.removeCallbacks(countdownRunnable);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void removeAdView() {
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the price from the ad data on every call rather than from a stored value.
     */
    @Override
    public int getEcpm() {
        return adData.getECPM();
    }

    /**
     * After base handling, reports the win to the SDK with the next price exactly as the caller
     * passed it.
     */
    @Override
    public void onBidWin(int nextEcpm) {
        super.onBidWin(nextEcpm);
        adData.sendWinNotification(nextEcpm);
    }

    /**
     * Order matters here: skipView and activity are stored before bindViews() and loadImages()
     * read them, and adContainer is inflated before the binders look up its children. The host
     * container is emptied before the new view goes in.
     */
    @Override
    public boolean show(@Nullable Activity activity, View skipView, @NonNull ViewGroup container) {
        super.show(activity, skipView, container);
        if (!canShow()) {
            return false;
        }
        this.skipView = skipView;
        this.activity = activity;
        this.activityRef = new WeakReference<>(activity);

        // Inflated with the application context and no parent; the explicit MATCH_PARENT params
        // below stand in for the layout params a parent would otherwise supply.
        adContainer = (NativeAdContainer) LayoutInflater.from(AppProxy.getContext()).inflate(layoutRes, null, false);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adContainer.setLayoutParams(params);

        bindViews(adContainer);
        // 先清空mediaView,iconView, imagePoster的内容
        resetMediaViews();
        bindAdData(adData);

        this.container = container;
        // With a null container nothing is attached and shown stays false.
        if (container != null) {
            shown = true;
            container.setVisibility(View.VISIBLE);
            container.removeAllViews();
            container.addView(adContainer);
        }
        return true;
    }

    /**
     * Unless the config limits clicks to the button, the logo group, logo, title, description,
     * bottom space and custom container are click targets. The download button always is one, and
     * the poster is added for pattern types 1 and 4. Pattern type 2 hides the poster and binds the
     * media view instead, closing the splash on a video error.
     */
    private void bindAdData(NativeUnifiedADData data) {
        loadImages(data);
        List clickViews = new ArrayList();
        adContainer.setClickable(true);
        if(!SdkConfig.isButtonClickOnly()){
            clickViews.add(adContainer.findViewById(R.id.ad_applogo_vg));
            clickViews.add(adContainer.findViewById(R.id.ad_applogo));
            clickViews.add(adContainer.findViewById(R.id.img_logo));
            clickViews.add(adContainer.findViewById(R.id.text_title));
            clickViews.add(adContainer.findViewById(R.id.text_desc));
            clickViews.add(adContainer.findViewById(R.id.space_bottom));
            clickViews.add(adContainer.findViewById(R.id.custom_container));
        }
        clickViews.add(downloadButton);
        if (data.getAdPatternType() == 1 || data.getAdPatternType() == 4) {
            clickViews.add(posterImage);
        }

        data.bindAdToView(activity, adContainer, null, clickViews);
        if (data.getAdPatternType() == 2) {
            posterImage.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);
            data.bindMediaView(mediaView, createVideoOption(), new NativeADMediaListener() {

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
                public void onVideoLoaded(int videoDuration) {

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
                public void onVideoError(AdError error) {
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
        // Exposure reports shown, a click reports clicked and unlocks skipping at once, an error
        // closes, and a status change refreshes the download button text.
        data.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                notifyShown();
            }

            @Override
            public void onADClicked() {
                notifyClicked();
                enableSkip();
            }

            @Override
            public void onADError(AdError error) {
                notifyClosed();
            }

            @Override
            public void onADStatusChanged() {
                updateButtonText(downloadButton, data);
            }
        });
        // Sets the button text now rather than waiting for the first status callback.
        updateButtonText(downloadButton, data);

        //添加下载类型的CTA Button
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(ctaButton);
        data.bindCTAViews(clickableViews);
        String ctaString = data.getCTAText();
        if (!TextUtils.isEmpty(ctaString)) {
            ctaButton.setText(ctaString);
            ctaButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Looks up the children of the freshly inflated adContainer and starts the countdown. The skip
     * view is shown with the current count and the first tick is posted a second later. When
     * shouldDislike returns true for this position and item, skipping is allowed immediately
     * rather than once the count drops below 3.
     */
    private void bindViews(View container) {
        viewHolder = new ViewHolder(container, appName, appIcon);
        mediaView = (MediaView) adContainer.findViewById(R.id.gdt_media_view);
        posterImage = (ImageView) adContainer.findViewById(R.id.img_poster);
        downloadButton = (Button) adContainer.findViewById(R.id.btn_download);
        ctaButton = (Button) adContainer.findViewById(R.id.btn_cta);

        downloadButton.setBackgroundResource(R.drawable.splash_ad_native_btn);

        if (skipView != null) {
            skipView.setVisibility(View.VISIBLE);
            ((TextView) skipView).setText(AppProxy.getContext().getString(R.string.do_ads_click_to_skip, countdownSeconds));
            skipView.postDelayed(countdownRunnable, 1000);
            boolean skipHidden = AdUtils.shouldDislike(ParametersConfig.splashConfigs, getAdPositionTag(), bean);
            if (skipHidden) {
                enableSkip();
            }
        }

        View cta = adContainer.findViewById(R.id.ad_button);//有可能为空，要判空
        if (cta != null) {
            // Shakes the button sideways between -20 and 20 px. A repeat count of 8 gives 9 runs
            // of 200 ms, about 1.8 s in all, and REVERSE plays every other run backwards.
            ObjectAnimator objectAnimatorLeft2Right = ObjectAnimator.ofFloat(cta, View.TRANSLATION_X, -20f, 0f, 20f, 0f);
            objectAnimatorLeft2Right.setDuration(200);
            objectAnimatorLeft2Right.setRepeatCount(4 * 2);
            objectAnimatorLeft2Right.setRepeatMode(ObjectAnimator.REVERSE);
            objectAnimatorLeft2Right.start();
        }
    }

   /**
    * Reports a loss to the SDK. For the two price-related loss types it sends bidResult's price
    * with reason 1; every other loss sends price 0 with reason 10001.
    */
   @Override
    public void onBidResult(BidResult bidResult) {
        super.onBidResult(bidResult);
        if(bidResult.getPriceType()== PriceType.LOW_FLOOR_PRICE || bidResult.getPriceType()== PriceType.LOW_OTHER_PRICE){
            //对方因为价格问题，竞争失败
            adData.sendLossNotification(bidResult.getPrice(),1,"");
        }else{
            adData.sendLossNotification(0, 10001,"");
        }
    }



    /**
     * Picks the download button label from the ad's app status. Non-app ads get a fixed label, and
     * status 4 shows the download progress through the ads_downloading string resource.
     */
    private void updateButtonText(Button button, NativeUnifiedADData nativeUnifiedADData) {
        if (!nativeUnifiedADData.isAppAd()) {
            button.setText(StringDecoder.decode(""));
            return;
        }
        switch (nativeUnifiedADData.getAppStatus()) {
            case 0:
                button.setText(StringDecoder.decode(""));
                break;
            case 1:
                button.setText(StringDecoder.decode(""));
                break;
            case 2:
                button.setText(StringDecoder.decode(""));
                break;
            case 4:
                button.setText(AppProxy.getContext().getString(R.string.ads_downloading, nativeUnifiedADData.getProgress()));
                break;
            case 8:
                button.setText(StringDecoder.decode(""));
                break;
            case 16:
                button.setText(StringDecoder.decode(""));
                break;
            default:
                button.setText(StringDecoder.decode(""));
                break;
        }
    }

    /**
     * Glide is tied to the activity when there is one, otherwise to the application context. Types
     * 1 and 2 load the icon into the logo and the main image into the poster. Type 4 puts the main
     * image into the logo slot and clears the poster. Any other type loads nothing, and the views
     * cleared earlier stay empty.
     */
    private void loadImages(NativeUnifiedADData data) {
        int type = data.getAdPatternType();
        Context imageContext = activity != null ? activity : AppProxy.getContext();
        switch (type) {
            case 1:
            case 2:
                posterImage.setVisibility(View.VISIBLE);
                Glide.with(imageContext).load(data.getIconUrl()).into(viewHolder.logoImage);
                Glide.with(imageContext).load(data.getImgUrl()).into(viewHolder.posterImage);
                viewHolder.titleText.setText(data.getTitle());
                viewHolder.descText.setText(data.getDesc());
                break;
            case 4:
                Glide.with(imageContext).load(data.getImgUrl()).into(viewHolder.logoImage);
                viewHolder.posterImage.setImageDrawable(null);

                viewHolder.titleText.setText(data.getTitle());
                viewHolder.descText.setText(data.getDesc());
                break;
        }
    }

    /**
     * Holds the ad's text and image views. On construction it also fills the app logo and label
     * slots with the host app's icon and name, read in the outer constructor.
     */
    private static class ViewHolder {
        ImageView logoImage;
        ImageView posterImage;
        TextView titleText;
        TextView descText;

        public ViewHolder(View container, CharSequence appName, Drawable appIcon) {
            this.logoImage = (ImageView) container.findViewById(R.id.img_logo);
            this.posterImage = (ImageView) container.findViewById(R.id.img_poster);
            this.titleText = (TextView) container.findViewById(R.id.text_title);
            this.descText = (TextView) container.findViewById(R.id.text_desc);

            ImageView adlogo = (ImageView) container.findViewById(R.id.ad_applogo);
            adlogo.setImageDrawable(appIcon);
            TextView adlabel = (TextView) container.findViewById(R.id.ad_applabel);
            adlabel.setText(appName);
        }

        /**
         * Resets only the ad-supplied views; the host app icon and label set in the constructor
         * stay in place.
         */
        public void clear() {
            this.titleText.setText("");
            this.descText.setText("");
            this.logoImage.setImageDrawable(null);
            this.posterImage.setImageDrawable(null);
        }
    }
}
