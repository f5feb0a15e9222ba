package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.a_2;

public final class g extends com.vivo.push.g {

    public g() {
        super(101);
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
