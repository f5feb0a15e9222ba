/*
 * Command 2011 carries a single int mode under one key, with 0 as both the initial value and the
 * default for a missing key.
 */
package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;

public final class DebugModeCommand extends com.vivo.push.PushCommand {
    public int mode = 0;

    public DebugModeCommand() {
        super(2011);
    }

    @Override
    protected final void writeFields(BundleWrapper wrapper) {
        wrapper.put(StringDecryptor.decrypt(""), this.mode);
    }

    @Override
    protected final void readFields(BundleWrapper wrapper) {
        this.mode = wrapper.getInt(StringDecryptor.decrypt(""), 0);
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("");
    }

    /**
     * Returns true for every DebugModeCommand instance, whatever its mode.
     */
    @Override
    public final boolean usesSecondReceiver() {
        return true;
    }
}
