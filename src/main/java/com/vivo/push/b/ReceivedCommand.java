/*
 * Base command carrying a request id and an int result code. Subclasses extend it by calling super
 * in both writeFields and readFields before handling their own fields.
 */
package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;

public class ReceivedCommand extends com.vivo.push.PushCommand {
    public String requestId = null;
    public int resultCode = 0;

    @Override
    protected void readFields(BundleWrapper commandBundle) {
        this.requestId = commandBundle.getString(StringDecryptor.decrypt(""));
        // A missing key keeps the current code, which is 0 on a fresh instance.
        this.resultCode = commandBundle.getInt(StringDecryptor.decrypt(""), this.resultCode);
    }

    @Override
    protected void writeFields(BundleWrapper commandBundle) {
        commandBundle.put(StringDecryptor.decrypt(""), this.requestId);
        commandBundle.put(StringDecryptor.decrypt(""), this.resultCode);
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("");
    }

    /**
     * i is the command id passed on to PushCommand, for example 9 from ClearStoreCommand.
     */
    public ReceivedCommand(int i) {
        super(i);
    }
}
