/*
 * Command 4 carries a notification item as JSON, on top of MessageCommand's signature and message
 * id. writeFields converts the item with NotificationConverter and keeps that text in itemJson.
 * readFields parses the text back and gives the item the message id that MessageCommand has
 * already read.
 */
package com.vivo.push.b;

import android.text.TextUtils;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;
import com.vivo.push.model.InsideNotificationItem;

public final class NotificationCommand extends MessageCommand {
    protected InsideNotificationItem item;
    private String itemJson;

    public NotificationCommand() {
        super(4);
    }

    public final InsideNotificationItem getItem() {
        return this.item;
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected final void writeFields(BundleWrapper commandBundle) {
        super.writeFields(commandBundle);
        // Caches the converted text, so later getItemJson calls return it without converting
        // again.
        this.itemJson = com.vivo.push.util.NotificationConverter.toJson(this.item);
        commandBundle.put(StringDecryptor.decrypt(""), this.itemJson);
    }

    @Override
    protected final void readFields(BundleWrapper commandBundle) {
        // Must run first: it loads msgId, which the parsed item receives below.
        super.readFields(commandBundle);
        this.itemJson = commandBundle.getString(StringDecryptor.decrypt(""));
        if (!TextUtils.isEmpty(this.itemJson)) {
            // When parsing gives null, item stays null and getItem returns null.
            this.item = com.vivo.push.util.NotificationConverter.fromJson(this.itemJson);
            if (this.item != null) {
                this.item.setMsgId(this.msgId);
            }
        }
    }

    // returns the cached JSON, or serializes the item when none is cached
    public final String getItemJson() {
        if (TextUtils.isEmpty(this.itemJson)) {
            if (this.item == null) {
                return null;
            }
            return com.vivo.push.util.NotificationConverter.toJson(this.item);
        }
        return this.itemJson;
    }
}
