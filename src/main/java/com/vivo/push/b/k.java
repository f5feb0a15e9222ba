package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;

public final class k extends s {
    public k() {
        super(9);
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected final void b(BundleWrapper commandBundle) {
        super.b(commandBundle);
    }

    @Override
    protected final void c(BundleWrapper commandBundle) {
        super.c(commandBundle);
    }
}
