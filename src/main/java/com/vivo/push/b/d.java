package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;

public final class d extends com.vivo.push.g {
    public boolean c;

    @Override
    protected final void c(BundleWrapper commandBundle) {
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected final void b(BundleWrapper commandBundle) {
    }

    protected d() {
        super(0);
    }
}
