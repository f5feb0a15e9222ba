package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;

import java.util.ArrayList;

public final class a extends c {
    private ArrayList<String> c;

    @Override
    public final String toString() {
        return new StringBuilder(StringDecryptor.decrypt("")).append(this.a).toString();
    }

    @Override
    public final void b(BundleWrapper commandBundle) {
        super.b(commandBundle);
        commandBundle.put(StringDecryptor.decrypt(""), this.c);
    }

    @Override
    public final void c(BundleWrapper commandBundle) {
        super.c(commandBundle);
        this.c = commandBundle.getStringArrayList(StringDecryptor.decrypt(""));
    }

    public a(boolean flag, String str, ArrayList<String> arrayList) {
        // the flag picks one of two command types
        super(flag ? 2002 : 2003, str);
        this.c = arrayList;
    }
}
