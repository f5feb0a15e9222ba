/*
 * Base for commands that carry a message, adding a signature and a message id after
 * ReceivedCommand's fields. Subclasses call super first, so msgId is already loaded when they
 * attach it to their parsed payload.
 */
package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;

public abstract class MessageCommand extends ReceivedCommand {
    public String signature;
    public long msgId;

    public MessageCommand(int commandId) {
        super(commandId);
    }

    @Override
    protected void writeFields(BundleWrapper wrapper) {
        super.writeFields(wrapper);
        wrapper.put(StringDecryptor.decrypt(""), this.signature);
        wrapper.put(StringDecryptor.decrypt(""), this.msgId);
    }

    @Override
    protected void readFields(BundleWrapper wrapper) {
        super.readFields(wrapper);
        this.signature = wrapper.getString(StringDecryptor.decrypt(""));
        // A missing key gives -1 rather than 0.
        this.msgId = wrapper.getLong(StringDecryptor.decrypt(""), -1L);
    }
}
