package com.privitro.new1;

public interface AdRevenueListener {
    void onRevenueChanged(int revenueCentUs);

    int getRevenue();

    void setRevenue(int revenue);

    void onRevenueReported(int revenueCent);
}
