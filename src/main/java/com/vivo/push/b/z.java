/*
 * App request command carrying a tag list next to the package name, with type code 2004 when isSet
 * is true and 2005 otherwise.
 */
package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;

import java.util.ArrayList;

public final class z extends AppRequestCommand {
    private ArrayList<String> c;

    public z(boolean isSet, String packageName, ArrayList<String> tagList) {
        // For example, isSet false gives code 2005 whatever the package name or tags.
        super((isSet ? 2004 : 2005), packageName);
        this.c = tagList;
    }

    @Override
    protected final void writeFields(BundleWrapper wrapper) {
        // Superclass fields are written before the tag list, the same order readFields uses.
        super.writeFields(wrapper);
        wrapper.put(StringDecryptor.decrypt(""), this.c);
    }

    @Override
    protected final void readFields(BundleWrapper wrapper) {
        super.readFields(wrapper);
        this.c = wrapper.getStringArrayList(StringDecryptor.decrypt(""));
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("");
    }
}
