/*
 * Measures a package's cache on pre-O devices by invoking a PackageManager method found by
 * reflection and turning the PackageStats it reports through an observer into a CacheSizeInfo. The
 * constructor resolves the method once, and each queryCacheSize call reuses it. The callback is
 * answered from the observer, or at once with a failure when the call throws.
 */
package app.cache.size;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.util.Log;

import com.vallelia.cleaner.StringDecryptor;

import java.lang.reflect.Method;

class ReflectCacheSizeQuery implements CacheSizeQuery {
  private Method statsMethod;
  private PackageManager packageManager;

  public ReflectCacheSizeQuery(Context context) {
    packageManager = context.getPackageManager();
    try {
      // If no such method exists the exception is swallowed and statsMethod stays null, so every
      // later invoke throws and lands in the catch branch of queryCacheSize.
      statsMethod = packageManager.getClass().getMethod(StringDecryptor.decrypt(""), String.class, IPackageStatsObserver.class);
    } catch (NoSuchMethodException ignore) {
    }
  }

  @Override
  public void queryCacheSize(final ApplicationInfo info, final SizeCallback callback) {
    try {
      statsMethod.invoke(packageManager, info.packageName,
          new IPackageStatsObserver.Stub() {
            @Override
            public void onGetStatsCompleted(PackageStats stats, boolean succ) {
              if (succ) {
                CacheSizeInfo result = new CacheSizeInfo();
                result.packageName = info.packageName;
                // Values of zero or below are skipped, leaving the field at its default of zero.
                if (stats.cacheSize > 0) {
                  result.cacheSize = stats.cacheSize;
                }
                if (stats.externalCacheSize > 0) {
                  result.externalCacheSize = stats.externalCacheSize;
                }
                // Sums cache, code and data, with external cache left out: cache 300, code 1000
                // and data 200 give 1500.
                result.totalSize = stats.cacheSize + stats.codeSize + stats.dataSize;
                callback.onSizeResult(result, succ);
              } else {
                // Failure reaches the callback with a null result, so callers must check the flag
                // before reading the result.
                callback.onSizeResult(null, false);
              }
            }
          });
    } catch (Exception e) {
      Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
      // Any exception from the reflective call, including a missing method, is reported as a
      // failure with a null result.
      callback.onSizeResult(null, false);
    }
  }

}
