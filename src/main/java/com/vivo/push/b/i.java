/*
 * A received command that carries three strings and takes its int code from the caller.
 * writeFields and readFields add these strings to the superclass bundle data in the fixed order c,
 * e, d.
 */
package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;

public final class i extends ReceivedCommand {
    private String e;
    public String d;
    public String c;

    /**
     * The int goes unchanged to the ReceivedCommand constructor, whereas the sibling classes fix
     * this value.
     */
    public i(int i) {
        super(i);
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected final void writeFields(BundleWrapper commandBundle) {
        super.writeFields(commandBundle);
        commandBundle.put(StringDecryptor.decrypt(""), this.c);
        commandBundle.put(StringDecryptor.decrypt(""), this.e);
        commandBundle.put(StringDecryptor.decrypt(""), this.d);
    }

    @Override
    protected final void readFields(BundleWrapper commandBundle) {
        super.readFields(commandBundle);
        this.c = commandBundle.getString(StringDecryptor.decrypt(""));
        // e is private and is set only here, so its value always comes from the bundle being read.
        this.e = commandBundle.getString(StringDecryptor.decrypt(""));
        this.d = commandBundle.getString(StringDecryptor.decrypt(""));
    }
}
