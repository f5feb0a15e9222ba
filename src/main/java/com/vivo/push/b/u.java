package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;

public final class u extends v {
    public long c;
    private int h;
    {
        this.c = -1L;
    }

    public u() {
        super(20);
    }

    @Override
    protected final void writeFields(BundleWrapper wrapper) {
        super.writeFields(wrapper);
        wrapper.put(StringDecryptor.decrypt(""), this.c);
        wrapper.put(StringDecryptor.decrypt(""), this.h);
    }

    @Override
    protected final void readFields(BundleWrapper wrapper) {
        super.readFields(wrapper);
        this.c = wrapper.getLong(StringDecryptor.decrypt(""), this.c);
        this.h = wrapper.getInt(StringDecryptor.decrypt(""), 0);
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("");
    }
}
