package com.vivo.push.b;

import android.text.TextUtils;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.a_2;

public class c extends com.vivo.push.g {

    public String e = null;

    public String f;

    public int g = -1;

    public int h;

    public String i;

    private long c = -1;

    @Override
    protected void b(a_2 commandBundle) {
        commandBundle.a(StringDecryptor.decrypt(""), this.e);
        commandBundle.a(StringDecryptor.decrypt(""), this.f);
        commandBundle.a(StringDecryptor.decrypt(""), 305L);
        commandBundle.a(StringDecryptor.decrypt(""), this.g);
        // optional value, only written when present
        if (!TextUtils.isEmpty(this.i)) {
            commandBundle.a(StringDecryptor.decrypt(""), this.i);
        }
    }

    @Override
    protected void c(a_2 commandBundle) {
        this.e = commandBundle.a(StringDecryptor.decrypt(""));
        this.f = commandBundle.a(StringDecryptor.decrypt(""));
        this.c = commandBundle.b(StringDecryptor.decrypt(""), 0L);
        this.g = commandBundle.b(StringDecryptor.decrypt(""), 0);
        this.i = commandBundle.a(StringDecryptor.decrypt(""));
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("");
    }

    public c(int i, String str) {
        super(i);
        this.f = str;
    }
}
