package ads.cache;

import app.functions.ScanStore;
import app.internal.SingletonHolder;

final class CacheFactory extends SingletonHolder<CpuDataCache> implements ScanStore<CpuDataCache> {
    @Override
    public final CpuDataCache invoke() {
        return new CpuDataCache();
    }

    public static final CacheFactory factory = new CacheFactory();

    CacheFactory() {
        super(0);
    }
}
