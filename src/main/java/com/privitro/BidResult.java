/*
 * Value object for a bid outcome. The price and PriceType are fixed at construction, while the
 * winning ad's item is attached later and stays null until setItem is called.
 */
package com.privitro;

import com.privitro.common.bean.ItemBean;

/** The outcome of a bid handed to an ad: the price that decided it and why it lost. */
public class BidResult {
    private final int price;
    private final PriceType priceType;
    private ItemBean item;

    public BidResult(int price, PriceType priceType) {
        this.price = price;
        this.priceType = priceType;
    }

    public int getPrice() {
        return price;
    }

    public PriceType getPriceType() {
        return priceType;
    }

    /** The item of the winning ad. */
    public ItemBean getItem() {
        return item;
    }

    public void setItem(ItemBean item) {
        this.item = item;
    }
}
