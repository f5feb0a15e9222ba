/*
 * Command 2016 adds two int fields, c and d, after ReceivedCommand's fields.
 */
package com.vivo.push.b;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.BundleWrapper;

public final class SettingsCommand extends ReceivedCommand {
    public int c;
    public int d;

    public SettingsCommand() {
        super(2016);
        // Both start at -1 on a new instance.
        this.c = -1;
        this.d = -1;
    }

    @Override
    protected final void writeFields(BundleWrapper commandBundle) {
        super.writeFields(commandBundle);
        commandBundle.put(StringDecryptor.decrypt(""), this.c);
        commandBundle.put(StringDecryptor.decrypt(""), this.d);
    }

    @Override
    protected final void readFields(BundleWrapper commandBundle) {
        super.readFields(commandBundle);
        // The read default differs from the initial value: reading a bundle without these keys
        // sets c and d to 1, not -1.
        this.c = commandBundle.getInt(StringDecryptor.decrypt(""), 1);
        this.d = commandBundle.getInt(StringDecryptor.decrypt(""), 1);
    }
}
