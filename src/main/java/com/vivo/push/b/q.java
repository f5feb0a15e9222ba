package com.vivo.push.b;

import android.text.TextUtils;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;
import com.vivo.push.model.InsideNotificationItem;

public final class q extends v {
    protected InsideNotificationItem c;
    private String h;

    public q() {
        super(4);
    }

    public final InsideNotificationItem b() {
        return this.c;
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected final void writeFields(BundleWrapper commandBundle) {
        super.writeFields(commandBundle);
        this.h = com.vivo.push.util.NotificationConverter.toJson(this.c);
        commandBundle.put(StringDecryptor.decrypt(""), this.h);
    }

    @Override
    protected final void readFields(BundleWrapper commandBundle) {
        super.readFields(commandBundle);
        this.h = commandBundle.getString(StringDecryptor.decrypt(""));
        if (!TextUtils.isEmpty(this.h)) {
            this.c = com.vivo.push.util.NotificationConverter.fromJson(this.h);
            if (this.c != null) {
                this.c.setMsgId(this.e);
            }
        }
    }

    // returns the cached JSON, or serializes the item when none is cached
    public final String c() {
        if (TextUtils.isEmpty(this.h)) {
            if (this.c == null) {
                return null;
            }
            return com.vivo.push.util.NotificationConverter.toJson(this.c);
        }
        return this.h;
    }
}
