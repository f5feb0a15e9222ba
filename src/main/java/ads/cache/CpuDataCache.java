/*
 * Keeps a queue of CPU ad data entries in the order they were added, each stamped with the time it
 * was added. Callers add data and later poll it oldest first, and each poll first drops entries
 * older than the configured validity window, in minutes. One process-wide instance is created
 * lazily on the first CacheHolder.getInstance call, from CacheFactory. The capacity limit comes
 * from the same shared config and is only reported through isFull, so callers check it before
 * adding.
 */
package ads.cache;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.vallelia.cleaner.StringDecryptor;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import zw.config.AgreeConfigHolder;
import zw.runtime.ArgumentChecks;
import zw.runtime.ConstructorMarker;
import zw.lazy.Lazy;
import zw.lazy.LazyValue;

public final class CpuDataCache {
    /**
     * Iterators over a copy-on-write list walk a snapshot, so removeExpired can remove entries
     * while looping without a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<CacheEntry> entries = new CopyOnWriteArrayList<>();
    private static final Lazy<CpuDataCache> instanceLazy;
    public static final CacheHolder holder;

    static {
        StringDecryptor.decrypt("");
        // The holder only reads instanceLazy when getInstance is called, so building it before
        // instanceLazy is assigned causes no null access.
        holder = new CacheHolder(null);
        instanceLazy = LazyValue.of(CacheFactory.factory);
    }

    /**
     * Full once the count reaches bdAdMaxCount, so with a limit of 5, five stored entries already
     * report full.
     */
    public final boolean isFull() {
        return this.entries.size() >= AgreeConfigHolder.getInstance().bdAdMaxCount;
    }

    private final void removeExpired() {
        for (CacheEntry entry : this.entries) {
            long age = System.currentTimeMillis() - entry.getTimestamp();
            // The validity setting is read on each check and converted from minutes: with
            // bdAdValidTime 30, entries older than 1,800,000 ms are dropped, and an age exactly at
            // the limit is kept.
            if (age > TimeUnit.MINUTES.toMillis(AgreeConfigHolder.getInstance().bdAdValidTime)) {
                this.entries.remove(entry);
            }
        }
    }

    /**
     * Returns the oldest unexpired data, or null when nothing is left after pruning.
     */
    public final IBasicCPUData poll() {
        this.removeExpired();
        if (this.entries.size() == 0) {
            return null;
        }
        // add appends at the end, so index 0 holds the oldest remaining entry.
        CacheEntry entry = this.entries.get(0);
        this.entries.remove(0);
        return entry.getData();
    }

    /**
     * The timestamp set here is what removeExpired later measures age from.
     */
    public final void add(IBasicCPUData data) {
        ArgumentChecks.checkNotNull(data, StringDecryptor.decrypt(""));
        CacheEntry entry = this.new CacheEntry();
        entry.setData(data);
        entry.setTimestamp(System.currentTimeMillis());
        this.entries.add(entry);
    }

    public static final Lazy<CpuDataCache> getInstanceLazy(){
        return instanceLazy;
    }


    /**
     * An inner, non-static class, so each entry is tied to the cache that created it.
     */
    public final class CacheEntry {
        private long timestamp;
        private IBasicCPUData data;

        public final long getTimestamp() {
            return this.timestamp;
        }

        public final void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public final IBasicCPUData getData() {
            return this.data;
        }

        public final void setData(IBasicCPUData iBasicCPUData) {
            this.data = iBasicCPUData;
        }

        public CacheEntry() {
            ArgumentChecks.checkNotNull(CpuDataCache.this, StringDecryptor.decrypt(""));
        }
    }

    /**
     * Static access point; every getInstance call returns the same lazily created cache.
     */
    public static final class CacheHolder {
        public final CpuDataCache getInstance() {
            return CpuDataCache.getInstanceLazy().getValue();
        }

        private CacheHolder() {
        }

        /**
         * The marker argument is ignored; this public constructor only delegates to the private
         * one.
         */
        public CacheHolder(ConstructorMarker marker) {
            this();
        }
    }
}
