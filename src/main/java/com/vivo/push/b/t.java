package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;

import java.util.ArrayList;

public final class t extends s {
    public ArrayList<String> c;
    public ArrayList<String> d;
    {
        this.c = null;
        this.d = null;
    }

    public t(int commandId) {
        super(commandId);
    }

    @Override
    protected final void writeFields(BundleWrapper wrapper) {
        super.writeFields(wrapper);
        wrapper.put(StringDecryptor.decrypt(""), this.c);
        wrapper.put(StringDecryptor.decrypt(""), this.d);
    }

    @Override
    protected final void readFields(BundleWrapper wrapper) {
        super.readFields(wrapper);
        this.c = wrapper.getStringArrayList(StringDecryptor.decrypt(""));
        this.d = wrapper.getStringArrayList(StringDecryptor.decrypt(""));
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("");
    }
}
