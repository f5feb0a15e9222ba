/*
 * Adapts a GroMore splash ad to the shared splash base class. On show, it hides the host's skip
 * view, hands the container to the SDK, and records the pre-bid eCPM as both price and eCPM. The
 * SDK's show, click, skip and dismiss events reach the parent's notify methods through one
 * listener field. Skip and dismiss both count as a close, and a show failure is ignored.
 */
package com.privitro.zpsplashV2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.privitro.common.bean.ItemBean;
import com.privitro.utils.AdUtils;

public class GroMoreSplashAd extends ZpInnerSplashAdImpl {
    private GMSplashAd gmSplashAd;

    public GroMoreSplashAd(@NonNull String adPositionTag, @NonNull ItemBean itemBean, @NonNull GMSplashAd gmSplashAd) {
        super(adPositionTag, itemBean);
        this.gmSplashAd = gmSplashAd;
    }

    @Override
    public boolean show(Activity activity, View skip, ViewGroup adViewContainer) {
        super.show(activity, skip, adViewContainer);
        if (!canShow()) {
            return false;
        }

        if (skip != null) {
            // 隐藏跳过按钮
            skip.setVisibility(View.INVISIBLE);
        }
        // 绑定开屏监听
        gmSplashAd.setAdSplashListener(splashListener);
        gmSplashAd.showAd(adViewContainer);

        // 记录ecpm
        int ecpm = AdUtils.parseToInt(gmSplashAd.getPreEcpm());
        // Price is the eCPM divided by 100 with integer division, e.g. a pre-eCPM of 1234 stores
        // price 12 and eCPM 1234.
        setPrice(ecpm / 100);
        setEcpm(ecpm);

        shown = true;
        return true;
    }

    GMSplashAdListener splashListener = new GMSplashAdListener() {
        @Override
        public void onAdShow() {
            notifyShown();
        }

        @Override
        public void onAdShowFail(AdError adError) {
        }

        @Override
        public void onAdSkip() {
            notifyClosed();
        }

        @Override
        public void onAdClicked() {
            notifyClicked();
        }

        @Override
        public void onAdDismiss() {
            notifyClosed();
        }
    };
}
