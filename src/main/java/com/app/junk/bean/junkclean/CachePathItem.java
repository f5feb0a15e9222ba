/*
 * Leaf of the junk-clean list holding file paths; its size, check flag and icon logic are
 * inherited from CacheGroup.
 */
package com.app.junk.bean.junkclean;

import com.vallelia.cleaner.StringDecryptor;

import java.util.List;

/**
 * 类    名: CachePathItem
 */
public class CachePathItem extends CacheGroup {
    private List<String> paths;

    public void setPaths(List<String> paths){
        this.paths = paths;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (paths != null) {
            // The path part appears only when paths is set, with each path followed by a
            // separator.
            sb.append(StringDecryptor.decrypt(""));
            for (String path : paths){
                sb.append(path);
                sb.append(StringDecryptor.decrypt(""));
            }
            sb.append(StringDecryptor.decrypt(""));
        }
        // Ends with the checked size text from getSizeDescription.
        return StringDecryptor.decrypt("") + sb.toString() + '\'' + StringDecryptor.decrypt("") + getSizeDescription() + '}';
    }

    public List<String> getPaths() {
        return paths;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
