/*
 * Shows a Sigmob native ad as a splash. show() starts the skip-label countdown, then connects
 * adData to a WindNativeAdContainer through NativeSplashRender and places that container in the
 * given view group. NativeSplashRender inflates one custom layout and fills it with the host app's
 * label and icon plus the ad's icon, title, text and image or video. It also registers which views
 * count as clicks with the SDK. SDK events come back through the listener handed to the renderer
 * and become notifyShown and notifyClicked. The countdown and the skip click end the ad through
 * notifyClosed.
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
import android.widget.TextView;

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
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADData;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdContainer;
import com.sigmob.windad.natives.WindNativeAdRender;

import java.util.ArrayList;
import java.util.List;

class SigmobNativeSplashAd extends ZpInnerSplashAdImpl {

    /**
     * Set once in the constructor; show returns false if it is null.
     */
    private final NativeADData adData;

    /**
     * Stored by show so the SDK callbacks can drop events once this activity is gone or finishing.
     */
    private Activity activity;
    private ViewGroup adContainer;
    private Drawable appIcon;
    private CharSequence appLabel;
    /**
     * Guards enableSkipClick so the skip listener is attached at most once.
     */
    private boolean clickListenerSet;


    public SigmobNativeSplashAd(@NonNull String adPositionTag, @NonNull ItemBean item, @NonNull NativeADData adData) {
        super(adPositionTag, item);
        this.adData = adData;
        // The host app's label and icon are read once per ad. The renderer shows them in the
        // layout's app-info area.
        Context application = AppProxy.get();
        appLabel = application.getPackageManager().getApplicationLabel(application.getApplicationInfo());
        appIcon = application.getPackageManager().getApplicationIcon(application.getApplicationInfo());
    }


    @Override
    public boolean show(@Nullable Activity activity, View skipView, @NonNull ViewGroup container) {
        super.show(activity, skipView, container);
        if (!canShow()) {
            return false;
        }

        if (adData == null) {
            return false;
        }
        this.activity = activity;
        this.skipView = skipView;
        this.adContainer = container;

        // Starts before the ad view is connected. It does nothing when skipView is null.
        startCountdown();

        WindNativeAdContainer windNativeAdContainer = new WindNativeAdContainer(activity);
        // The item's ad type id is passed as the renderer's style tag.
        NativeSplashRender render = new NativeSplashRender(appIcon, appLabel, bean.getAdTypeId(), new NativeADEventListener() {
            @Override
            public void onADError(WindAdError windAdError) {
            }

            @Override
            public void onADClicked() {
                // Events arriving after the activity has finished or begun finishing are dropped,
                // so no click is reported for a dead screen.
                if (SigmobNativeSplashAd.this.activity == null || SigmobNativeSplashAd.this.activity.isFinishing()) {
                    return;
                }
                enableSkipClick();
                notifyClicked();
            }

            @Override
            public void onADStatusChanged(String s) {

            }

            @Override
            public void onADExposed() {
                if (SigmobNativeSplashAd.this.activity == null || SigmobNativeSplashAd.this.activity.isFinishing()) {
                    return;
                }

                notifyShown();
            }
        });
        // Links adData to the new container using the renderer, whose createView and renderAdView
        // build and fill the layout.
        adData.connectAdToView(activity, windNativeAdContainer, render);
        // removeAllViews leaves this ad as the container's only child. rendered is set only when
        // the view was actually added.
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer.addView(windNativeAdContainer);
            this.rendered = true;
            return true;
        }
        return false;
    }



    View skipView;
    /**
     * Declared here with a start of 5. countdownTask, startCountdown and enableSkipClick all read
     * and write this field.
     */
    int countdownSeconds = 5;
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // 刷新跳过按钮上的文字
            ((TextView) skipView).setText(AppProxy.get().getString(R.string.do_ads_click_to_skip, countdownSeconds));

            // Starting from 5, the label shows 5 at start and on the first tick, and the skip
            // click is bound on the tick that shows 2. The tick that shows 0 closes the splash
            // about six seconds after show.
            if (countdownSeconds < 3) {
                enableSkipClick();
            }

            if (countdownSeconds <= 0) {
                // 结束闪屏
                notifyClosed();
            } else {
                // 继续倒计时
                skipView.postDelayed(countdownTask, 1000);
            }
            // The decrement runs after the checks, so the next tick shows the next lower number.
            // After closing, the value is -1.
            countdownSeconds--;
        }
    };

    private void startCountdown() {
        if (skipView == null) {
            return;
        }
        // 展示跳过按钮
        skipView.setVisibility(View.VISIBLE);
        ((TextView) skipView).setText(AppProxy.get().getString(R.string.do_ads_click_to_skip, countdownSeconds));

        // 开始倒计时
        skipView.postDelayed(countdownTask, 1000);

        // When AdUtils.shouldDislike allows it, the skip label is clickable from the start instead
        // of only in the last seconds.
        if (AdUtils.shouldDislike(ParametersConfig.splashConfigs, getAdPositionTag(), bean)) {
            enableSkipClick();
        }
    }


    /**
     * Reached from the countdown, from an ad click and from startCountdown. The first of these to
     * run attaches the listener.
     */
    private void enableSkipClick() {
        if (clickListenerSet || skipView == null) return;
        clickListenerSet = true;
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 结束倒计时
                countdownSeconds = 0;
                // Cancels the pending tick so the countdown cannot call notifyClosed again after
                // the skip.
                skipView.removeCallbacks(countdownTask);
                // 结束闪屏
                notifyClosed();
            }
        });
    }



    /**
     * Builds and fills the splash layout for the SDK. One instance keeps its inflated rootView
     * across createView calls.
     */
    public static class NativeSplashRender implements WindNativeAdRender<NativeADData> {

        //根布局
        private View rootView;
        /**
         * Captured in createView and used by renderAdView for the SDK bindings, so createView must
         * run first.
         */
        private Context context;

        private Drawable appIcon;
        private CharSequence label;
        private String styleTag;

        ImageView appLogo;
        TextView appNameText;
        private ImageView iconImage;
        private ImageView channelLogo;
        private ImageView adImage;//图片样式独有图
        private View customContainer;
        private TextView titleText;
        private TextView descText;
        private Button downloadButton;
        private FrameLayout mediaContainer;
        private FrameLayout imagesGroup;
        private ImageView imageLeft, imageMid, imageRight;

        /**
         * Receives every SDK event forwarded from the listener that renderAdView registers with
         * bindViewForInteraction.
         */
        private NativeADEventListener eventListener;

        public NativeSplashRender(Drawable icon, CharSequence label, String styleTag, NativeADEventListener eventListener) {
            this.styleTag = styleTag;
            this.eventListener = eventListener;
            appIcon = icon;
            this.label = label;
        }


        @Override
        public View createView(Context context, int layoutType) {
            this.context = context;
            // The layout is inflated only on the first call; later calls return the same view.
            if (rootView == null) {
                String tag = styleTag;
                if (tag.hashCode() == 298389423) {
                    tag.equals(StringDecryptor.decrypt(""));
                }
                rootView = LayoutInflater.from(context).inflate(R.layout.sig_native_custom_splash, null);
            }

            // A view can have only one parent, so the cached root is detached before it is
            // returned to be added again.
            if (rootView != null && rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }

            return rootView;
        }


        @Override
        public void renderAdView(View view, NativeADData data) {
            // The layout must contain all these ids. Later calls use them without null checks,
            // except for the text and button wrappers looked up below.
            appLogo = view.findViewById(R.id.ad_applogo);
            appNameText = view.findViewById(R.id.ad_applabel);

            iconImage = view.findViewById(R.id.img_logo);
            channelLogo = view.findViewById(R.id.channel_ad_logo);
            customContainer = view.findViewById(R.id.custom_container);
            descText = view.findViewById(R.id.text_desc);
            mediaContainer = view.findViewById(R.id.fl_ad);
            adImage = view.findViewById(R.id.iv_ad);
            imagesGroup = view.findViewById(R.id.view_group_images);
            imageLeft = view.findViewById(R.id.ad_image_left);
            imageMid = view.findViewById(R.id.ad_image_mid);
            imageRight = view.findViewById(R.id.ad_image_right);
            titleText = view.findViewById(R.id.text_title);
            downloadButton = view.findViewById(R.id.btn_download);


            appNameText.setText(label);
            appLogo.setImageDrawable(appIcon);

            // With no icon URL the icon view is hidden; otherwise Glide loads the URL into it.
            if (!TextUtils.isEmpty(data.getIconUrl())) {
                iconImage.setVisibility(View.VISIBLE);
                Glide.with(view.getContext())
                        .load(data.getIconUrl())
                        .into(iconImage);
            } else {
                iconImage.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(data.getTitle())) {
                titleText.setText(data.getTitle());
            } else {
                titleText.setText(StringDecryptor.decrypt(""));
            }

            if (!TextUtils.isEmpty(data.getDesc())) {
                descText.setText(data.getDesc());
            } else {
                descText.setText(StringDecryptor.decrypt(""));
            }

            View textContainer = view.findViewById(R.id.ll_text_wrapper);
            View btnContainer = view.findViewById(R.id.fl_btn_wrapper);

            //可点击
            List<View> clickableViews = new ArrayList<>();
            // Makes the custom container take touches, so a tap on it reaches the click
            // registration below.
            customContainer.setClickable(true);

            // In button-only mode the download button is the only clickable and creative view.
            // Otherwise the whole root and most child views count as clicks.
            if (SdkConfig.isButtonClickOnly()) {
                clickableViews.add(downloadButton);
            } else {
                clickableViews.add(view);
                clickableViews.add(iconImage);
                clickableViews.add(downloadButton);
                clickableViews.add(titleText);
                clickableViews.add(descText);
                clickableViews.add(customContainer);
                //添加应用信息
                clickableViews.add(appLogo);
                clickableViews.add(appNameText);
                clickableViews.add(view.findViewById(R.id.ad_applogo_vg));
                if (textContainer != null) {
                    clickableViews.add(textContainer);
                }
                if (btnContainer != null) {
                    clickableViews.add(btnContainer);
                }
                clickableViews.add(adImage);
                clickableViews.add(imagesGroup);
            }


            //创意点击
            List<View> creativeViews = new ArrayList<>();
            // Creative views get the same set as the clickable ones, minus the image views.
            if (SdkConfig.isButtonClickOnly()) {
                creativeViews.add(downloadButton);
            } else {
                creativeViews.add(downloadButton);
                creativeViews.add(iconImage);
                creativeViews.add(titleText);
                creativeViews.add(descText);
                creativeViews.add(customContainer);
                //添加应用信息
                creativeViews.add(appNameText);
                creativeViews.add(appLogo);
                creativeViews.add(view.findViewById(R.id.ad_applogo_vg));
                creativeViews.add(view);
                if (textContainer != null) {
                    creativeViews.add(textContainer);
                }
                if (btnContainer != null) {
                    creativeViews.add(btnContainer);
                }
            }


            //普通图片样式
            List<ImageView> normalImages = new ArrayList<>();
            // 这里负责图片样式的样式处理以及 adImage 变量的空展示处理
            int patternType = data.getAdPatternType();
            // Patterns 1 and 2 show one large image, and pattern 3 shows three. Any other pattern
            // leaves normalImages empty and these visibilities unchanged. Pattern 4 is handled
            // after binding as video.
            switch (patternType) {
                case 1:
                case 2:
                    // 大图
                    adImage.setVisibility(View.VISIBLE);
                    imagesGroup.setVisibility(View.GONE);
                    mediaContainer.setVisibility(View.GONE);
                    normalImages.add(adImage);
                    break;
                case 3:
                    imagesGroup.setVisibility(View.VISIBLE);
                    adImage.setVisibility(View.GONE);
                    mediaContainer.setVisibility(View.GONE);
                    normalImages.add(imageLeft);
                    normalImages.add(imageMid);
                    normalImages.add(imageRight);
                    break;
            }
            // Each SDK event is forwarded to eventListener. Status changes also refresh the
            // call-to-action button's text.
            data.bindViewForInteraction(context, view, clickableViews, creativeViews, null, new NativeADEventListener() {
                @Override
                public void onADError(WindAdError windAdError) {
                    eventListener.onADError(windAdError);
                }

                @Override
                public void onADClicked() {
                    eventListener.onADClicked();
                }

                @Override
                public void onADStatusChanged(String s) {
                    eventListener.onADStatusChanged(s);
                    // 更新按钮文字
                    setCtaText(s);
                }

                @Override
                public void onADExposed() {
                    eventListener.onADExposed();
                }
            });


            //加载大图
            if (!normalImages.isEmpty()) {
                data.bindImageViews(context, normalImages, 0);
            } else if (patternType == 4) {
                // 视频样式
                adImage.setVisibility(View.GONE);
                imagesGroup.setVisibility(View.GONE);
                mediaContainer.setVisibility(View.VISIBLE);

                data.bindMediaView(context, mediaContainer, new NativeADData.NativeADMediaListener() {
                    @Override
                    public void onVideoLoad() {

                    }

                    @Override
                    public void onVideoError(WindAdError windAdError) {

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
            }

            // Sets the initial call-to-action text; later status changes overwrite it through
            // setCtaText.
            setCtaText(data.getCTAText());

        }

        /**
         * An empty text makes the button INVISIBLE, which keeps its space in the layout, unlike
         * GONE.
         */
        private void setCtaText(String ctaText) {
            if (!TextUtils.isEmpty(ctaText)) {
                downloadButton.setText(ctaText);
                downloadButton.setVisibility(View.VISIBLE);
            } else {
                downloadButton.setVisibility(View.INVISIBLE);
            }
        }


    }

}
