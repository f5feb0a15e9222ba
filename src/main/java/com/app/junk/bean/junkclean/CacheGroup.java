/*
 * Middle level of the junk-clean list: either a cache with its path items, or a single entry with
 * a stored size when items is null. When items are present, the checked state and the sizes come
 * from them. The title doubles as the package name used for the icon.
 */
package com.app.junk.bean.junkclean;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.app.common.util.AppPackageUtils;
import com.app.common.util.FileSizeFormatter;
import com.vallelia.cleaner.StringDecryptor;
import com.app.junk.R;

import java.util.Iterator;
import java.util.List;

import zw.app.AppCtxProvider;

public class CacheGroup extends JunkItem {
    private String title;

    private String description;

    private long storedSize;

    private List<CachePathItem> items;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(List<CachePathItem> items) {
        this.items = items;
    }

    @Override
    public @NonNull
    Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean isChecked() {
        // Checked only when every item is; an empty list counts as checked, and null defers to
        // JunkItem.
        if (items != null) {
            int i = 0;
            for (; i < items.size(); i++) {
                if (!items.get(i).isChecked()) {
                    return false;
                }
            }
            return i == items.size();
        }
        return super.isChecked();
    }

    @Override
    public String toString() {
        StringBuilder items = new StringBuilder();
        if (this.items != null) {
            for (CachePathItem item : this.items) {
                items.append(item.toString());
            }
        }
        // Joins fixed labels with the title, description, stored size and each item's text.
        return StringDecryptor.decrypt("") + title + '\'' +
                StringDecryptor.decrypt("") + description + '\'' +
                StringDecryptor.decrypt("") + storedSize +
                StringDecryptor.decrypt("") + items.toString() +
                '}';
    }

    /** The checked size as text, such as "12 MB". */
    public String getSizeDescription() {
        return FileSizeFormatter.formatShortFileSize(AppCtxProvider.appContext, getSize());
    }

    public String getDescription() {
        return description;
    }

    public List<CachePathItem> getItems() {
        return items;
    }

    /**
     * Checked items add their own size, so items of 100 checked and 50 unchecked give 100; without
     * items the stored size is returned.
     */
    public long getSize() {
        if (items != null) {
            final Iterator<CachePathItem> it = items.iterator();
            long size = 0;
            while (it.hasNext()) {
                final CacheGroup item = it.next();
                if (item.isChecked()) {
                    size += item.getSize();
                }
            }
            return size;
        }
        return storedSize;
    }

    public Drawable getIcon() {
        // The title is taken as a package name, so an uninstalled one gives null; only a null
        // title gives the bundled cache icon.
        return title != null ? AppPackageUtils.getAppIcon(title)
                : AppCtxProvider.appContext.getDrawable(R.drawable.icon_cache_file);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Adds every item's size regardless of checks, so the example above gives 150.
     */
    public long getTotalSize() {
        if (items != null) {
            long size = 0;
            for (final CachePathItem item : items) {
                size += item.getSize();
            }
            return size;

        }
        return storedSize;
    }


    public void setDescription(String description) {
        this.description = description;
    }

    public void setStoredSize(long storedSize) {
        this.storedSize = storedSize;
    }

    @Override
    public int getItemType() {
        // Level 2 of the list.
        return 2;
    }
}
