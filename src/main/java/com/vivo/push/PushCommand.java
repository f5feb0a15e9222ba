/*
 * Packs a command into a BundleWrapper as its type, its package and then the subclass's own
 * fields. It reads the package and those fields back from an Intent's extras.
 */
package com.vivo.push;

import android.content.Intent;

/** A push command: its type and package, packed into and read back from a Bundle wrapper with the fields of its subclass. */
public abstract class PushCommand {

    public static final String TYPE = "command_type";
    public static final String PACKAGE = "package_name";

    public int type;
    public String packageName;

    public PushCommand(int type) {
        this.type = type;
    }

    public final void writeTo(BundleWrapper bundle) {
        bundle.put(TYPE, this.type);
        bundle.put(PACKAGE, this.packageName);
        // Subclass fields are written after the common keys, so a subclass key equal to TYPE or
        // PACKAGE would replace them.
        writeFields(bundle);
    }

    /** Reads the package and the subclass's fields from an Intent built by {@link #writeTo(BundleWrapper)}. */
    public final void readFrom(Intent intent) {
        // The intent must not be null, because fromIntent returns null for it and the next line
        // uses the result. The type isn't read back, since the constructor already set it.
        BundleWrapper bundle = BundleWrapper.fromIntent(intent);
        this.packageName = bundle.getString(PACKAGE);
        readFields(bundle);
    }

    /** Whether the command goes to the app by the second intent and receiver. */
    public boolean usesSecondReceiver() {
        // Defaults to the first intent and receiver; CommandSender reads this to choose its bind
        // action and receiver class.
        return false;
    }

    protected abstract void writeFields(BundleWrapper bundle);

    protected abstract void readFields(BundleWrapper bundle);
}
