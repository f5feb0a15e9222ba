/*
 * Exposes an ad slot's required tag and an optional, nullable key and value for its probability
 * setting.
 */
package com.privitro.new1;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface AdPositionInfo {

    /**
     * 广告位号
     */
    @NonNull
    public String getAdPositionTag();

    /**
     * 广告位概率配置的key
     */
    @Nullable
    public String getChanceKey();

    /**
     * 广告位概率配置的value
     */
    @Nullable
    public String getChanceValue();

}
