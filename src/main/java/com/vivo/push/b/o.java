package com.vivo.push.b;

import android.text.TextUtils;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;
import com.vivo.push.model.UnvarnishedMessage;

public final class o extends v {
    protected UnvarnishedMessage c;

    public o() {
        super(3);
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected final void writeFields(BundleWrapper commandBundle) {
        super.writeFields(commandBundle);
        commandBundle.put(StringDecryptor.decrypt(""), this.c.unpackToJson());
    }

    @Override
    protected final void readFields(BundleWrapper commandBundle) {
        super.readFields(commandBundle);
        String string = commandBundle.getString(StringDecryptor.decrypt(""));
        if (!TextUtils.isEmpty(string)) {
            this.c = new UnvarnishedMessage(string);
            this.c.setMsgId(this.e);
        }
    }

    public final String b() {
        if (this.c == null) {
            return null;
        }
        return this.c.unpackToJson();
    }

    public final UnvarnishedMessage c() {
        return this.c;
    }
}
