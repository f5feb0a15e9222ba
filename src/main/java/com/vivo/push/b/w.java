package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;

public final class w extends com.vivo.push.PushCommand {
    public int c = 0;

    public w() {
        super(2011);
    }

    @Override
    protected final void writeFields(BundleWrapper wrapper) {
        wrapper.put(StringDecryptor.decrypt(""), this.c);
    }

    @Override
    protected final void readFields(BundleWrapper wrapper) {
        this.c = wrapper.getInt(StringDecryptor.decrypt(""), 0);
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public final boolean usesSecondReceiver() {
        return true;
    }
}
