package com.mbridge.msdk.out;

/** Stand-in for the Mintegral SDK's on/off setting (the SDK is not served). */
public enum MBMultiStateEnum {
    positive, negative
}
