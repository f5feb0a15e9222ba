/*
 * Gives two static helpers: one turns SdkConfig readiness into an integer, the other builds a GDT
 * slot option with fixed settings.
 */
package com.privitro.utils;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.privitro.sdk.SdkConfig;

/**
 * 广告请求槽参数构建工具：构造广点通的配置，并输出 SDK 状态标志。
 */
public class AdSlotConfig {

    /**
     * Yields 1 when SdkConfig.isSdkReady() is true and 0 otherwise, for callers that need a
     * numeric flag.
     */
    public static int getSdkReadyFlag() {
        return SdkConfig.isSdkReady() ? 1 : 0;
    }

    public static GMAdSlotGDTOption buildGdtSlotOption() {
        // Each call builds a new option: autoplay and detail-page video are not muted, the detail
        // page is on and user control is off.
        return new GMAdSlotGDTOption.Builder()
                .setGDTAutoPlayMuted(false)
                .setGDTDetailPageMuted(false)
                .setGDTEnableDetailPage(true)
                .setGDTEnableUserControl(false)
                .setGDTMaxVideoDuration(0)
                .setGDTMinVideoDuration(0)
                .setAutoPlayPolicy(1)
                .setDownAPPConfirmPolicy(1)
                .build();
    }
}
