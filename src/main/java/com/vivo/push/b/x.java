package com.vivo.push.b;

import android.os.Bundle;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.a_2;

import java.util.HashMap;

public final class x extends com.vivo.push.g {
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
    public final void b(a_2 wrapper) {
        wrapper.a(StringDecryptor.decrypt(""), this.c);
        wrapper.a(StringDecryptor.decrypt(""), this.d);
    }

    @Override
    public final void c(a_2 wrapper) {
        String key = StringDecryptor.decrypt("");
        Bundle bundle = wrapper.a;
        this.c = (HashMap<String, String>) (bundle == null ? null : bundle.getSerializable(key));
        this.d = wrapper.b(StringDecryptor.decrypt(""), this.d);
    }

    @Override
    public final String toString() {
        return new StringBuilder(StringDecryptor.decrypt("")).append(d).append(StringDecryptor.decrypt("")).toString();
    }
}
