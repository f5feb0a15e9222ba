/*
 * Carries one message id as command 2013. writeFields stores the id under a key from
 * StringDecryptor, and readFields reads it back from the same key, so the two keys must stay
 * identical.
 */
package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;

public final class AckCommand extends com.vivo.push.PushCommand {
    private String msgId;

    public AckCommand() {
        super(2013);
    }

    @Override
    protected final void writeFields(BundleWrapper commandBundle) {
        commandBundle.put(StringDecryptor.decrypt(""), this.msgId);
    }

    @Override
    protected final void readFields(BundleWrapper commandBundle) {
        this.msgId = commandBundle.getString(StringDecryptor.decrypt(""));
    }

    /**
     * Runs the no-argument constructor first, so the id 2013 is set before msgId.
     */
    public AckCommand(String msgId) {
        this();
        this.msgId = msgId;
    }
}
