/*
 * Abstracts how a package's cache size is measured, and picks the implementation at runtime from
 * the device's API level.
 */
package app.cache.size;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

public interface CacheSizeQuery {
    void queryCacheSize(ApplicationInfo info, SizeCallback callback);

    /** The query that the device's API level allows. */
    static CacheSizeQuery create(Context context) {
        // Android O (API 26) and later read StorageStatsManager; older releases fall back to the
        // reflective PackageManager call.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new StorageStatsCacheQuery(context) : new ReflectCacheSizeQuery(context);
    }
}
