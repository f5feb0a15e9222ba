package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.a_2;

public final class j extends s {
    public int c;
    public int d;

    public j() {
        super(12);
        this.c = -1;
        this.d = -1;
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
    }

    @Override
    protected final void c(a_2 commandBundle) {
        super.c(commandBundle);
        this.c = commandBundle.b(StringDecryptor.decrypt(""), this.c);
        this.d = commandBundle.b(StringDecryptor.decrypt(""), this.d);
    }
}
