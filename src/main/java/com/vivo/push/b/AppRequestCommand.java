/*
 * Holds an app request keyed by requestId and appPackage, which is written to and read from a
 * BundleWrapper. Each value written in writeFields is read back in readFields under a matching
 * key, and defaults apply when a key is absent.
 */
package com.vivo.push.b;

import android.text.TextUtils;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;

public class AppRequestCommand extends com.vivo.push.PushCommand {

    public String requestId = null;

    public String appPackage;

    public int g = -1;

    public int h;

    public String i;

    /**
     * Stays -1 until readFields runs; after a read it holds the written long, which is 305 for
     * bundles produced by writeFields here.
     */
    private long c = -1;

    @Override
    protected void writeFields(BundleWrapper commandBundle) {
        commandBundle.put(StringDecryptor.decrypt(""), this.requestId);
        commandBundle.put(StringDecryptor.decrypt(""), this.appPackage);
        // Writes the constant 305L, never the field c; readFields loads that value into c, or 0
        // when the key is missing.
        commandBundle.put(StringDecryptor.decrypt(""), 305L);
        // g starts at -1 and is written as is, but reading a bundle that lacks the key yields 0,
        // not -1.
        commandBundle.put(StringDecryptor.decrypt(""), this.g);
        // optional value, only written when present
        if (!TextUtils.isEmpty(this.i)) {
            commandBundle.put(StringDecryptor.decrypt(""), this.i);
        }
    }

    @Override
    protected void readFields(BundleWrapper commandBundle) {
        this.requestId = commandBundle.getString(StringDecryptor.decrypt(""));
        this.appPackage = commandBundle.getString(StringDecryptor.decrypt(""));
        this.c = commandBundle.getLong(StringDecryptor.decrypt(""), 0L);
        this.g = commandBundle.getInt(StringDecryptor.decrypt(""), 0);
        this.i = commandBundle.getString(StringDecryptor.decrypt(""));
    }

    @Override
    public String toString() {
        // Returns a fixed string that contains no field values.
        return StringDecryptor.decrypt("");
    }

    /**
     * type goes to PushCommand; requestId, g and c keep their initial values until they are set or
     * read.
     */
    public AppRequestCommand(int type, String appPackage) {
        super(type);
        this.appPackage = appPackage;
    }
}
