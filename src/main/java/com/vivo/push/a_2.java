package com.vivo.push;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

/** Wraps a command's Bundle with typed puts and gets. */
public final class a_2 {

    private static final String CLIENT = "client_package";

    public Bundle a;

    public a_2(String packageName, String clientPackage, Bundle bundle) {
        this.a = bundle;
        a(g.PACKAGE, packageName);
        a(CLIENT, clientPackage);
    }

    private a_2(Bundle bundle) {
        this.a = bundle;
    }

    /** The wrapper over the intent's extras, or null without an intent. */
    public static a_2 a(Intent intent) {
        if (intent == null) {
            return null;
        }
        Bundle extras = intent.getExtras();
        return new a_2(extras != null ? extras : new Bundle());
    }

    public final void a(String key, String value) {
        a.putString(key, value);
    }

    public final void a(String key, int value) {
        a.putInt(key, value);
    }

    public final void a(String key, long value) {
        a.putLong(key, value);
    }

    public final void a(String key, Serializable value) {
        a.putSerializable(key, value);
    }

    public final String a(String key) {
        return a.getString(key);
    }

    public final int b(String key, int defaultValue) {
        return a.getInt(key, defaultValue);
    }

    public final long b(String key, long defaultValue) {
        return a.getLong(key, defaultValue);
    }

    public final ArrayList<String> b(String key) {
        return a.getStringArrayList(key);
    }
}
