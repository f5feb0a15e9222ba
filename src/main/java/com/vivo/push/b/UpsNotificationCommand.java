/*
 * Command 5 carries a notification for an app package: the package, a message id, the item as JSON
 * and a target package. Unlike NotificationCommand it extends PushCommand directly, so it has no
 * request id, result code or signature. readFields rebuilds the item and gives it the message id.
 */
package com.vivo.push.b;

import android.text.TextUtils;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;
import com.vivo.push.model.InsideNotificationItem;

public final class UpsNotificationCommand extends com.vivo.push.PushCommand {
    public String targetPackage;
    public InsideNotificationItem item;
    public String appPackage;
    public long msgId;

    /**
     * targetPackage is set to null explicitly; the no-argument constructor leaves every field at
     * its default.
     */
    public UpsNotificationCommand(String appPackage, long msgId, InsideNotificationItem item) {
        super(5);
        this.appPackage = appPackage;
        this.msgId = msgId;
        this.item = item;
        this.targetPackage = null;
    }

    public UpsNotificationCommand() {
        super(5);
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected final void writeFields(BundleWrapper commandBundle) {
        commandBundle.put(StringDecryptor.decrypt(""), this.appPackage);
        commandBundle.put(StringDecryptor.decrypt(""), this.msgId);
        // The item is converted on every write and not cached, unlike NotificationCommand.
        commandBundle.put(StringDecryptor.decrypt(""), com.vivo.push.util.NotificationConverter.toJson(this.item));
        commandBundle.put(StringDecryptor.decrypt(""), this.targetPackage);
    }

    @Override
    protected final void readFields(BundleWrapper commandBundle) {
        this.appPackage = commandBundle.getString(StringDecryptor.decrypt(""));
        // Read before the item, so the id is ready to attach; a missing key gives -1.
        this.msgId = commandBundle.getLong(StringDecryptor.decrypt(""), -1L);
        this.targetPackage = commandBundle.getString(StringDecryptor.decrypt(""));
        String string = commandBundle.getString(StringDecryptor.decrypt(""));
        // An empty string leaves item unchanged, so an item set earlier still receives the new
        // msgId below.
        if (!TextUtils.isEmpty(string)) {
            this.item = com.vivo.push.util.NotificationConverter.fromJson(string);
        }
        if (this.item != null) {
            this.item.setMsgId(this.msgId);
        }
    }
}
