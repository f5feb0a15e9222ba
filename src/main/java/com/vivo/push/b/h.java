package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;

public final class h extends com.vivo.push.PushCommand {
    private String c;

    public h() {
        super(2013);
    }

    @Override
    protected final void writeFields(BundleWrapper commandBundle) {
        commandBundle.put(StringDecryptor.decrypt(""), this.c);
    }

    @Override
    protected final void readFields(BundleWrapper commandBundle) {
        this.c = commandBundle.getString(StringDecryptor.decrypt(""));
    }

    public h(String content) {
        this();
        this.c = content;
    }
}
