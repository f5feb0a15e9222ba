/*
 * Wraps one Baidu NativeResponse as an ad controller. The constructor picks a layout from the
 * item's ad type id, and show inflates and fills that layout once the base controller accepts the
 * call. The SDK interaction listener forwards click, exposure and failure events to the base
 * notify and close methods. A won bid is reported to the response from reportShow, and a lost bid
 * is reported with a reason from reportBidResult. Expiry combines the SDK's availability check
 * with the base check.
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

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.bumptech.glide.Glide;
import com.privitro.BidResult;
import com.privitro.PriceType;
import com.privitro.R;
import com.privitro.common.bean.ItemBean;
import com.privitro.sdk.SdkConfig;
import com.vallelia.cleaner.StringDecryptor;
import com.kunyu.lib.app_proxy.app.AppProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

class BaiduNativeAd extends AbstractAdController {

    /**
     * The SDK ad that supplies all content; isExpired treats null as expired.
     */
    private NativeResponse nativeResponse;
    /**
     * Kept after buildView so onADStatusChanged can rewrite its label as the download state
     * changes.
     */
    private Button downloadButton;
    private String adTypeId;
    private int layoutId;

    public BaiduNativeAd(@NonNull String adChanceTag, @NonNull ItemBean itemBean, @NonNull NativeResponse nativeResponse) {
        super(adChanceTag, itemBean);
        this.nativeResponse = nativeResponse;
        // Replaces the inherited timeout with 30 minutes, that is 1,800,000 ms.
        this.timeoutMillis = TimeUnit.MINUTES.toMillis(30);
        // Must be non-null, since equals is called on it below; the first of the three ids that
        // matches picks the layout, and any other id falls back to bd_native_page.
        adTypeId = itemBean.getAdTypeId();

        // 根据广告类型选择布局
        if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            layoutId = R.layout.bd_feed_native_done;
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            layoutId = R.layout.bd_view_main_banner_ad;
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            layoutId = R.layout.bd_view_main_banner_150;
        } else {
            layoutId = R.layout.bd_native_page;
        }

    }

    /**
     * Inflates the chosen layout, binds the response's media, texts and logos, and registers the
     * clickable views with the SDK. It is called only from show, after the base show succeeds.
     * Only ad_pv and img_logo are null-checked, so every layout above must contain all the other
     * views used here.
     */
    private View buildView() {
        View adView = LayoutInflater.from(AppProxy.getContext()).inflate(layoutId, null);
        downloadButton = adView.findViewById(R.id.btn_download);

        XNativeView nativeVideoView = (XNativeView) adView.findViewById(R.id.native_video_view);
        ImageView nativeMainImg = (ImageView) adView.findViewById(R.id.native_main_image);
        ImageView imgLogo = (ImageView) adView.findViewById(R.id.img_logo);
        TextView tvAdPv = adView.findViewById(R.id.ad_pv);
        ImageView imgBaiduLogo = adView.findViewById(R.id.ad_choice);
        ImageView imgAdLogo = adView.findViewById(R.id.native_adlogo);

        if (tvAdPv != null)  {
            // nextInt(22999) yields 0 to 22998, so the number shown ranges from 72009 to 95007 and
            // changes on each build.
            tvAdPv.setText(AppProxy.getContext().getString(R.string.text_ad_pv, 72009 + new Random().nextInt(22999)));
        }
        ((Button) downloadButton).setText(getActionText(nativeResponse));
        adView.setClickable(true);
        adView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        //若为视频则显示视频播放器，否则显示大图
        if (!TextUtils.isEmpty(nativeResponse.getVideoUrl())) {
            // A non-empty video URL picks the branch; the hidden view is set INVISIBLE, not GONE,
            // so it still takes layout space.
            nativeVideoView.setVisibility(View.VISIBLE);
            nativeMainImg.setVisibility(View.INVISIBLE);

            nativeVideoView.setNativeItem(nativeResponse);
            nativeVideoView.render();

        } else {
            nativeVideoView.setVisibility(View.INVISIBLE);
            nativeMainImg.setVisibility(View.VISIBLE);
            Glide.with(activity).load(nativeResponse.getImageUrl()).into(nativeMainImg);
        }

        if (imgLogo != null) {
            // An empty icon URL removes the icon from the layout; otherwise the icon is loaded and
            // keeps its layout visibility.
            if (TextUtils.isEmpty(nativeResponse.getIconUrl())) {
                imgLogo.setVisibility(View.GONE);
            } else {
                Glide.with(activity).load(nativeResponse.getIconUrl()).into(imgLogo);
            }
        }

        ((TextView) adView.findViewById(R.id.text_desc)).setText(nativeResponse.getDesc());
        ((TextView) adView.findViewById(R.id.text_title)).setText(nativeResponse.getTitle());
        String baiduLogoUrl = nativeResponse.getBaiduLogoUrl();
        if (TextUtils.isEmpty(baiduLogoUrl)) {
            imgBaiduLogo.setVisibility(View.GONE);
        } else {
            imgBaiduLogo.setVisibility(View.VISIBLE);
            // When present, both logos send taps to the SDK's unionLogoClick rather than counting
            // them as ad clicks.
            bindUnionLogoClick(imgBaiduLogo, nativeResponse);
            Glide.with(activity).load(baiduLogoUrl).into(imgBaiduLogo);
        }

        String adLogoUrl = nativeResponse.getAdLogoUrl();
        if (TextUtils.isEmpty(adLogoUrl)) {
            imgAdLogo.setVisibility(View.GONE);
        } else {
            bindUnionLogoClick(imgAdLogo, nativeResponse);
            imgAdLogo.setVisibility(View.VISIBLE);
            Glide.with(activity).load(adLogoUrl).into(imgAdLogo);
        }

        //可点击的view，三个参数：视图容器、可点击的控件列表、可创意点击的控件列表
        List<View> clickViews = new ArrayList<>();
        List<View> creativeViews = new ArrayList<>();
        // Button-only mode limits SDK clicks to the download button; otherwise a tap anywhere on
        // the ad view also counts. Both lists always hold the same views.
        if (SdkConfig.isButtonClickOnly()) {
            clickViews.add(downloadButton);
            creativeViews.add(downloadButton);
        } else {
            clickViews.add(downloadButton);
            clickViews.add(adView);

            creativeViews.add(downloadButton);
            creativeViews.add(adView);
        }

        // The listener bridges SDK callbacks to the base controller: clicks and exposures are
        // reported, status changes refresh the button label, and a failed exposure closes the ad.
        nativeResponse.registerViewForInteraction(adView, clickViews, creativeViews, new NativeResponse.AdInteractionListener() {
            @Override
            public void onAdClick() {
                // 广告点击
                notifyClicked();
            }

            @Override
            public void onAdUnionClick() {

            }

            @Override
            public void onADStatusChanged() {
                // 状态变化时刷新按钮文案
                if (downloadButton != null) {
                    downloadButton.setText(getActionText(nativeResponse));
                }
            }

            @Override
            public void onADExposed() {
                // 广告曝光
                notifyExposed();
            }

            // Any failure reason closes the ad; the reason code is not inspected.
            @Override
            public void onADExposureFailed(int reason) {
                // 广告曝光失败
                close();
            }
        });

        return adView;
    }

    private void bindUnionLogoClick(View unionLogo, final NativeResponse nrAd) {
        unionLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nrAd.unionLogoClick();
            }
        });
    }

    @Override
    public String getECPMLevel() {
        return nativeResponse.getECPMLevel();
    }

    @Override
    public void reportShow(int price) {
        // Base reporting runs first, and only then is the SDK told that the bid won.
        super.reportShow(price);
        //竞价结果上报成功
        nativeResponse.biddingSuccess("");
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public boolean isExpired() {
        // Short-circuit order matters: the null check keeps isAdAvailable from being called on a
        // null response, and the SDK check runs before the base expiry check.
        return nativeResponse == null
                || !nativeResponse.isAdAvailable(AppProxy.getContext())
                || super.isExpired();
    }

    @Override
    public void reportBidResult(BidResult bidResult) {
        super.reportBidResult(bidResult);
        // Each price type sends biddingFail a different reason string; the last branch covers
        // every other price type.
        if (bidResult.getPriceType() == PriceType.LOW_FLOOR_PRICE) {
            //没有超过流量方的设置地板价
            nativeResponse.biddingFail(StringDecryptor.decrypt(""));
        } else if (bidResult.getPriceType() == PriceType.LOW_OTHER_PRICE) {
            //流量方返回的投放价格没有竞争力度，低于其他价格
            nativeResponse.biddingFail(StringDecryptor.decrypt(""));
        } else {
            nativeResponse.biddingFail(StringDecryptor.decrypt(""));
        }
    }

    @Override
    public boolean show(Activity activity, @NonNull ViewGroup container) {
        // Declines before preparation or when the base show refuses; only after both checks pass
        // does it build and attach the view and mark the ad shown.
        if (!isPrepared()) {
            return false;
        }

        boolean displayStatus = super.show(activity, container);
        if (!displayStatus) {
            return false;
        }

        container.addView(buildView());
        shown = true;
        return true;
    }

    /**
     * Builds the download button label from the ad's action type and download status; a null
     * response gives an empty string.
     */
    private String getActionText(NativeResponse nrAd) {
        if (nrAd == null) {
            return "";
        }
        int dc;
        // Action types 2 and 3 use the download status; any other type gets a single fixed label.
        if (nrAd.getAdActionType() == 2 || nrAd.getAdActionType() == 3) {
            // 下载类广告：0~100为下载进度，101~104为其他下载状态
            dc = nrAd.getDownloadStatus();
            if (dc >= 0 && dc <= 100) {
                // Status 0 to 100 is placed as a number between two fixed strings, so status 45
                // becomes the first string, then 45, then the second.
                return StringDecryptor.decrypt("") + dc + StringDecryptor.decrypt("");
            } else if (dc == 101) {
                return StringDecryptor.decrypt("");
            } else if (dc == 102) {
                return StringDecryptor.decrypt("");
            } else if (dc == 103) {
                return StringDecryptor.decrypt("");
            } else if (dc == 104) {
                return StringDecryptor.decrypt("");
            } else {
                // Status below 0 or above 104 gets a fallback label.
                return StringDecryptor.decrypt("");
            }
        } else {
            return StringDecryptor.decrypt("");
        }
    }

}
