package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.a_2;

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
    protected final void b(a_2 wrapper) {
        super.b(wrapper);
        wrapper.a(StringDecryptor.decrypt(""), this.c);
        wrapper.a(StringDecryptor.decrypt(""), this.h);
    }

    @Override
    protected final void c(a_2 wrapper) {
        super.c(wrapper);
        this.c = wrapper.b(StringDecryptor.decrypt(""), this.c);
        this.h = wrapper.b(StringDecryptor.decrypt(""), 0);
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("");
    }
}
