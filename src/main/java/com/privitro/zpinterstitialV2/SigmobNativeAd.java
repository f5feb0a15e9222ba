/*
 * Shows a native ad from the ad SDK inside a caller container as an interstitial with a countdown
 * close button. show builds an SDK container, passes it and a NativeAdRenderer to connectAdToView,
 * then adds the container and starts the countdown on the iv_close view. The renderer inflates one
 * cached layout, fills the icon, title and description, registers click and creative views, and
 * binds a poster, three images or a video frame by pattern type. SDK events are forwarded to the
 * listener built in show, which reports clicks, impressions and errors; release destroys the ad
 * data.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.content.Context;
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

/**
 * 描述：SG广告 Native
 */
public class SigmobNativeAd extends BaseInterstitialAd implements View.OnClickListener {

    private TextView closeView; // 关闭按钮
    private boolean clickListenerSet; // 关闭按钮是否已绑定监听

    /**
     * Activity from the latest show. onClick and the click callback act only while it is set and
     * not finishing.
     */
    private Activity shownActivity;

    /**
     * Nulled by release, after which show returns false.
     */
    private NativeADData nativeAdData;

    protected SigmobNativeAd(@NonNull String adPositionTag, @NonNull ItemBean bean, @NonNull NativeADData nativeAdData) {
        super(adPositionTag, bean);
        this.nativeAdData = nativeAdData;
    }


