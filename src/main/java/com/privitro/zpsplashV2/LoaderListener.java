/*
 * Callback interface through which SplashWaterfallLoader reports its layer's outcome and reads the
 * floor price it uses to filter candidate items.
 */
package com.privitro.zpsplashV2;

/** What a splash layer reports to SplashManager: a layer loaded or failed, and the floor price set by bidding. */
interface LoaderListener {

    /** The layer has an ad ready. */
    void onLayerSelected(int layer);

    /** The layer ended without an ad. */
    void onLayerEmpty(int layer);

    void setLayer(int layer);

    int getLayer();

    int getFloorPrice();

    void setFloorPrice(int priceCent);
}
