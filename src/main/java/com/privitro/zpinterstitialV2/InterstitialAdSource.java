/*
 * An interstitial ad position that adds no members to AdPositionInfo.
 */
package com.privitro.zpinterstitialV2;

import com.privitro.new1.AdPositionInfo;

public interface InterstitialAdSource extends AdPositionInfo {

}
