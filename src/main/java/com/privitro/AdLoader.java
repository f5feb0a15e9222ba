package com.privitro;

import com.app.junk.bean.junkclean.ApkFileBean;

/** The SDK's loader types that the app sees. */
public final class AdLoader {

    private AdLoader() {}

    /** An apk file found on the device, with the package it installs. */
    public static class ApkInfo extends ApkFileBean {
    }
}
