package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.a_2;

public final class w extends com.vivo.push.g {
    public int c = 0;

    public w() {
        super(2011);
    }

    @Override
    protected final void b(a_2 wrapper) {
        wrapper.a(StringDecryptor.decrypt(""), this.c);
    }

    @Override
    protected final void c(a_2 wrapper) {
        this.c = wrapper.b(StringDecryptor.decrypt(""), 0);
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public final boolean a() {
        return true;
    }
}
