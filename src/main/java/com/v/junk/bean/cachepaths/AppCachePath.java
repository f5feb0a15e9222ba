/*
 * Groups the cache paths known for one app, along with its app name and package name, as a mutable
 * bean.
 */
package com.v.junk.bean.cachepaths;

import com.vallelia.cleaner.StringDecryptor;

import java.util.List;

public class AppCachePath {
    private String appName;
    private String pkgName;
    private List<CachePath> paths;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setPaths(List<CachePath> paths) {
        this.paths = paths;
    }

    @Override
    public String toString() {
        // Builds one line per CachePath, giving its name and raw path and ending with a newline. A
        // null list gives an empty listing rather than an exception. The app name is not included
        // in the text.
        StringBuilder paths = new StringBuilder();
        if (this.paths != null) {
            for (CachePath cachePath : this.paths) {
                paths.append(StringDecryptor.decrypt("")).append(cachePath.getCacheName()).append(StringDecryptor.decrypt("")).append(cachePath.getPath()).append("\n");
            }
        }
        return StringDecryptor.decrypt("") + pkgName + '\'' + StringDecryptor.decrypt("") + paths.toString() + '}';
    }

    public String getAppName() {
        return appName;
    }

    public String getPkgName() {
        return pkgName;
    }

    public List<CachePath> getPaths() {
        return paths;
    }
}
