/*
 * Serializable contract for a sized, named, checkable cache entry, with a comparator that orders
 * entries largest first.
 */
package app.model;

import java.io.Serializable;
import java.util.Comparator;

public interface CacheItem extends Serializable {
    public long getSize();
    public String getName();
    public boolean isChecked();

    final class SizeComparator implements Comparator<CacheItem> {
        @Override
        public int compare(CacheItem object1, CacheItem object2) {
            // Equal sizes fall back to name order, so getName must be non-null then: sizes 30
            // named b, 30 named a and 10 sort as 30 a, 30 b, 10.
            if(object1.getSize() == object2.getSize()) {
                return object1.getName().compareTo(object2.getName());
            } else {
                return object1.getSize() > object2.getSize() ? -1 : 1;
            }
        }
    }
}
