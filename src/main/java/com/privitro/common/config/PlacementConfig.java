/*
 * Gson target listing a placement's ad sources by how they are requested. Each list is null when
 * the config leaves it out, so callers must check for null.
 */
package com.privitro.common.config;

import com.privitro.common.bean.ItemBean;

import java.util.List;

/** The ad sources of one placement: waterfall, client bidding, Mintegral bidding and GroMore bidding. */
public class PlacementConfig {
    /**
     * Waterfall sources; each ItemBean carries its own layer.
     */
    private List<ItemBean> parallel;
    private List<ItemBean> bidding;
    private List<ItemBean> mtgBidding;
    private List<ItemBean> ttmBidding;

    public List<ItemBean> getParallelList() {
        return parallel;
    }

    public List<ItemBean> getBiddingList() {
        return bidding;
    }

    public List<ItemBean> getMtgBidding() {
        return mtgBidding;
    }

    public List<ItemBean> getTtmBidding() {
        return ttmBidding;
    }
}
