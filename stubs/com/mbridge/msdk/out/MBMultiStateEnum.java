/** Stand-in for the Mintegral SDK's on/off setting (the SDK is not served). */
package com.mbridge.msdk.out;

public enum MBMultiStateEnum {
    positive, negative
}
