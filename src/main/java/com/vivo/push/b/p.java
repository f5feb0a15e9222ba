package com.vivo.push.b;

import android.text.TextUtils;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.a_2;
import com.vivo.push.model.InsideNotificationItem;

public final class p extends com.vivo.push.g {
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
    protected final void b(a_2 commandBundle) {
        commandBundle.a(StringDecryptor.decrypt(""), this.c);
        commandBundle.a(StringDecryptor.decrypt(""), this.e);
        commandBundle.a(StringDecryptor.decrypt(""), com.vivo.push.util.o.b(this.f));
        commandBundle.a(StringDecryptor.decrypt(""), this.d);
    }

    @Override
    protected final void c(a_2 commandBundle) {
        this.c = commandBundle.a(StringDecryptor.decrypt(""));
        this.e = commandBundle.b(StringDecryptor.decrypt(""), -1L);
        this.d = commandBundle.a(StringDecryptor.decrypt(""));
        String string = commandBundle.a(StringDecryptor.decrypt(""));
        if (!TextUtils.isEmpty(string)) {
            this.f = com.vivo.push.util.o.a(string);
        }
        if (this.f != null) {
            this.f.setMsgId(this.e);
        }
    }
}
