/*
 * Command 20 adds the id of the message to withdraw and an int h after MessageCommand's signature
 * and message id.
 */
package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;

public final class WithdrawCommand extends MessageCommand {
    public long withdrawMsgId;
    private int h;
    {
        // Starts at -1, and because readFields passes the current value as the default, a missing
        // key keeps -1.
        this.withdrawMsgId = -1L;
    }

    public WithdrawCommand() {
        super(20);
    }

    @Override
    protected final void writeFields(BundleWrapper wrapper) {
        super.writeFields(wrapper);
        wrapper.put(StringDecryptor.decrypt(""), this.withdrawMsgId);
        wrapper.put(StringDecryptor.decrypt(""), this.h);
    }

    @Override
    protected final void readFields(BundleWrapper wrapper) {
        super.readFields(wrapper);
        this.withdrawMsgId = wrapper.getLong(StringDecryptor.decrypt(""), this.withdrawMsgId);
        // h starts at 0 and reads with 0 as the default, so it is 0 unless the bundle supplies it.
        this.h = wrapper.getInt(StringDecryptor.decrypt(""), 0);
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("");
    }
}
