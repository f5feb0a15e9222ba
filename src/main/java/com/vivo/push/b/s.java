package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;

public class s extends com.vivo.push.PushCommand {
    public String f = null;
    public int g = 0;

    @Override
    protected void readFields(BundleWrapper commandBundle) {
        this.f = commandBundle.getString(StringDecryptor.decrypt(""));
        this.g = commandBundle.getInt(StringDecryptor.decrypt(""), this.g);
    }

    @Override
    protected void writeFields(BundleWrapper commandBundle) {
        commandBundle.put(StringDecryptor.decrypt(""), this.f);
        commandBundle.put(StringDecryptor.decrypt(""), this.g);
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("");
    }

    public s(int i) {
        super(i);
    }
}
