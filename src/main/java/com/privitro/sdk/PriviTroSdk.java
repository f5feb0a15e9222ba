/*
 * Scans the public downloads folder for recent apk files, lets a listener filter them and keeps
 * the result in a static volatile set. It also holds the ad-show reporter and the ads-on switch.
 * All state is static, so every caller shares the last scan's result.
 */
package com.privitro.sdk;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import com.privitro.common.config.PriviTroConfig;

import com.kunyu.lib.app_proxy.analytics.Analytics;
import com.kunyu.lib.app_proxy.app.AppProxy;
import com.privitro.AdLoader;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The ad layer's entry points that the app calls. */
public final class PriviTroSdk {
    /**
     * Starts as an empty set, so reads before any scan get an empty set rather than null.
     */
    private static volatile Set<AdLoader.ApkInfo> retrievedApks = Collections.emptySet();
    /**
     * Records format, eCPM, unit, position and layer under `ad_show_revenue`. The position id,
     * `cType` and the chance key and value are dropped.
     */
    private static final IDoAdReporter report = (adFormat, ecpm, adUnitId, adPositionTag, positionId, layer, cType,
                                                 chanceKey, chanceValue) -> {
        Map<String, Object> params = new HashMap<>();
        params.put("format", adFormat);
        params.put("ecpm", ecpm);
        params.put("unit", adUnitId);
        params.put("position", adPositionTag);
        params.put("layer", layer);
        Analytics.getInstance().record("ad_show_revenue", params);
    };

    private PriviTroSdk() {}

    /**
     * Finds the apk files in the shared storage's download folder that are younger than the request allows,
     * lets the listener filter them, keeps what it kept and hands that on to it.
     */
    public static void retrievalApksInInnerFile(ApkScanRequest request) {
        // Runs on the caller's thread and walks the whole folder tree. The boolean returned by
        // `onApksKept` is ignored.
        Set<AdLoader.ApkInfo> found = new HashSet<>();
        // Example: a `maxAgeMillis` of 86,400,000 keeps files modified within the last 24 hours.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                System.currentTimeMillis() - request.maxAgeMillis, found);
        Set<AdLoader.ApkInfo> kept = request.listener.filterApks(found);
        // Stored before `onApksKept` runs, so the listener already sees the new set through
        // `getRetrievedApks`.
        retrievedApks = kept;
        request.listener.onApksKept(kept);
    }

    /** The apks the last scan kept. */
    public static Set<AdLoader.ApkInfo> getRetrievedApks() {
        return retrievedApks;
    }

    private static void collect(File dir, long since, Set<AdLoader.ApkInfo> found) {
        // `listFiles` returns null for a path that is not a directory or cannot be read, and that
        // ends this branch.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        PackageManager pm = AppProxy.getContext().getPackageManager();
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, since, found);
            } else if (file.getName().endsWith(".apk") && file.lastModified() >= since) {
                // A file the package manager cannot parse still becomes an entry, with a null
                // package name.
                PackageInfo info = pm.getPackageArchiveInfo(file.getPath(), 0);
                AdLoader.ApkInfo apk = new AdLoader.ApkInfo();
                apk.setPath(file.getPath());
                apk.setSize(file.length());
                apk.setPackageName(info == null ? null : info.packageName);
                found.add(apk);
            }
        }
    }

    /** The reporter of ad shows: it records each show with the analytics facade. */
    public static IDoAdReporter getReport() {
        return report;
    }

    /** The remote switch of the ad layer: off when the shipped config's switches set "adsOff". */
    public static MagicConfig getMagicConfig() {
        return MAGIC_CONFIG;
    }

    /**
     * Evaluated on every call, so the switch is never cached. Ads count as enabled unless the
     * `adsOff` switch is set.
     */
    private static final MagicConfig MAGIC_CONFIG = () -> !PriviTroConfig.getSwitch("adsOff");

    public interface MagicConfig {
        boolean isEnabled();
    }
}
