/*
 * Holds the settings for one native ad slot: the slot tag, an optional key and value pair for the
 * chance setting, and the ad width and height in dp that the slot accepts. All fields are set once
 * in the constructor and only read through the AdSizeConfig getters, so an instance never changes
 * after it is built.
 */
package com.privitro.new1;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 原生广告位：广告位号、概率配置和接受的广告尺寸（dp，0 表示由加载方取默认值）
 */
public final class NativeAdPosition implements AdSizeConfig {
    private final String adPositionTag;
    private final String chanceKey;
    private final String chanceValue;
    /**
     * Zero means the loader picks its own default width, as the class comment states; the getter
     * returns the value unchanged.
     */
    private final int widthDp;
    private final int heightDp;

    /**
     * Nothing is checked here, so negative sizes and null keys are passed through as given.
     */
    public NativeAdPosition(@NonNull String adPositionTag, @Nullable String chanceKey, @Nullable String chanceValue,
                            int widthDp, int heightDp) {
        this.adPositionTag = adPositionTag;
        this.chanceKey = chanceKey;
        this.chanceValue = chanceValue;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    @NonNull
    @Override
    public String getAdPositionTag() {
        return adPositionTag;
    }

    @Nullable
    @Override
    public String getChanceKey() {
        return chanceKey;
    }

    @Nullable
    @Override
    public String getChanceValue() {
        return chanceValue;
    }

    @Override
    public int getAdRequestAcceptedAdWidthInDp() {
        return widthDp;
    }

    @Override
    public int getAdRequestAcceptedAdHeightInDp() {
        return heightDp;
    }
}
