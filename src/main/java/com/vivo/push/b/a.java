/*
 * Holds a list of strings next to the app request data the superclass keeps. writeFields adds the
 * list to a BundleWrapper after the superclass fields, and readFields restores it in the same
 * order.
 */
package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;

import java.util.ArrayList;

public final class a extends AppRequestCommand {
    private ArrayList<String> c;

    @Override
    public final String toString() {
        return new StringBuilder(StringDecryptor.decrypt("")).append(this.type).toString();
    }

    @Override
    public final void writeFields(BundleWrapper commandBundle) {
        super.writeFields(commandBundle);
        commandBundle.put(StringDecryptor.decrypt(""), this.c);
    }

    @Override
    public final void readFields(BundleWrapper commandBundle) {
        super.readFields(commandBundle);
        // The list is replaced by whatever the bundle returns for that key. No empty-list default
        // is applied.
        this.c = commandBundle.getStringArrayList(StringDecryptor.decrypt(""));
    }

    public a(boolean flag, String str, ArrayList<String> arrayList) {
        // the flag picks one of two command types
        super(flag ? 2002 : 2003, str);
        this.c = arrayList;
    }
}
