package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.a_2;

public final class y extends com.vivo.push.g {
    private String c;

    public y() {
        super(2008);
    }

    public y(String value) {
        super(2008);
        this.c = value;
    }

    @Override
    protected final void b(a_2 wrapper) {
        wrapper.a(StringDecryptor.decrypt(""), this.c);
    }

    @Override
    protected final void c(a_2 wrapper) {
        this.c = wrapper.a(StringDecryptor.decrypt(""));
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("");
    }
}
