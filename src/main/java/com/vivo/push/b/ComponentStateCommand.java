/*
 * Command 9's sibling 12 carries two component states on top of ReceivedCommand's fields.
 * ComponentStateHandler treats each as 0, 1 or 2, so the initial -1 matches no branch and a field
 * that was never set leaves its component unchanged.
 */
package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;

public final class ComponentStateCommand extends ReceivedCommand {
    public int serviceState;
    public int receiverState;

    public ComponentStateCommand() {
        super(12);
        this.serviceState = -1;
        this.receiverState = -1;
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected final void writeFields(BundleWrapper commandBundle) {
        super.writeFields(commandBundle);
        commandBundle.put(StringDecryptor.decrypt(""), this.serviceState);
        commandBundle.put(StringDecryptor.decrypt(""), this.receiverState);
    }

    @Override
    protected final void readFields(BundleWrapper commandBundle) {
        super.readFields(commandBundle);
        // The current value is passed as the default, so a bundle missing either key keeps -1,
        // which the handler ignores.
        this.serviceState = commandBundle.getInt(StringDecryptor.decrypt(""), this.serviceState);
        this.receiverState = commandBundle.getInt(StringDecryptor.decrypt(""), this.receiverState);
    }
}
