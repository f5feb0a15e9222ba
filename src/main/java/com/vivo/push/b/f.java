/*
 * A push command of type 0 with no payload. Its field methods are empty and do not call super, so
 * it adds nothing to a BundleWrapper.
 */
package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;

public final class f extends com.vivo.push.PushCommand {
    public f() {
        super(0);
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
