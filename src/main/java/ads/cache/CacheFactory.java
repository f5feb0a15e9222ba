/*
 * Supplies new CpuDataCache instances on demand; its shared instance is the producer behind
 * CpuDataCache's lazily created process-wide cache.
 */
package ads.cache;

import zw.functions.Producer;
import zw.runtime.Lambda;

final class CacheFactory extends Lambda<CpuDataCache> implements Producer<CpuDataCache> {
    @Override
    public final CpuDataCache invoke() {
        return new CpuDataCache();
    }

    public static final CacheFactory factory = new CacheFactory();

    CacheFactory() {
        super(0);
    }
}
