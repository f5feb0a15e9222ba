/*
 * Wraps a GMFullVideoAd so it can be shown as an interstitial through the BaseInterstitialAd flow.
 * show() runs the base checks and attaches a listener that forwards show, click, close and
 * video-error callbacks to the base notify methods. It then starts playback and records the SDK's
 * pre-eCPM as both price and eCPM. An ad counts as ready only when the base state and the SDK ad's
 * isReady both agree, and releasing resources destroys the SDK ad.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.privitro.adapter.AdapterHelper;
import com.privitro.common.bean.ItemBean;
import com.privitro.utils.AdUtils;

import java.lang.ref.WeakReference;

class FullVideoInterstitialAd extends BaseInterstitialAd {
    private GMFullVideoAd fullVideoAd;
    private GMFullVideoAdListener adListener = new GMFullVideoAdListener() {
        @Override
        public void onFullVideoAdShow() {
            // 广告显示时调用
            notifyImpressed();
        }

        @Override
        public void onFullVideoAdShowFail(AdError adError) {
            // 广告显示失败调用
        }

        @Override
        public void onFullVideoAdClick() {
            // 广告点击时调用
            notifyClick();
        }

        @Override
        public void onFullVideoAdClosed() {
            // 广告关闭时调用
            notifyClosed();
        }

        @Override
        public void onVideoComplete() {
            // 广告视频播放完成时调用
        }

        @Override
        public void onVideoError() {
            // 广告视频播放错误时调用
            notifyError();
        }

        @Override
        public void onSkippedVideo() {
            // 跳过视频播放时调用
        }

        @Override
        public void onRewardVerify(@androidx.annotation.NonNull RewardItem rewardItem) {
        }
    };

    protected FullVideoInterstitialAd(@NonNull String positionTag, @NonNull ItemBean bean, GMFullVideoAd fullVideoAd) {
        super(positionTag, bean);
        this.fullVideoAd = fullVideoAd;
    }

    @Override
    public boolean show(@Nullable Activity activity, @Nullable ViewGroup container) {
        if (!checkAdsEnabled()) {
            return false;
        }
        if (!super.show(activity, container)) {
            return false;
        }
        if (fullVideoAd == null || !isPrepared()) {
            return false;
        }

        // For bidding items, the container is stored through AdapterHelper as a weak reference, so
        // holding it does not keep the view alive.
        if (bean.isBidding()) {
            AdapterHelper.setContainerRef(new WeakReference<>(container));
        }
        // The listener is attached before showFullAd so that the show callback fired by this
        // display reaches notifyImpressed.
        fullVideoAd.setFullVideoAdListener(adListener);
        fullVideoAd.showFullAd(activity);

        // The pre-eCPM is parsed to an int, and price is that value divided by 100 with integer
        // division: a pre-eCPM of 1234 gives price 12 and eCPM 1234.
        int ecpm = AdUtils.parseToInt(fullVideoAd.getPreEcpm());
        setPrice(ecpm / 100);
        setEcpm(ecpm);

        played = true;
        return true;
    }

    @Override
    public boolean isPrepared() {
        return super.isPrepared() && fullVideoAd.isReady();
    }

    @Override
    public void releaseResources() {
        super.releaseResources();

        if (fullVideoAd != null) {
            fullVideoAd.destroy();
        }
    }
}
