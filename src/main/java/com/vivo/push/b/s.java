package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.a_2;

public class s extends com.vivo.push.g {
    public String f = null;
    public int g = 0;

    @Override
    protected void c(a_2 commandBundle) {
        this.f = commandBundle.a(StringDecryptor.decrypt(""));
        this.g = commandBundle.b(StringDecryptor.decrypt(""), this.g);
    }

    @Override
    protected void b(a_2 commandBundle) {
        commandBundle.a(StringDecryptor.decrypt(""), this.f);
        commandBundle.a(StringDecryptor.decrypt(""), this.g);
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("");
    }

    public s(int i) {
        super(i);
    }
}
