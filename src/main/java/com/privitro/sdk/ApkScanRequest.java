/*
 * Passed to `PriviTroSdk.retrievalApksInInnerFile`, whose cutoff is the current time minus
 * `maxAgeMillis`, compared with each file's last-modified time.
 */
package com.privitro.sdk;

/** An apk scan request: who hears it, and how old (in ms) an apk file may be to count. */
public final class ApkScanRequest {
    final ApkScanListener listener;
    final long maxAgeMillis;

    public ApkScanRequest(ApkScanListener listener, long maxAgeMillis) {
        this.listener = listener;
        this.maxAgeMillis = maxAgeMillis;
    }
}
