/*
 * Wraps a Baidu native ad response as a splash ad. On show, it inflates a custom layout and fills
 * it from the response, registers the layout for the SDK's impression and click tracking, and runs
 * a skip countdown on the host's skip view. The SDK's interaction callbacks and the countdown both
 * end in the parent's notifyShown, notifyClicked and notifyClosed. Bidding outcomes from the
 * parent are forwarded to the response, and availability combines the response's own check with
 * the parent's. The skip view, the countdown and skipClickBound are shared by the countdown
 * runnable, the skip click handler and the ad click callback.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.bumptech.glide.Glide;
import com.privitro.BidResult;
import com.privitro.PriceType;
import com.privitro.R;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.sdk.SdkConfig;
import com.privitro.utils.AdUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.kunyu.lib.app_proxy.app.AppProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

class BaiduNativeSplashAd extends ZpInnerSplashAdImpl {
    private NativeResponse nativeResponse;
    private Activity activity;
    private int layoutId;
    private Button downloadButton;
    private CharSequence appName;
    private Drawable appIcon;
    View skipView;
    /**
     * Seconds left on the skip label; the runnable decrements it after each tick, and the skip
     * click forces it to 0.
     */
    int countdown = 5;
    /**
     * Set once the skip listener is attached, so enableSkipClick binds at most one listener
     * however often it is reached.
     */
    private boolean skipClickBound;

    /**
     * With the starting value 5, the label reads 5 at show time and again on the first tick one
     * second later, then 4, 3, 2, 1 and 0, and the ad closes on the tick that shows 0, about six
     * seconds after show.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            ((TextView) skipView).setText(AppProxy.getContext().getString(R.string.do_ads_click_to_skip, countdown));
            // Skip becomes clickable on the tick that shows 2, unless startCountdown or an ad
            // click has already enabled it.
            if (countdown < 3) {
                // 绑定跳过点击事件
                enableSkipClick();
            }
            // Reaching 0 closes the ad and stops re-posting, which ends the tick chain.
            if (countdown <= 0) {
                notifyClosed();
            } else {
                skipView.postDelayed(countdownRunnable, 1_000L);
            }
            countdown--;
        }
    };


    public BaiduNativeSplashAd(@NonNull String adPositionTag, @NonNull ItemBean itemBean, @NonNull NativeResponse response) {
        super(adPositionTag, itemBean);

        nativeResponse = response;
        layoutId = R.layout.bd_native_custom_splash;

        // 固定设置为30分钟
        expireDuration = TimeUnit.MINUTES.toMillis(30);

        Context context = AppProxy.getContext();
        // The host app's own label and icon are read once here and fill the ad_applabel and
        // ad_applogo views in createView.
        appName = context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
        appIcon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
    }

    private void startCountdown() {
        // This dereferences skipView and casts it to TextView, so show needs a non-null TextView
        // as its skip view.
        skipView.setVisibility(View.VISIBLE);
        ((TextView) skipView).setText(AppProxy.getContext().getString(R.string.do_ads_click_to_skip, countdown));
        skipView.postDelayed(countdownRunnable, 1000);
        // 如果开屏可以点击跳过，直接绑定事件
        if (AdUtils.shouldDislike(ParametersConfig.splashConfigs,getAdPositionTag(),bean)) {
            enableSkipClick();
        }
    }

    private View createView() {
        View contentView = LayoutInflater.from(AppProxy.getContext()).inflate(layoutId, null);
        downloadButton  = contentView.findViewById(R.id.btn_download);
        XNativeView nativeVideoView = contentView.findViewById(R.id.native_video_view);
        View nativeMainImage = contentView.findViewById(R.id.native_main_image);
        ImageView logoView = contentView.findViewById(R.id.img_logo);
        TextView adPv = contentView.findViewById(R.id.ad_pv);

        ImageView adAppLogo = contentView.findViewById(R.id.ad_applogo);
        TextView adAppLabel = contentView.findViewById(R.id.ad_applabel);
        ImageView adChoice = contentView.findViewById(R.id.ad_choice);
        ImageView adLogo = contentView.findViewById(R.id.native_adlogo);
        // Glide is bound to the activity when show received one, otherwise to the application
        // context.
        Context imageContext = activity != null ? activity : AppProxy.getContext();

        // 补充一些必要的信息
        adAppLabel.setText(appName);
        adAppLogo.setImageDrawable(appIcon);
        downloadButton.setText(getActionText(nativeResponse));
        contentView.setClickable(true);
        // 设置视频内容
        if (!TextUtils.isEmpty(nativeResponse.getVideoUrl())) {
            nativeVideoView.setVisibility(View.VISIBLE);
            nativeMainImage.setVisibility(View.INVISIBLE);
            nativeVideoView.setNativeItem(nativeResponse);
            nativeVideoView.render();
        } else {
            nativeVideoView.setVisibility(View.INVISIBLE);
            nativeMainImage.setVisibility(View.VISIBLE);
            // Requires native_main_image to be an ImageView, since it is cast here.
            Glide.with(imageContext).load(nativeResponse.getImageUrl()).into((ImageView) contentView.findViewById(R.id.native_main_image));
        }
        if (logoView != null) {
            if (TextUtils.isEmpty(nativeResponse.getIconUrl())) {
                logoView.setVisibility(View.GONE);
            } else {
                Glide.with(imageContext).load(nativeResponse.getIconUrl()).into(logoView);
            }
        }

        // 加载文字
        TextView descView = contentView.findViewById(R.id.text_desc);
        descView.setText(nativeResponse.getDesc());

        TextView titleTextView = ((TextView) contentView.findViewById(R.id.text_title));
        titleTextView.setText(nativeResponse.getTitle());

        TextView brandName = (TextView) contentView.findViewById(R.id.native_brand_name);
        brandName.setVisibility(View.GONE);
        String baiduLogoUrl = nativeResponse.getBaiduLogoUrl();
        if (TextUtils.isEmpty(baiduLogoUrl)) {
            adChoice.setVisibility(View.GONE);
        } else {
            adChoice.setVisibility(View.VISIBLE);
            // 添加logo的点击
            bindLogoClick(adChoice, nativeResponse);
            Glide.with(imageContext).load(baiduLogoUrl).into(adChoice);
        }
        String adLogoUrl = nativeResponse.getAdLogoUrl();
        if (TextUtils.isEmpty(adLogoUrl)) {
            adLogo.setVisibility(View.GONE);
        } else {
            bindLogoClick(adLogo, nativeResponse);
            adLogo.setVisibility(View.VISIBLE);
            Glide.with(imageContext).load(adLogoUrl).into(adLogo);
        }

        // 效果点击区域注册
        List<View> clickViews = new ArrayList<>();
        // The download button always triggers the ad click; the whole content view joins it unless
        // SdkConfig.isButtonClickOnly is true.
        clickViews.add(downloadButton);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(downloadButton);
        if (!SdkConfig.isButtonClickOnly()) {
            clickViews.add(contentView);
            creativeViews.add(contentView);
        }
        nativeResponse.registerViewForInteraction(contentView,
                clickViews, creativeViews, new NativeResponse.AdInteractionListener() {

                    @Override
                    public void onADExposed() {
                        notifyShown();
                    }

                    @Override
                    public void onADExposureFailed(int i) {
                        // A failed exposure is reported as a close rather than as a failure.
                        notifyClosed();
                    }

                    @Override
                    public void onAdUnionClick() {
                    }

                    @Override
                    public void onADStatusChanged() {
                        // Re-reads the button label from the response whenever the SDK reports a
                        // status change.
                        if (downloadButton != null) {
                            downloadButton.setText(getActionText(nativeResponse));
                        }
                    }

                    @Override
                    public void onAdClick() {
                        // Skip is enabled only while the activity given to show is still alive;
                        // the click is reported either way.
                        if (activity != null && !activity.isFinishing()) {
                            enableSkipClick();  // 点击广告后可以直接点击跳过
                        }
                        notifyClicked();
                    }
                });
        return contentView;
    }

    private void enableSkipClick() {
        // Does nothing while skipView is still null, so calls made before show leave skip unbound.
        if (!skipClickBound && skipView != null) {
            skipClickBound = true;
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 立即关闭开屏
                    countdown = 0;
                    // Removing the pending tick stops the runnable from calling notifyClosed a
                    // second time.
                    skipView.removeCallbacks(countdownRunnable);
                    notifyClosed();
                }
            });
        }
    }

    @Override
    public void release() {

    }

    @Override
    public String getECPMLevel() {
        return nativeResponse.getECPMLevel();
    }

    @Override
    public void onBidWin(int winPrice) {
        // The parent records the win first, then the Baidu response is told the bid succeeded.
        super.onBidWin(winPrice);

        // 本次竞价成功，通知sdk
        nativeResponse.biddingSuccess("");
    }

    @Override
    public boolean isAdUnavailable() {
        // The null check runs first, so isAdAvailable is never called on a missing response.
        return nativeResponse == null || !nativeResponse.isAdAvailable(AppProxy.getContext()) || super.isAdUnavailable();
    }

    @Override
    public void onBidResult(BidResult bidResult) {
        super.onBidResult(bidResult);
        // After the parent handles the result, the lost bid is reported to the response with a
        // reason chosen by the result's price type.
        if (bidResult.getPriceType() == PriceType.LOW_FLOOR_PRICE) {
            nativeResponse.biddingFail(StringDecryptor.decrypt(""));
        } else if (bidResult.getPriceType() == PriceType.LOW_OTHER_PRICE) {
            nativeResponse.biddingFail(StringDecryptor.decrypt(""));
        } else {
            nativeResponse.biddingFail(StringDecryptor.decrypt(""));
        }
    }

    @Override
    public boolean show(@Nullable Activity activity, View skipView, @NonNull ViewGroup adViewContainer) {
        // The parent's show runs before the canShow gate, and activity and skipView are stored
        // before createView and startCountdown, which both read them.
        super.show(activity,skipView,adViewContainer);
        if (!canShow()){
            return false;
        }
        if (layoutId == 0) {
            return false;
        }
        this.activity = activity;
        this.skipView = skipView;

        adViewContainer.addView(createView());
        startCountdown();
        shown = true;
        return true;
    }

    private String getActionText(NativeResponse nativeResponse) {
        if (nativeResponse == null) {
            return "";
        }
        // Only action types 2 and 3 follow getDownloadStatus; any other type gets one fixed label.
        if (nativeResponse.getAdActionType() == 2 || nativeResponse.getAdActionType() == 3) {
            int progress = nativeResponse.getDownloadStatus();
            // Values 0 to 100 are shown as a number between a prefix and a suffix, e.g. 42 gives
            // prefix + "42" + suffix; 101 to 104 each have their own label, and anything else
            // falls to the last branch.
            if (progress >= 0 && progress <= 100) {
                return StringDecryptor.decrypt("") + progress + StringDecryptor.decrypt("");
            } else if (progress == 101) {
                return StringDecryptor.decrypt("");
            } else if (progress == 102) {
                return StringDecryptor.decrypt("");
            } else if (progress == 103) {
                return StringDecryptor.decrypt("");
            } else if (progress == 104) {
                return StringDecryptor.decrypt("");
            } else {
                return StringDecryptor.decrypt("");
            }
        } else {
            return StringDecryptor.decrypt("");
        }
    }

    private void bindLogoClick(View adLogo, NativeResponse nativeResponse) {
        adLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logo taps go to the response's unionLogoClick, separate from the registered ad
                // click views.
                nativeResponse.unionLogoClick();
            }
        });
    }
}
