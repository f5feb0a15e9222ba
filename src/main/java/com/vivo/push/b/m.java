package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.a_2;

import java.util.ArrayList;

public final class m extends s {
    public ArrayList<String> c;

    public m() {
        super(8);
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected final void b(a_2 commandBundle) {
        super.b(commandBundle);
        commandBundle.a(StringDecryptor.decrypt(""), this.c);
    }

    @Override
    protected final void c(a_2 commandBundle) {
        super.c(commandBundle);
        this.c = commandBundle.b(StringDecryptor.decrypt(""));
    }
}
