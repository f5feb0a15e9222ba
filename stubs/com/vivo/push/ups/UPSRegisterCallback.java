package com.vivo.push.ups;

/** Stand-in for the vendor push SDK's token callback (not served by any registry). */
public interface UPSRegisterCallback {
    void onResult(TokenResult result);
}
