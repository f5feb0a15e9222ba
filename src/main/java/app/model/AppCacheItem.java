/*
 * Cache item for one installed app. Its display name is resolved from the package name; it starts
 * checked and holds a size that the caller sets.
 */
package app.model;

import android.content.pm.PackageManager;

import app.util.AppInfoUtils;

public class AppCacheItem extends AbstractCacheItem {
    private String name;
    private long size;
    /**
     * New items count toward CacheItemList.getTotalSize until they are unchecked.
     */
    private boolean checked = true;
    private String packageName;

    /**
     * The name stays null until this runs, which matters when SizeComparator falls back to
     * comparing names.
     */
    public void setPackageName(PackageManager packageManager, String packageName) {
        this.name = AppInfoUtils.getAppNameByPackageName(packageManager, packageName);
        this.packageName = packageName;
    }

    @Override
    public long getSize() {
        return this.size;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getPackageName() {
        return this.packageName;
    }
}
