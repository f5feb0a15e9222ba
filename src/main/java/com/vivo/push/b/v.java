package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.a_2;

public abstract class v extends s {
    public String d;
    public long e;

    public v(int commandId) {
        super(commandId);
    }

    @Override
    protected void b(a_2 wrapper) {
        super.b(wrapper);
        wrapper.a(StringDecryptor.decrypt(""), this.d);
        wrapper.a(StringDecryptor.decrypt(""), this.e);
    }

    @Override
    protected void c(a_2 wrapper) {
        super.c(wrapper);
        this.d = wrapper.a(StringDecryptor.decrypt(""));
        this.e = wrapper.b(StringDecryptor.decrypt(""), -1L);
    }
}
