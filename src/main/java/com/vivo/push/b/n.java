package com.vivo.push.b;

import android.os.Bundle;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.a_2;

public final class n extends s {
    public int d;
    public boolean e;
    public String c;

    public n() {
        super(7);
        this.d = 0;
        this.e = false;
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected final void b(a_2 commandBundle) {
        super.b(commandBundle);
        commandBundle.a(StringDecryptor.decrypt(""), this.c);
        commandBundle.a(StringDecryptor.decrypt(""), this.d);
        // the flag goes straight into the backing Bundle, created on first use
        String key = StringDecryptor.decrypt("");
        boolean flag = this.e;
        if (commandBundle.a == null) {
            commandBundle.a = new Bundle();
        }
        commandBundle.a.putBoolean(key, flag);
    }

    @Override
    protected final void c(a_2 commandBundle) {
        super.c(commandBundle);
        this.c = commandBundle.a(StringDecryptor.decrypt(""));
        this.d = commandBundle.b(StringDecryptor.decrypt(""), 0);
        String key = StringDecryptor.decrypt("");
        Bundle bundle = commandBundle.a;
        this.e = bundle != null ? bundle.getBoolean(key, false) : false;
    }
}
