/*
 * A push command of type 0 with no serialized fields. Its public flag c exists only in memory,
 * because both field methods are empty.
 */
package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;

public final class d extends com.vivo.push.PushCommand {
    public boolean c;

    @Override
    protected final void readFields(BundleWrapper commandBundle) {
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected final void writeFields(BundleWrapper commandBundle) {
    }

    protected d() {
        super(0);
    }
}
