/*
 * A received command built with code 8. writeFields appends its public string list c to the
 * superclass bundle data, and readFields restores it.
 */
package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;

import java.util.ArrayList;

public final class m extends ReceivedCommand {
    public ArrayList<String> c;

    public m() {
        super(8);
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected final void writeFields(BundleWrapper commandBundle) {
        super.writeFields(commandBundle);
        commandBundle.put(StringDecryptor.decrypt(""), this.c);
    }

    @Override
    protected final void readFields(BundleWrapper commandBundle) {
        super.readFields(commandBundle);
        // c is overwritten even when the key is absent, and no empty-list default is applied.
        this.c = commandBundle.getStringArrayList(StringDecryptor.decrypt(""));
    }
}
