package com.vivo.push.ups;

/** Stand-in for the vendor push SDK's turn-on callback (not served by any registry). */
public interface UPSTurnCallback {
    void onResult(CodeResult result);
}
