/*
 * Command 9 with no payload of its own. The overrides only delegate, so writing and reading carry
 * just ReceivedCommand's requestId and resultCode.
 */
package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;

public final class ClearStoreCommand extends ReceivedCommand {
    public ClearStoreCommand() {
        super(9);
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected final void writeFields(BundleWrapper commandBundle) {
        super.writeFields(commandBundle);
    }

    @Override
    protected final void readFields(BundleWrapper commandBundle) {
        super.readFields(commandBundle);
    }
}
