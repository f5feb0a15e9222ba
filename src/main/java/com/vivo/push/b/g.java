package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;

public final class g extends com.vivo.push.g {

    public g() {
        super(101);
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
