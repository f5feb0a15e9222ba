/*
 * Serializable list of cache items, with a list-level checked flag and a total that counts only
 * checked items.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CacheItemList implements Serializable {
    private final List<CacheItem> items = new ArrayList<>();
    private boolean checked = true;

    /**
     * Ignores the list's own flag: items of 100 checked and 40 unchecked give 100, and an empty
     * list gives 0.
     */
    public long getTotalSize() {
        long total = 0;
        for(CacheItem item : items) {
            if(item.isChecked()) {
                total += item.getSize();
            }
        }
        return total;
    }

    /**
     * Returns the backing list, so items added or removed through it change the total.
     */
    public List<CacheItem> getItems() {
        return items;
    }

    public boolean isChecked() {
        return checked;
    }

    public void addItem(CacheItem item) {
        items.add(item);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
