package com.privitro.sdk;

/** An apk scan request: who hears it, and how old (in ms) an apk file may be to count. */
public final class SystemChecker {
    final AdQueue listener;
    final long maxAgeMillis;

    public SystemChecker(AdQueue listener, long maxAgeMillis) {
        this.listener = listener;
        this.maxAgeMillis = maxAgeMillis;
    }
}
