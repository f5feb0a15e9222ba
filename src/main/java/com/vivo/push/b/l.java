package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.a_2;

public final class l extends s {
    public int c;
    public int d;

    public l() {
        super(2016);
        this.c = -1;
        this.d = -1;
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
        this.c = commandBundle.b(StringDecryptor.decrypt(""), 1);
        this.d = commandBundle.b(StringDecryptor.decrypt(""), 1);
    }
}
