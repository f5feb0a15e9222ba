/*
 * Layer loaders report ready or failed by index here and set the floor price.
 */
package com.privitro.zpinterstitialV2;

public interface LayerListener {
    void onLayerReady(int layer);

    int getFloorPrice();

    void setFloorPrice(int priceCent);

    void onLayerFailed(int layer);
}
