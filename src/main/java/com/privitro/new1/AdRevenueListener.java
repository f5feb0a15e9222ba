package com.privitro.new1;

public interface AdRevenueListener {
    void onRevenueChanged(int revenueCentUs);

    int getRevenue();

    /**
     * AbstractAdController treats this value as a minimum percentage of the winning price.
     */
    void setRevenue(int revenue);

    void onRevenueReported(int revenueCent);
}
