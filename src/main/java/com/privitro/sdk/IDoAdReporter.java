/*
 * Implemented by a lambda in `PriviTroSdk` that records only some of these arguments.
 */
package com.privitro.sdk;

/** Receives each ad show with its revenue level, unit, position and layer. */
public interface IDoAdReporter {
    void onAdShow(int adFormat, String ecpm, String adUnitId, String adPositionTag, String positionId, int layer,
                  String cType, String chanceKey, String chanceValue);
}
