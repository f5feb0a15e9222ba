/*
 * Shows one Sigmob native ad inside a caller's ViewGroup and forwards its exposure, error and
 * click events to the AbstractAdController notify methods. show wraps the ad in a
 * WindNativeAdContainer, and the SDK then calls the NativeAdRenderer to inflate and fill a layout
 * chosen by the ad type. A dislike choice closes the ad. releaseResources destroys the SDK object
 * and clears the field, so any later show returns false.
 */
package com.privitro.new1;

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
import com.privitro.sdk.SdkConfig;
import com.vallelia.cleaner.StringDecryptor;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADData;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdContainer;
import com.sigmob.windad.natives.WindNativeAdRender;

import java.util.ArrayList;
import java.util.List;

public class SigmobNativeAd extends AbstractAdController {

    private NativeADData nativeAd;

    public SigmobNativeAd(@NonNull String adPositionTag, @NonNull ItemBean bean, @NonNull NativeADData nativeAd) {
        super(adPositionTag, bean);
        this.nativeAd = nativeAd;
    }

    @Override
    public boolean show(@Nullable Activity targetActivity, @NonNull ViewGroup targetView) {
        // Two guards come first: one on this controller's prepared state and one on the base
        // class. If either fails, no SDK call is made and nothing is added to targetView.
        if (!isPrepared()) {
            return false;
        }

        if (!super.show(targetActivity, targetView)) {
            return false;
        }

        // 渲染广告
        if (nativeAd == null) {
            return false;
        }

        WindNativeAdContainer nativeAdContainer = new WindNativeAdContainer(targetActivity);
        // This listener is the bridge to the controller: a render error reports a failure, and
        // status changes are not used at this level.
        NativeAdRenderer render = new NativeAdRenderer(bean.getAdTypeId(), new NativeADEventListener() {
            @Override
            public void onADExposed() {
                notifyExposed();
            }

            @Override
            public void onADError(WindAdError windAdError) {
                notifyFailed();
            }

            @Override
            public void onADClicked() {
                notifyClicked();
            }

            @Override
            public void onADStatusChanged(String s) {

            }
        });
        // The SDK fills nativeAdContainer through the renderer's createView and renderAdView, so
        // the container is bound before it is attached to the screen.
        nativeAd.connectAdToView(targetActivity, nativeAdContainer, render);

        nativeAd.setDislikeInteractionCallback(targetActivity, new NativeADData.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Choosing any dislike reason closes the ad, whatever position or value was
                // picked. Cancelling the dialog leaves the ad showing.
                close();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });

        // 添加渲染的广告到容器
        targetView.removeAllViews();
        targetView.addView(nativeAdContainer);

        shown = true;

