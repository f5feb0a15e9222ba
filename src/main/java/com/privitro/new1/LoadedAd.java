/*
 * The contract for a loaded ad that layers queue, price-compare and show; getPrice feeds the
 * cross-layer price comparison.
 */
package com.privitro.new1;

/**
 * 加载完成的原生广告：各层缓存、比价和展示的对象（AbstractAdController 实现）
 */
public interface LoadedAd extends Ad<AdListener2<LoadedAd>> {

    int getPriceCent();

    /**
     * 比价用的价格：竞价层为实时价格，其他层为配置价格
     */
    float getPrice();

    long getShowTime();

    void markShown();

    void setReady(boolean ready);

    void setCached(boolean cached);

    boolean isPreloaded();

    void setWon(boolean won);

    boolean isWon();
}
