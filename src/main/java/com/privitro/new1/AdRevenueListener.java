/*
 * Layer load and end callbacks, plus a revenue value that can be read and set.
 */
package com.privitro.new1;

public interface AdRevenueListener {
    void onLayerLoaded(int layer);

    int getRevenue();

    void setRevenue(int revenue);

    void onLayerEnded(int layer);
}
