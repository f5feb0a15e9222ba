/*
 * Names one cache entry and holds the raw path string behind it, which may contain several paths.
 */
package com.v.junk.bean.cachepaths;

import com.vallelia.cleaner.StringDecryptor;

public class CachePath {

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + cacheName + '\'' +
                StringDecryptor.decrypt("") + path + '\'' +
                '}';
    }

    /**
     * path may have multiple paths, so get pathArr instead of path.
     */
    public String[] getPathArr() {
        // Trims the raw string and splits it on a decoded separator, which String.split treats as
        // a regular expression. A null path gives an empty array, so callers can loop without a
        // null check.
        if (path != null) {
            return path.trim().split(StringDecryptor.decrypt(""));
        } else {
            return new String[0];
        }
    }

    private String cacheName;

    public String getPath() {
        return path;
    }

    private String path;

    public String getCacheName() {
        return cacheName;
    }

    public void setCacheName(String cacheName) {
        this.cacheName = cacheName;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
