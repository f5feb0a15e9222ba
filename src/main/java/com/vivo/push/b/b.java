/*
 * Builds an app request command whose type is 2006 or 2007, chosen by the flag. It serializes four
 * strings plus a fixed long 305 into a BundleWrapper after the superclass fields.
 */
package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;

public final class b extends AppRequestCommand {
    public String d;
    public String c;
    private String j;
    private String k;

    public b(boolean flag, String str) {
        // A true flag gives type 2006 and false gives 2007, so b(true, s) hands 2006 and s to the
        // superclass.
        super(flag ? 2006 : 2007, str);
    }

    @Override
    public final void writeFields(BundleWrapper commandBundle) {
        super.writeFields(commandBundle);
        commandBundle.put(StringDecryptor.decrypt(""), this.j);
        // The constant 305 goes out on every write, but readFields never reads it back into a
        // field.
        commandBundle.put(StringDecryptor.decrypt(""), 305L);
        commandBundle.put(StringDecryptor.decrypt(""), this.d);
        commandBundle.put(StringDecryptor.decrypt(""), this.c);
        commandBundle.put(StringDecryptor.decrypt(""), this.k);
    }

    @Override
    public final void readFields(BundleWrapper commandBundle) {
        super.readFields(commandBundle);
        // The strings are read back in the order they were written. j and k are private and are
        // assigned only here.
        this.j = commandBundle.getString(StringDecryptor.decrypt(""));
        this.d = commandBundle.getString(StringDecryptor.decrypt(""));
        this.c = commandBundle.getString(StringDecryptor.decrypt(""));
        this.k = commandBundle.getString(StringDecryptor.decrypt(""));
    }

    @Override
    public final String toString() {
        return new StringBuilder(StringDecryptor.decrypt("")).append(this.type).toString();
    }
}
