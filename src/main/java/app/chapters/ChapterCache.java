/*
 * Keeps one shared ChapterCache holding chapter lists, one per integer type code, plus a combined
 * list of all chapters. The setters swap whole lists while holding the instance lock, whereas
 * replaceChapters refills the combined list in place and passes code 14 to EventTracker.track.
 * getChapters maps a code to its list and sizeOf sums item sizes across that list. hasChapters
 * reports a non-empty list only when isEnabled is true, and isEnabled asks EventTracker about that
 * same code 14.
 */
package app.chapters;

import com.app.common.util.LazyValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.CacheItem;
import app.model.CacheItemList;
import zw.tracking.EventTracker;

public class ChapterCache {
    private List<CacheItemList> pendingChapters;
    private List<CacheItemList> staleChapters;
    private List<CacheItemList> readyChapters;
    private List<CacheItemList> failedChapters;
    private List<CacheItemList> featuredChapters;
    private List<CacheItemList> offlineChapters;
    private List<CacheItemList> allChapters;

    /**
     * getInstance returns whatever this LazyValue yields, and create is the only place the private
     * constructor is called.
     */
    private static final LazyValue<ChapterCache> instanceFactory = new LazyValue<ChapterCache>() {
        @Override
        protected ChapterCache create() {
            return new ChapterCache();
        }
    };

    public static ChapterCache getInstance() {
        return instanceFactory.get();
    }

    public boolean isEnabled() {
        return EventTracker.isTracked(14);
    }

    /**
     * A null argument is treated as empty, so the combined list ends up cleared. The existing list
     * object is kept and only its contents are replaced, so references taken earlier from
     * getAllChapters see the new contents.
     */
    public synchronized void replaceChapters(List<CacheItemList> chapters) {
        if (chapters == null) {
            chapters = new ArrayList();
        }
        EventTracker.track(14);
        allChapters.clear();
        allChapters.addAll(chapters);
    }

    public synchronized void setOfflineChapters(List<CacheItemList> offlineChapters) {
        this.offlineChapters = offlineChapters;
    }

    public synchronized void setPendingChapters(List<CacheItemList> pendingChapters) {
        this.pendingChapters = pendingChapters;
    }

    public synchronized void setStaleChapters(List<CacheItemList> staleChapters) {
        this.staleChapters = staleChapters;
    }

    public synchronized void setFeaturedChapters(List<CacheItemList> featuredChapters) {
        this.featuredChapters = featuredChapters;
    }

    public synchronized void setFailedChapters(List<CacheItemList> failedChapters) {
        this.failedChapters = failedChapters;
    }

    private ChapterCache() {
        // The field is always null when the constructor starts, so this always installs an empty
        // synchronized list.
        if (this.allChapters == null) {
            this.allChapters = Collections.synchronizedList(new ArrayList());
        }
    }

    /**
     * This swaps the list object itself rather than refilling it as replaceChapters does, so
     * references obtained earlier keep pointing at the old list.
     */
    public void setAllChapters(List<CacheItemList> chapters) {
        this.allChapters = chapters;
    }

    public synchronized void setReadyChapters(List<CacheItemList> readyChapters) {
        this.readyChapters = readyChapters;
    }

    /**
     * An unmapped code yields a fresh empty list and an unset list yields null, and both give 0.
     * For example, two chapters whose items have sizes 3 and 4, and 5, give 12.
     */
    public long sizeOf(int chapterType) {
        long totalSize = 0;
        List<CacheItemList> items = getChapters(chapterType);
        if (items == null) {
            return 0;
        }
        for (CacheItemList item : items) {
            totalSize += chapterSize(item);
        }
        return totalSize;
    }

    /**
     * Uses the same code mapping as getChapters, and an unmapped code leaves chapters null, so the
     * result is false.
     */
    public boolean hasChapters(int chapterType) {
        List<CacheItemList> chapters = null;
        switch (chapterType) {
            case 6:
                chapters = this.pendingChapters;
                break;
            case 7:
                chapters = this.readyChapters;
                break;
            case 8:
                chapters = this.staleChapters;
                break;
            case 9:
                chapters = this.failedChapters;
                break;
            case 10:
                chapters = this.offlineChapters;
                break;
            case 15:
                chapters = this.featuredChapters;
                break;
            case 16:
                chapters = this.allChapters;
                break;
        }
        return chapters != null && chapters.size() > 0 && isEnabled();
    }

    public List<CacheItemList> getAllChapters() {
        return this.allChapters;
    }

    /**
     * Returns the stored list itself, so callers can change cached state through it. Codes outside
     * the seven mapped ones get a new empty list on each call.
     */
    public synchronized List<CacheItemList> getChapters(int chapterType) {
        switch (chapterType) {
            case 6:
                return this.pendingChapters;
            case 7:
                return this.readyChapters;
            case 8:
                return this.staleChapters;
            case 9:
                return this.failedChapters;
            case 10:
                return this.offlineChapters;
            case 15:
                return this.featuredChapters;
            case 16:
                return this.allChapters;
            default:
                return new ArrayList();
        }
    }

    /**
     * A null or empty item list counts as size 0.
     */
    private long chapterSize(CacheItemList chapter) {
        List<CacheItem> items = chapter.getItems();
        long totalSize = 0;
        if (items != null && items.size() > 0) {
            for (CacheItem item : chapter.getItems()) {
                totalSize += item.getSize();
            }
        }
        return totalSize;
    }
}
