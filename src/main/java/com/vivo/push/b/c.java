package com.vivo.push.b;

import android.text.TextUtils;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;

public class c extends com.vivo.push.PushCommand {

    public String e = null;

    public String f;

    public int g = -1;

    public int h;

    public String i;

    private long c = -1;

    @Override
    protected void writeFields(BundleWrapper commandBundle) {
        commandBundle.put(StringDecryptor.decrypt(""), this.e);
        commandBundle.put(StringDecryptor.decrypt(""), this.f);
        commandBundle.put(StringDecryptor.decrypt(""), 305L);
        commandBundle.put(StringDecryptor.decrypt(""), this.g);
        // optional value, only written when present
        if (!TextUtils.isEmpty(this.i)) {
            commandBundle.put(StringDecryptor.decrypt(""), this.i);
        }
    }

    @Override
    protected void readFields(BundleWrapper commandBundle) {
        this.e = commandBundle.getString(StringDecryptor.decrypt(""));
        this.f = commandBundle.getString(StringDecryptor.decrypt(""));
        this.c = commandBundle.getLong(StringDecryptor.decrypt(""), 0L);
        this.g = commandBundle.getInt(StringDecryptor.decrypt(""), 0);
        this.i = commandBundle.getString(StringDecryptor.decrypt(""));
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
