package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.a_2;

import java.util.ArrayList;

public final class t extends s {
    public ArrayList<String> c;
    public ArrayList<String> d;
    {
        this.c = null;
        this.d = null;
    }

    public t(int commandId) {
        super(commandId);
    }

    @Override
    protected final void b(a_2 wrapper) {
        super.b(wrapper);
        wrapper.a(StringDecryptor.decrypt(""), this.c);
        wrapper.a(StringDecryptor.decrypt(""), this.d);
    }

    @Override
    protected final void c(a_2 wrapper) {
        super.c(wrapper);
        this.c = wrapper.b(StringDecryptor.decrypt(""));
        this.d = wrapper.b(StringDecryptor.decrypt(""));
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("");
    }
}
