/*
 * Push command with type code 2008 that carries one string, writing it to and reading it back from
 * a BundleWrapper under a key from StringDecryptor.
 */
package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;

public final class y extends com.vivo.push.PushCommand {
    private String c;

    /**
     * This form leaves the string null until readFields fills it.
     */
    public y() {
        super(2008);
    }

    public y(String value) {
        super(2008);
        this.c = value;
    }

    @Override
    protected final void writeFields(BundleWrapper wrapper) {
        wrapper.put(StringDecryptor.decrypt(""), this.c);
    }

    @Override
    protected final void readFields(BundleWrapper wrapper) {
        this.c = wrapper.getString(StringDecryptor.decrypt(""));
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("");
    }
}
