/*
 * Command 2001 has no payload. Both field methods are empty, so a written bundle gains nothing
 * from this class.
 */
package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;

public final class ServiceDisabledCommand extends com.vivo.push.PushCommand {

    public ServiceDisabledCommand() {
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
