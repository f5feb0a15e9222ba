/*
 * A received command built with code 7 that holds a string c, an int d and a boolean e.
 * writeFields stores c and d through BundleWrapper's put methods but writes e straight into the
 * wrapper's Bundle. readFields mirrors this and reads e from that Bundle.
 */
package com.vivo.push.b;

import android.os.Bundle;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;

public final class n extends ReceivedCommand {
    public int d;
    public boolean e;
    public String c;

    public n() {
        super(7);
        // A new command carries d as 0 and e as false until the caller sets them.
        this.d = 0;
        this.e = false;
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected final void writeFields(BundleWrapper commandBundle) {
        super.writeFields(commandBundle);
        commandBundle.put(StringDecryptor.decrypt(""), this.c);
        commandBundle.put(StringDecryptor.decrypt(""), this.d);
        // the flag goes straight into the backing Bundle, created on first use
        String key = StringDecryptor.decrypt("");
        boolean flag = this.e;
        if (commandBundle.bundle == null) {
            commandBundle.bundle = new Bundle();
        }
        commandBundle.bundle.putBoolean(key, flag);
    }

    @Override
    protected final void readFields(BundleWrapper commandBundle) {
        super.readFields(commandBundle);
        this.c = commandBundle.getString(StringDecryptor.decrypt(""));
        // A missing int key yields 0, which matches the constructor default.
        this.d = commandBundle.getInt(StringDecryptor.decrypt(""), 0);
        String key = StringDecryptor.decrypt("");
        Bundle bundle = commandBundle.bundle;
        // A wrapper with no backing Bundle yields false here instead of throwing.
        this.e = bundle != null ? bundle.getBoolean(key, false) : false;
    }
}
