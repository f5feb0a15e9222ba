package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;

public abstract class v extends s {
    public String d;
    public long e;

    public v(int commandId) {
        super(commandId);
    }

    @Override
    protected void writeFields(BundleWrapper wrapper) {
        super.writeFields(wrapper);
        wrapper.put(StringDecryptor.decrypt(""), this.d);
        wrapper.put(StringDecryptor.decrypt(""), this.e);
    }

    @Override
    protected void readFields(BundleWrapper wrapper) {
        super.readFields(wrapper);
        this.d = wrapper.getString(StringDecryptor.decrypt(""));
        this.e = wrapper.getLong(StringDecryptor.decrypt(""), -1L);
    }
}
