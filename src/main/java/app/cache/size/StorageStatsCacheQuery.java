/*
 * Measures a package's cache on Android O and later through StorageStatsManager, and estimates the
 * external part by summing a directory on disk. The constructor captures this app's package name,
 * its external cache path and the two system services. queryCacheSize then derives the target
 * package's external cache directory from that path and subtracts that directory's size from the
 * reported cache bytes. It passes the result to the callback.
 */
package app.cache.size;

import android.annotation.TargetApi;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Process;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Log;

import com.vallelia.cleaner.StringDecryptor;

import java.io.File;
import java.util.List;

@TargetApi(Build.VERSION_CODES.O)
class StorageStatsCacheQuery implements CacheSizeQuery {
  private StorageStatsManager statsManager;
  private StorageManager storageManager;
  /**
   * Null when this app has no external cache directory, in which case externalCacheSize stays zero
   * for every query.
   */
  private String externalCacheDirPath;
  private String packageName;

  public StorageStatsCacheQuery(Context context) {
    packageName = context.getPackageName();
    File externalCacheDir = context.getExternalCacheDir();
    if (externalCacheDir != null) {
      externalCacheDirPath = externalCacheDir.getAbsolutePath();
    }
    statsManager = (StorageStatsManager) context.getSystemService(StringDecryptor.decrypt(""));
    storageManager = (StorageManager) context.getSystemService(StringDecryptor.decrypt(""));
  }

  @Override
  public void queryCacheSize(final ApplicationInfo info, final SizeCallback callback) {
    String localPackageName = info.packageName;
    List<StorageVolume> volumes = storageManager.getStorageVolumes();

    // Only primary volumes lead to a query, and the callback fires once per primary volume; if the
    // list holds none, the callback is never called.
    for (StorageVolume volume : volumes) {
      if (!volume.isPrimary()) {
        continue;
      }
      try {
        // Stats come from the default storage UUID for the current user, whichever primary volume
        // is being visited.
        StorageStats storageStats = statsManager.queryStatsForPackage(
            StorageManager.UUID_DEFAULT, localPackageName, Process.myUserHandle());

        CacheSizeInfo result = new CacheSizeInfo();
        result.packageName = localPackageName;

        // Map this app's external cache path onto the queried package
        if (externalCacheDirPath != null) {
          // Replaces each occurrence of this app's package name in its own cache path with the
          // target's. For example, .../a.b/cache becomes .../c.d/cache when querying c.d.
          String path = externalCacheDirPath.replace(packageName, localPackageName);
          File dir = new File(path);
          // A missing directory counts as zero bytes rather than being passed to the commons-io
          // directory sum.
          result.externalCacheSize = dir.isDirectory() ? org.apache.commons.io.FileUtils.sizeOfDirectory(dir) : 0;
        }
        // The external directory sum is treated as part of the reported cache bytes and taken out:
        // 5000 minus 1200 gives 3800.
        result.cacheSize = storageStats.getCacheBytes() - result.externalCacheSize;
        // Built from the stats alone, so the external estimate does not change it: app 8000, cache
        // 5000 and data 2000 give 15000.
        result.totalSize = storageStats.getAppBytes() + storageStats.getCacheBytes() + storageStats.getDataBytes();
        callback.onSizeResult(result, true);
      } catch (Exception e) {
        Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
        // Failure for this volume reaches the callback with a null result.
        callback.onSizeResult(null, false);
      }
    }
  }
}
