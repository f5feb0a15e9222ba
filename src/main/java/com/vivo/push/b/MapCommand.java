/*
 * Command 2012 carries a long code and a string map. writeFields puts both into the wrapper;
 * readFields takes the map straight from the wrapper's underlying Bundle and the code through the
 * wrapper.
 */
package com.vivo.push.b;

import android.os.Bundle;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;

import java.util.HashMap;

public final class MapCommand extends com.vivo.push.PushCommand {
    public long code;
    public HashMap<String, String> extras;

    public MapCommand() {
        super(2012);
    }

    public MapCommand(long code) {
        this();
        this.code = code;
    }

    @Override
    public final void writeFields(BundleWrapper wrapper) {
        wrapper.put(StringDecryptor.decrypt(""), this.extras);
        wrapper.put(StringDecryptor.decrypt(""), this.code);
    }

    @Override
    public final void readFields(BundleWrapper wrapper) {
        String key = StringDecryptor.decrypt("");
        Bundle bundle = wrapper.bundle;
        // A null bundle yields a null map, and a stored value that is not a HashMap makes the cast
        // throw ClassCastException.
        this.extras = (HashMap<String, String>) (bundle == null ? null : bundle.getSerializable(key));
        // Keeps the existing code when the key is missing; for example, a command built with code
        // 7 still holds 7.
        this.code = wrapper.getLong(StringDecryptor.decrypt(""), this.code);
    }

    @Override
    public final String toString() {
        // Unlike most commands here, the text includes the code between two fixed strings.
        return new StringBuilder(StringDecryptor.decrypt("")).append(code).append(StringDecryptor.decrypt("")).toString();
    }
}