    /**
     * 关闭按钮绑定点击
     */
    private void bindCloseClick() {
        // Attaches the listener once. While closeView is null, nothing is attached and the flag
        // stays false, so a later call can still attach it.
        if (!clickListenerSet && closeView != null) {
            clickListenerSet = true;
            closeView.setOnClickListener(this);
        }
    }

    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Traced from a start of 5: the labels read 4, 3 and 2, clicking is enabled at 1, and
            // at 0 the plain close text replaces the timer and the loop ends.
            closeCountdownSeconds--; // 自减1秒
            closeView.setText(AppProxy.getContext().getString(R.string.click_to_close_timer, closeCountdownSeconds)); // 倒计时刷新
            if (closeCountdownSeconds < 2) {
                bindCloseClick();
            }
            closeView.setText(AppProxy.getContext().getString(R.string.click_to_close_timer, closeCountdownSeconds)); // 倒计时刷新
            if (closeCountdownSeconds <= 0) {
                closeView.setText(R.string.click_to_close); // 设置可关闭
                closeView.removeCallbacks(countdownRunnable); // 移除循环
            } else {
                closeView.postDelayed(countdownRunnable, 1000); // 剩余时间大于0继续倒计时
            }
        }
    };

    /**
     * 展示关闭按钮倒计时
     */
    private void showCloseCountdown() {
        // Depends on show having found closeView. Without an iv_close view in the container,
        // neither the countdown nor the config-based close runs.
        if (closeView != null) {
            closeView.setText(AppProxy.getContext().getString(R.string.click_to_close_timer, closeCountdownSeconds));
            closeView.setVisibility(View.VISIBLE);
            closeView.postDelayed(countdownRunnable, 1000); // 一秒自减1秒

            // 配置满足时立即允许点击关闭
            if (AdUtils.shouldDislike(ParametersConfig.interstitialConfigs, getAdPositionTag(), bean)) {
                bindCloseClick();
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Zeroing the count makes the next pending tick drop below 1 and end the loop instead of
        // posting another tick.
        closeCountdownSeconds = 0;
        // Dismissing and finishing the host activity are both skipped when the activity was never
        // set or is already finishing.
        if (shownActivity != null && !shownActivity.isFinishing()) {
            dismiss();
            ActivityRewardNative.finishActivity();
        }
    }

    @Override
    public void release() {
        // Base cleanup runs first, then the ad data is destroyed. The null check turns a second
        // release into a no-op.
        super.release();
        if (nativeAdData != null) {
            nativeAdData.destroy();
            nativeAdData = null;
        }
    }

    @Override
    public boolean show(@Nullable Activity activity, @NonNull ViewGroup adContainer) {
        if (!checkAdsEnabled()) return false;
        if (!super.show(activity, adContainer)) {
            return false;
        }
        // The activity is stored before the ad-data check, so even a show refused on the next line
        // replaces shownActivity.
        this.shownActivity = activity;
        if (nativeAdData == null) {
            return false;
        }
        // The SDK container wraps the rendered view. connectAdToView receives the renderer that
        // inflates and binds the layout, and the container is added to adContainer only
        // afterwards.
        final WindNativeAdContainer windNativeAdContainer = new WindNativeAdContainer(activity);
        NativeAdRenderer adRender = new NativeAdRenderer(bean.getAdTypeId(), new NativeADEventListener() {

            @Override
            public void onADClicked() { // 点击广告
                // A click enables closing at once, but only while the activity is alive; the click
                // is reported either way.
                if (shownActivity != null && !shownActivity.isFinishing()) {
                    bindCloseClick();
                }
                notifyClick();
            }

            @Override
            public void onADError(WindAdError arg0) { // 广告错误
                // An SDK ad error is reported as a close.
                notifyClosed();
            }

            @Override
            public void onADExposed() {
                notifyImpressed();
            }

            @Override
            public void onADStatusChanged(String s) { // 广告状态变化

            }

        });
        nativeAdData.connectAdToView(activity, windNativeAdContainer, adRender);
        adContainer.setVisibility(View.VISIBLE);
        adContainer.removeAllViews();
        adContainer.addView(windNativeAdContainer);
        // The close view is searched for across the whole container after the ad has been added,
        // so the rendered layout must include iv_close.
        closeView = adContainer.findViewById(R.id.iv_close);
        showCloseCountdown(); // 展示关闭按钮倒计时
        played = true;
        return true;
    }

    /**
     * Renderer handed to the SDK, with a new instance for each show. createView caches the
     * inflated layout, and renderAdView binds the ad data to it. Every forwarded event reaches the
     * listener passed in by SigmobNativeAd.show.
     */
    public static class NativeAdRenderer implements WindNativeAdRender<NativeADData> {


        private String adTypeId;
        private NativeADEventListener listener;
        private ImageView logoImage, channelAdLogo;
        private View customContainer;
        private TextView descText;
        private FrameLayout adFrame; //media for movie
        private ImageView posterImage; //media for poster
        private FrameLayout imageGroup;//for 3pic
        private ImageView leftImage, midImage, rightImage;// image for 3pic
        private TextView titleText;
        private Button downloadButton;
        private View adView;
        private Context context;

        public NativeAdRenderer(String adTypeId, NativeADEventListener listener) {
            this.adTypeId = adTypeId;
            this.listener = listener;
        }

        @Override
        public View createView(Context context, int type) {
            // The context is stored for renderAdView. Later calls reuse the cached view instead of
            // inflating again.
            this.context = context;
            if (adView == null) {
                String typeId = adTypeId;
                if (typeId.hashCode() == -902481946) {
                    typeId.equals(StringDecryptor.decrypt(""));
                }
                adView = LayoutInflater.from(context).inflate(R.layout.sig_native_custom_container_interstitial_o, null);
            }

            // A cached view that is still attached is detached first, because Android throws when
            // a view with a parent is added again.
            if (adView != null && adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }

            return adView;
        }

        @Override
        public void renderAdView(View root, NativeADData nativeADData) {
            // Every view comes from an id in the custom layout. A missing id leaves its field
            // null, and the calls below would then fail on it.
            logoImage = root.findViewById(R.id.img_logo);
            channelAdLogo = root.findViewById(R.id.channel_ad_logo);
            customContainer = root.findViewById(R.id.custom_container);
            descText = root.findViewById(R.id.text_desc);
            adFrame = root.findViewById(R.id.fl_ad);
            posterImage = root.findViewById(R.id.img_poster);
            imageGroup = root.findViewById(R.id.view_group_images);
            leftImage = root.findViewById(R.id.ad_image_left);
            midImage = root.findViewById(R.id.ad_image_mid);
            rightImage = root.findViewById(R.id.ad_image_right);
            titleText = root.findViewById(R.id.text_title);
            downloadButton = root.findViewById(R.id.btn_download);

            //render custom view here
            if (!TextUtils.isEmpty(nativeADData.getIconUrl())) {
                logoImage.setVisibility(View.VISIBLE);
                Glide.with(root.getContext())
                        .load(nativeADData.getIconUrl())
                        .into(logoImage);
            } else {
                logoImage.setVisibility(View.GONE);
            }

            // An empty title or description falls back to a fixed string. Because the cached view
            // is reused, this also overwrites text left by an earlier render.
            if (!TextUtils.isEmpty(nativeADData.getTitle())) {
                titleText.setText(nativeADData.getTitle());
            } else {
                titleText.setText(StringDecryptor.decrypt(""));
            }

            if (!TextUtils.isEmpty(nativeADData.getDesc())) {
                descText.setText(nativeADData.getDesc());
            } else {
                descText.setText(StringDecryptor.decrypt(""));
            }

            // render custom view end here

            List<View> creativeViews = new ArrayList<>();

            // Button-click-only mode narrows both lists to the download button. Otherwise the
            // creative list also holds the poster and image group, while the click list holds the
            // root, texts, container and spacer views.
            if (SdkConfig.isButtonClickOnly()) {
                creativeViews.add(downloadButton);
            } else {
                creativeViews.add(root);
                creativeViews.add(logoImage);
                creativeViews.add(downloadButton);
                creativeViews.add(titleText);
                creativeViews.add(descText);
                creativeViews.add(customContainer);
                creativeViews.add(root.findViewById(R.id.view_top_space));
                creativeViews.add(root.findViewById(R.id.view_bottom_space));
                creativeViews.add(posterImage);
                creativeViews.add(imageGroup);
            }

            List<View> clickAbledViews = new ArrayList<>();

            //设置容器可点击
            customContainer.setClickable(true);

            if (SdkConfig.isButtonClickOnly()) {
                clickAbledViews.add(downloadButton);
            } else {

                clickAbledViews.add(downloadButton);
                clickAbledViews.add(logoImage);
                clickAbledViews.add(titleText);
                clickAbledViews.add(descText);
                clickAbledViews.add(customContainer);
                clickAbledViews.add(root);
                clickAbledViews.add(root.findViewById(R.id.view_top_space));
                clickAbledViews.add(root.findViewById(R.id.view_bottom_space));
            }

            List<ImageView> imageViews = new ArrayList<>();
            // Pattern 1 or 2 shows the single poster and 3 the three-image group, each hiding the
            // other areas; 4 is bound as video further down. For example, type 3 puts the left,
            // mid and right views into imageViews, so bindImageViews gets all three. Any other
            // type keeps the layout's default visibility and binds no media.
            int type = nativeADData.getAdPatternType();
            if (type == 1 || type == 2) {
                posterImage.setVisibility(View.VISIBLE);
                imageGroup.setVisibility(View.GONE);
                adFrame.setVisibility(View.GONE);
                imageViews.add(posterImage);
            } else if (type == 3) {
                imageGroup.setVisibility(View.VISIBLE);
                posterImage.setVisibility(View.GONE);
                adFrame.setVisibility(View.GONE);
                imageViews.add(leftImage);
                imageViews.add(midImage);
                imageViews.add(rightImage);
            }
            // Each SDK event is forwarded to the outer listener. A status change also rewrites the
            // call-to-action text with the status string.
            nativeADData.bindViewForInteraction(context, root, creativeViews, clickAbledViews, null, new NativeADEventListener() {
                @Override
                public void onADClicked() {
                    listener.onADClicked();
                }

                @Override
                public void onADError(WindAdError windAdError) {
                    listener.onADError(windAdError);
                }

                @Override
                public void onADExposed() {
                    listener.onADExposed();
                }

                @Override
                public void onADStatusChanged(String status) {
                    listener.onADStatusChanged(status);
                    setCtaText(status);
                }
            });

            // Images are handed to the SDK only when a picture pattern filled the list. The video
            // frame is bound only for pattern 4, and its media callbacks are empty.
            if (!imageViews.isEmpty()) {
                nativeADData.bindImageViews(context, imageViews, 0);
            } else if (type == 4) {
                posterImage.setVisibility(View.GONE);
                imageGroup.setVisibility(View.GONE);
                adFrame.setVisibility(View.VISIBLE);
                nativeADData.bindMediaView(context, adFrame, new NativeADData.NativeADMediaListener() {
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
            // 设置 CTA  根据情况设置
            setCtaText(nativeADData.getCTAText());

        }

        /**
         * Used both for the initial call-to-action text and for every status update. With
         * non-empty text, the button shows it and becomes visible.
         */
        private void setCtaText(String ctaText) {
            if (!TextUtils.isEmpty(ctaText)) {
                downloadButton.setText(ctaText);
                downloadButton.setVisibility(View.VISIBLE);
            } else {
                // 没有CTA也不能为空白，用透明代替
                downloadButton.setVisibility(View.INVISIBLE);
            }
        }

    }
}
