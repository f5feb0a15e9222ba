/*
 * `PriviTroSdk.retrievalApksInInnerFile` first calls `filterApks` with every apk it found, stores
 * the returned set, then passes that same set to `onApksKept`.
 */
package com.privitro.sdk;

import com.privitro.AdLoader;

import java.util.Set;

/** Hears an apk scan: filters the apks found, then takes the ones kept. */
public interface ApkScanListener {
    /** The apks of the scan that are worth keeping. */
    Set<AdLoader.ApkInfo> filterApks(Set<? extends AdLoader.ApkInfo> apks);

    void invokeListeners();

    void isSupportSubThread(String path);

    /** Takes the kept apks; true when it has dealt with them itself. */
    boolean onApksKept(Set<? extends AdLoader.ApkInfo> apks);
}
