package com.vivo.push.b;

import android.os.Bundle;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;

import java.util.HashMap;

public final class x extends com.vivo.push.PushCommand {
    public long d;
    public HashMap<String, String> c;

    public x() {
        super(2012);
    }

    public x(long requestId) {
        this();
        this.d = requestId;
    }

    @Override
    public final void writeFields(BundleWrapper wrapper) {
        wrapper.put(StringDecryptor.decrypt(""), this.c);
        wrapper.put(StringDecryptor.decrypt(""), this.d);
    }

    @Override
    public final void readFields(BundleWrapper wrapper) {
        String key = StringDecryptor.decrypt("");
        Bundle bundle = wrapper.bundle;
        this.c = (HashMap<String, String>) (bundle == null ? null : bundle.getSerializable(key));
        this.d = wrapper.getLong(StringDecryptor.decrypt(""), this.d);
    }

    @Override
    public final String toString() {
        return new StringBuilder(StringDecryptor.decrypt("")).append(d).append(StringDecryptor.decrypt("")).toString();
    }
}
