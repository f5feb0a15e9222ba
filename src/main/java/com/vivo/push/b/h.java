package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.a_2;

public final class h extends com.vivo.push.g {
    private String c;

    public h() {
        super(2013);
    }

    @Override
    protected final void b(a_2 commandBundle) {
        commandBundle.a(StringDecryptor.decrypt(""), this.c);
    }

    @Override
    protected final void c(a_2 commandBundle) {
        this.c = commandBundle.a(StringDecryptor.decrypt(""));
    }

    public h(String content) {
        this();
        this.c = content;
    }
}
