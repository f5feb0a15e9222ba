package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.a_2;

public final class i extends s {
    private String e;
    public String d;
    public String c;

    public i(int i) {
        super(i);
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected final void b(a_2 commandBundle) {
        super.b(commandBundle);
        commandBundle.a(StringDecryptor.decrypt(""), this.c);
        commandBundle.a(StringDecryptor.decrypt(""), this.e);
        commandBundle.a(StringDecryptor.decrypt(""), this.d);
    }

    @Override
    protected final void c(a_2 commandBundle) {
        super.c(commandBundle);
        this.c = commandBundle.a(StringDecryptor.decrypt(""));
        this.e = commandBundle.a(StringDecryptor.decrypt(""));
        this.d = commandBundle.a(StringDecryptor.decrypt(""));
    }
}
