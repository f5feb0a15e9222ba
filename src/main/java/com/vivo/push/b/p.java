package com.vivo.push.b;

import android.text.TextUtils;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;
import com.vivo.push.model.InsideNotificationItem;

public final class p extends com.vivo.push.PushCommand {
    public String d;
    public InsideNotificationItem f;
    public String c;
    public long e;

    public p(String str, long j, InsideNotificationItem insideNotificationItem) {
        super(5);
        this.c = str;
        this.e = j;
        this.f = insideNotificationItem;
        this.d = null;
    }

    public p() {
        super(5);
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected final void writeFields(BundleWrapper commandBundle) {
        commandBundle.put(StringDecryptor.decrypt(""), this.c);
        commandBundle.put(StringDecryptor.decrypt(""), this.e);
        commandBundle.put(StringDecryptor.decrypt(""), com.vivo.push.util.NotificationConverter.toJson(this.f));
        commandBundle.put(StringDecryptor.decrypt(""), this.d);
    }

    @Override
    protected final void readFields(BundleWrapper commandBundle) {
        this.c = commandBundle.getString(StringDecryptor.decrypt(""));
        this.e = commandBundle.getLong(StringDecryptor.decrypt(""), -1L);
        this.d = commandBundle.getString(StringDecryptor.decrypt(""));
        String string = commandBundle.getString(StringDecryptor.decrypt(""));
        if (!TextUtils.isEmpty(string)) {
            this.f = com.vivo.push.util.NotificationConverter.fromJson(string);
        }
        if (this.f != null) {
            this.f.setMsgId(this.e);
        }
    }
}
