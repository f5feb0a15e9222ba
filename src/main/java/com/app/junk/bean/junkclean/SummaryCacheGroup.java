/*
 * A CacheGroup with an extra summary text, which toString places between the description and the
 * size.
 */
package com.app.junk.bean.junkclean;

import com.vallelia.cleaner.StringDecryptor;

public class SummaryCacheGroup extends CacheGroup {

    @Override
    public String toString() {
        // The label strings between the values are decoded at runtime.
        return StringDecryptor.decrypt("") + getDescription() +
                StringDecryptor.decrypt("") + summary + '\'' +
                StringDecryptor.decrypt("") + getSize() +
                '}';
    }

    private String summary;

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }
}
