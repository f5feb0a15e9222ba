/** Stand-in for the Sigmob ad SDK (windad), which no registry serves: only the members the ad code calls; the SDK is never initialised and loads answer with its error on the main looper. */
package com.sigmob.windad;

public class WindAdError {
    private final int errorCode;
    private final String message;

    public WindAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