        return true;
    }

    @Override
    public void releaseResources() {
        // The null check makes a second call harmless. After the call, show takes the null branch
        // and returns false.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    /**
     * Used by the SDK in two steps: createView returns the root view, and renderAdView fills it
     * and registers the click areas. The view references found in renderAdView are kept in fields
     * so that setCtaText can update the button later, when the ad status changes.
     */
    public static class NativeAdRenderer implements WindNativeAdRender<NativeADData> {

        private View view;
        private String adTypeKey;
        private ImageView iconView;
        private ImageView closeView;
        private Context context;
        private ImageView channelAdLogo;
        private View wrapperView;
        private TextView descView;
        private FrameLayout adContainer;
        private ImageView adImage;
        private FrameLayout imagesGroup;
        private ImageView leftImage;
        private ImageView midImage;
        private ImageView rightImage;
        private TextView titleView;
        private Button ctaButton; // 行动按钮
        private NativeADEventListener listener;

        public NativeAdRenderer(String adTypeKey, NativeADEventListener listener) {
            this.adTypeKey = adTypeKey;
            this.listener = listener;
        }

        @Override
        public View createView(Context context, int resourceId) {
            this.context = context;
            // The layout is inflated only once per renderer and reused on later calls. If
            // adTypeKey matches neither branch, view stays null and null is returned.
            if (this.view == null) {
                // 按广告类型选择布局
                if (adTypeKey.equals(StringDecryptor.decrypt(""))) {
                    this.view = LayoutInflater.from(context).inflate(R.layout.sig_view_main_banner_150, null);
                } else if (adTypeKey.equals(StringDecryptor.decrypt(""))) {
                    this.view = LayoutInflater.from(context).inflate(R.layout.sig_native_custom_view_done, null);
                }
            }
            // A reused view may still sit in an earlier parent, and a View cannot be added to a
            // second parent, so it is detached first.
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }

        @Override
        public void renderAdView(View view, NativeADData data) {
            iconView = view.findViewById(R.id.img_logo);
            channelAdLogo = view.findViewById(R.id.channel_ad_logo);
            closeView = view.findViewById(R.id.iv_close);
            wrapperView = view.findViewById(R.id.fl_ad_wrapper);
            titleView = view.findViewById(R.id.text_title);
            descView = view.findViewById(R.id.text_desc);
            adContainer = view.findViewById(R.id.fl_ad);
            adImage = view.findViewById(R.id.iv_ad);
            imagesGroup = view.findViewById(R.id.view_group_images);
            leftImage = view.findViewById(R.id.ad_image_left);
            midImage = view.findViewById(R.id.ad_image_mid);
            rightImage = view.findViewById(R.id.ad_image_right);
            ctaButton = view.findViewById(R.id.btn_cta);
            //为nativeView的各控件设置数据

            //获取icon
            if (!TextUtils.isEmpty(data.getIconUrl())) {
                iconView.setVisibility(View.VISIBLE);
                Glide.with(view.getContext()).load(data.getIconUrl()).into(iconView);
            } else {
                iconView.setVisibility(View.GONE);
            }

            //nativeView渲染时，title和desc都要设置数据
            if (!TextUtils.isEmpty(data.getTitle())) {
                titleView.setText(data.getTitle());
            } else {
                titleView.setText(StringDecryptor.decrypt(""));
            }

            if (!TextUtils.isEmpty(data.getDesc())) {
                descView.setText(data.getDesc());
            } else {
                descView.setText(StringDecryptor.decrypt(""));
            }

            View titleWrapperView = view.findViewById(R.id.ll_text_wrapper);
            View ctaWrapperView = view.findViewById(R.id.fl_btn_wrapper);
            View customContainer = view.findViewById(R.id.custom_container);
            //点击事件区域的控件
            List<View> clickViews = new ArrayList<>();
            //转化区域的控件
            List<View> creativeViews = new ArrayList<>();
            // In button-only mode only the call-to-action button reacts to taps. Otherwise the
            // whole card and its parts are registered. The two wrapper views are checked for null
            // because the layout may not contain them, while the other views are added as found.
            if (SdkConfig.isButtonClickOnly()) {
                clickViews.add(ctaButton);
            } else {
                clickViews.add(view);
                clickViews.add(iconView);
                clickViews.add(ctaButton);
                clickViews.add(titleView);
                clickViews.add(descView);
                clickViews.add(wrapperView);
                if (titleWrapperView != null) {
                    clickViews.add(titleWrapperView);
                }
                if (ctaWrapperView != null) {
                    clickViews.add(ctaWrapperView);
                }
                clickViews.add(adImage);
                clickViews.add(imagesGroup);
                clickViews.add(customContainer);
            }

            wrapperView.setClickable(true);

            if (SdkConfig.isButtonClickOnly()) {
                creativeViews.add(ctaButton);
            } else {
                creativeViews.add(ctaButton);
                creativeViews.add(iconView);
                creativeViews.add(titleView);
                creativeViews.add(descView);
                creativeViews.add(wrapperView);
                creativeViews.add(view);
                if (titleWrapperView != null) {
                    creativeViews.add(titleWrapperView);
                }
                if (ctaWrapperView != null) {
                    creativeViews.add(ctaWrapperView);
                }
            }

            //图片控件
            List<ImageView> adImages = new ArrayList<>();
            int adPatternType = data.getAdPatternType();
            // Patterns 1 and 2 bind one image and pattern 3 binds three. For pattern 4, adImages
            // stays empty, so the video branch below is taken. Any other pattern leaves the
            // visibility as it is and binds no media.
            if (adPatternType == 1 || adPatternType == 2) {
                // 单图
                adImage.setVisibility(View.VISIBLE);
                imagesGroup.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
                adImages.add(adImage);
            } else if (adPatternType == 3) {
                // 组图
                imagesGroup.setVisibility(View.VISIBLE);
                adImage.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
                adImages.add(leftImage);
                adImages.add(midImage);
                adImages.add(rightImage);
            }

            // Each event is passed on to the outer listener. A status change also updates the
            // button, which may then get new text.
            data.bindViewForInteraction(context, view, clickViews, creativeViews, closeView, new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    listener.onADExposed();
                }

                @Override
                public void onADError(WindAdError windAdError) {
                    listener.onADError(windAdError);
                }

                @Override
                public void onADClicked() {
                    listener.onADClicked();
                }

                @Override
                public void onADStatusChanged(String s) {
                    listener.onADStatusChanged(s);
                    setCtaText(s);
                }
            });

            // Images are bound only after bindViewForInteraction has registered the views. A
            // non-empty list always means pattern 1, 2 or 3.
            if (!adImages.isEmpty()) {
                data.bindImageViews(context, adImages, 0);
            } else if (adPatternType == 4) {
                // 视频
                adImage.setVisibility(View.GONE);
                imagesGroup.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);
                data.bindMediaView(context, adContainer, new NativeADData.NativeADMediaListener() {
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

            // Sets the starting button label. Later status changes call setCtaText again through
            // the interaction listener.
            setCtaText(data.getCTAText());
        }

        private void setCtaText(String ctaText) {
            if (!TextUtils.isEmpty(ctaText)) {
                ctaButton.setText(ctaText);
                ctaButton.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the button's space in the layout, so the card
                // does not shift when the text is empty.
                ctaButton.setVisibility(View.INVISIBLE);
            }
        }
    }
}
