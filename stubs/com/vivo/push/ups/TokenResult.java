package com.vivo.push.ups;

/** Stand-in for the vendor push SDK's token result (not served by any registry). */
public class TokenResult extends CodeResult {

    public TokenResult(int returnCode) {
        super(returnCode);
    }
}
