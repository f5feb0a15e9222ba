package com.vivo.push;

import android.content.Intent;

/** A push command: its type and package, packed into and read back from a Bundle wrapper with the fields of its subclass. */
public abstract class g {

    public static final String TYPE = "command_type";
    public static final String PACKAGE = "package_name";

    public int a;
    public String b;

    public g(int type) {
        this.a = type;
    }

    public final void a(BundleWrapper bundle) {
        bundle.put(TYPE, this.a);
        bundle.put(PACKAGE, this.b);
        b(bundle);
    }

    /** Reads the package and the subclass's fields from an Intent built by {@link #a(BundleWrapper)}. */
    public final void a(Intent intent) {
        BundleWrapper bundle = BundleWrapper.fromIntent(intent);
        this.b = bundle.getString(PACKAGE);
        c(bundle);
    }

    /** Whether the command goes to the app by the second intent and receiver. */
    public boolean a() {
        return false;
    }

    protected abstract void b(BundleWrapper bundle);

    protected abstract void c(BundleWrapper bundle);
}
