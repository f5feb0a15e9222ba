package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;

public final class e extends com.vivo.push.PushCommand {

    public e() {
        super(2001);
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected final void writeFields(BundleWrapper commandBundle) {
    }

    @Override
    protected final void readFields(BundleWrapper commandBundle) {
    }
}
