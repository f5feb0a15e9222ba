package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;

public final class e extends com.vivo.push.g {

    public e() {
        super(2001);
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected final void b(BundleWrapper commandBundle) {
    }

    @Override
    protected final void c(BundleWrapper commandBundle) {
    }
}
