/*
 * Cache item covering one or more files and directories, with sizes summed as each path is added.
 * The name is the explicit path if one was set, otherwise the first added path.
 */
package app.model;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileCacheItem extends AbstractCacheItem {
    protected long size;
    protected String path;
    protected boolean checked = true;
    private List<String> paths = new ArrayList<>();

    /**
     * The path is recorded before it is measured, so if the commons-io call throws for a missing
     * path, the list keeps it and the size is unchanged. Adding the same path twice counts its
     * size twice.
     */
    public void addFile(String path) {
        this.paths.add(path);
        this.size += org.apache.commons.io.FileUtils.sizeOf(new File(path));
    }

    /**
     * Same bookkeeping as addFile, but sums the whole directory tree.
     */
    public void addDirectory(String path) {
        this.paths.add(path);
        long currentSize = this.size;
        this.size = currentSize + org.apache.commons.io.FileUtils.sizeOfDirectory(new File(path));
    }

    @Override
    public long getSize() {
        return this.size;
    }

    @Override
    public String getName() {
        if (this.path != null) {
            return this.path;
        }
        // With no explicit path and nothing added, the name is the empty string, never null.
        return this.paths.isEmpty() ? "" : this.paths.get(0);
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<String> getPaths() {
        return this.paths;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
