/*
 * Command 3 carries an UnvarnishedMessage as JSON after MessageCommand's fields. readFields
 * rebuilds the message from that JSON and stamps it with the message id that was already read;
 * getMessageJson and getMessage expose it.
 */
package com.vivo.push.b;

import android.text.TextUtils;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;
import com.vivo.push.model.UnvarnishedMessage;

public final class PassThroughCommand extends MessageCommand {
    protected UnvarnishedMessage message;

    public PassThroughCommand() {
        super(3);
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected final void writeFields(BundleWrapper commandBundle) {
        super.writeFields(commandBundle);
        // message must be set before writing; with a null message this call throws
        // NullPointerException.
        commandBundle.put(StringDecryptor.decrypt(""), this.message.unpackToJson());
    }

    @Override
    protected final void readFields(BundleWrapper commandBundle) {
        super.readFields(commandBundle);
        String string = commandBundle.getString(StringDecryptor.decrypt(""));
        // An empty or absent string leaves message as it was, which is null on a fresh instance.
        if (!TextUtils.isEmpty(string)) {
            this.message = new UnvarnishedMessage(string);
            // msgId comes from the super call above, so this must follow it.
            this.message.setMsgId(this.msgId);
        }
    }

    public final String getMessageJson() {
        if (this.message == null) {
            return null;
        }
        return this.message.unpackToJson();
    }

    public final UnvarnishedMessage getMessage() {
        return this.message;
    }
}
