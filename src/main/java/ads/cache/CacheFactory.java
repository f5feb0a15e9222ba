package ads.cache;

import zw.functions.Producer;
import zw.runtime.SingletonHolder;

final class CacheFactory extends SingletonHolder<CpuDataCache> implements Producer<CpuDataCache> {
    @Override
    public final CpuDataCache invoke() {
        return new CpuDataCache();
    }

    public static final CacheFactory factory = new CacheFactory();

    CacheFactory() {
        super(0);
    }
}
