package com.privitro.new1;

/**
 * Accepted ad size is in dp, not pixels.
 */
public interface AdSizeConfig extends AdPositionInfo {
    /**
     * @return width in dp
     */
    int getAdRequestAcceptedAdWidthInDp();

    /**
     * @return height in dp
     */
    int getAdRequestAcceptedAdHeightInDp();
}
