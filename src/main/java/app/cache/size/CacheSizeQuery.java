package app.cache.size;

import android.content.pm.ApplicationInfo;

public interface CacheSizeQuery {
    void queryCacheSize(ApplicationInfo info, SizeCallback callback);
}
