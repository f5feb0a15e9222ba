package com.privitro.new1;

/** Why an ad load failed: a primary code (the kind, or the network) and the network's own code and message. */
public final class AdInfo {
    /** Sub code when the network gave none. */
    public static final int NO_SUB_CODE = 88888;
    public static final AdInfo NO_FILL = new AdInfo(30001, NO_SUB_CODE, "no fill");
    public static final AdInfo SDK_NOT_READY = new AdInfo(30002, NO_SUB_CODE, "sdk not ready");
    public static final AdInfo TIMEOUT = new AdInfo(30003, NO_SUB_CODE, "timeout");
    public static final AdInfo LOW_PRICE = new AdInfo(30004, NO_SUB_CODE, "price below floor");
    public static final AdInfo FILTERED = new AdInfo(30005, NO_SUB_CODE, "filtered");
    public static final AdInfo EXCEPTION = new AdInfo(30006, NO_SUB_CODE, "exception");

    private final int primaryCode;
    private final int subCode;
    private final String message;

    private AdInfo(int primaryCode, int subCode, String message) {
        this.primaryCode = primaryCode;
        this.subCode = subCode;
        this.message = message;
    }

    public AdInfo withException(Exception e) {
        return new AdInfo(primaryCode, subCode, String.valueOf(e));
    }

    public static AdInfo ttError(int code, String message) {
        return new AdInfo(40001, code, message);
    }

    public static AdInfo gdtError(int code, String message) {
        return new AdInfo(40002, code, message);
    }

    public static AdInfo ksError(int code, String message) {
        return new AdInfo(40003, code, message);
    }

    public static AdInfo baiduError(int code, String message) {
        return new AdInfo(40004, code, message);
    }

    public static AdInfo mintegralError(int code, String message) {
        return new AdInfo(40005, code, message);
    }

    public static AdInfo sigmobError(int code, String message) {
        return new AdInfo(40006, code, message);
    }

    public static AdInfo beiziError(int code, String message) {
        return new AdInfo(40007, code, message);
    }

    public int getPrimaryCode() {
        return primaryCode;
    }

    public int getSubCode() {
        return subCode;
    }

    @Override
    public String toString() {
        return primaryCode + "/" + subCode + " " + message;
    }
}
