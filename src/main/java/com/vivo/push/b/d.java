package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.a_2;

public final class d extends com.vivo.push.g {
    public boolean c;

    @Override
    protected final void c(a_2 commandBundle) {
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected final void b(a_2 commandBundle) {
    }

    protected d() {
        super(0);
    }
}
