package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.a_2;

public final class e extends com.vivo.push.g {

    public e() {
        super(2001);
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected final void b(a_2 commandBundle) {
    }

    @Override
    protected final void c(a_2 commandBundle) {
    }
}
