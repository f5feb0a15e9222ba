/*
 * Carries two string lists, successItems and failedItems, after ReceivedCommand's fields, under a
 * command id chosen by the caller.
 */
package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;

import java.util.ArrayList;

public final class StringListCommand extends ReceivedCommand {
    public ArrayList<String> successItems;
    public ArrayList<String> failedItems;
    {
        // Runs after the super constructor and before the constructor body, leaving both lists
        // null until they are set or read.
        this.successItems = null;
        this.failedItems = null;
    }

    public StringListCommand(int commandId) {
        super(commandId);
    }

    @Override
    protected final void writeFields(BundleWrapper wrapper) {
        super.writeFields(wrapper);
        wrapper.put(StringDecryptor.decrypt(""), this.successItems);
        wrapper.put(StringDecryptor.decrypt(""), this.failedItems);
    }

    @Override
    protected final void readFields(BundleWrapper wrapper) {
        super.readFields(wrapper);
        // Both lists are replaced on every read, so earlier values are lost, and they are read
        // under the same keys writeFields used.
        this.successItems = wrapper.getStringArrayList(StringDecryptor.decrypt(""));
        this.failedItems = wrapper.getStringArrayList(StringDecryptor.decrypt(""));
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("");
    }
}
