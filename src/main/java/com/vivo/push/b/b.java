package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.a_2;

public final class b extends c {
    public String d;
    public String c;
    private String j;
    private String k;

    public b(boolean flag, String str) {
        super(flag ? 2006 : 2007, str);
    }

    @Override
    public final void b(a_2 commandBundle) {
        super.b(commandBundle);
        commandBundle.a(StringDecryptor.decrypt(""), this.j);
        commandBundle.a(StringDecryptor.decrypt(""), 305L);
        commandBundle.a(StringDecryptor.decrypt(""), this.d);
        commandBundle.a(StringDecryptor.decrypt(""), this.c);
        commandBundle.a(StringDecryptor.decrypt(""), this.k);
    }

    @Override
    public final void c(a_2 commandBundle) {
        super.c(commandBundle);
        this.j = commandBundle.a(StringDecryptor.decrypt(""));
        this.d = commandBundle.a(StringDecryptor.decrypt(""));
        this.c = commandBundle.a(StringDecryptor.decrypt(""));
        this.k = commandBundle.a(StringDecryptor.decrypt(""));
    }

    @Override
    public final String toString() {
        return new StringBuilder(StringDecryptor.decrypt("")).append(this.a).toString();
    }
}
