package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.a_2;

public final class r extends s {
    public r() {
        super(6);
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected final void b(a_2 commandBundle) {
        super.b(commandBundle);
    }

    @Override
    protected final void c(a_2 commandBundle) {
        super.c(commandBundle);
    }
}
