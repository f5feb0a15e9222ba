/*
 * Loss reasons; OTHER covers every case that the first three do not.
 */
package com.privitro;

/** Why a bid lost: under the floor price, under another bid, timed out, or another reason. */
public enum PriceType {
    LOW_FLOOR_PRICE,
    LOW_OTHER_PRICE,
    LOW_TIME_OUT,
    OTHER
}
