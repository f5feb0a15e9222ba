package com.vivo.push.ups;

/** Stand-in for the vendor push SDK's result code (not served by any registry). */
public class CodeResult {

    private final int returnCode;

    public CodeResult(int returnCode) {
        this.returnCode = returnCode;
    }

    public int getReturnCode() {
        return returnCode;
    }
}
