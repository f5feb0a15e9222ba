/*
 * Gives a Bundle typed put and get methods, so push commands can write their fields into, and read
 * them back from, either a fresh Bundle or an Intent's extras.
 */
package com.vivo.push;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

/** Wraps a command's Bundle with typed puts and gets. */
public final class BundleWrapper {

    private static final String CLIENT = "client_package";

    public Bundle bundle;

    /**
     * Records the package and the client package at once, so every bundle built this way carries
     * both before a command adds its own fields.
     */
    public BundleWrapper(String packageName, String clientPackage, Bundle bundle) {
        this.bundle = bundle;
        put(PushCommand.PACKAGE, packageName);
        put(CLIENT, clientPackage);
    }

    private BundleWrapper(Bundle bundle) {
        this.bundle = bundle;
    }

    /** The wrapper over the intent's extras, or null without an intent. */
    public static BundleWrapper fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        Bundle extras = intent.getExtras();
        // An intent without extras gets an empty Bundle, so readers see default values. That
        // Bundle isn't attached to the intent, so a caller that writes into it must put it back
        // with putExtras, as CommandSender does.
        return new BundleWrapper(extras != null ? extras : new Bundle());
    }

    public final void put(String key, String value) {
        bundle.putString(key, value);
    }

    public final void put(String key, int value) {
        bundle.putInt(key, value);
    }

    public final void put(String key, long value) {
        bundle.putLong(key, value);
    }

    public final void put(String key, Serializable value) {
        bundle.putSerializable(key, value);
    }

    public final String getString(String key) {
        return bundle.getString(key);
    }

    /**
     * The default is returned when the key is absent; the long getter works the same way.
     */
    public final int getInt(String key, int defaultValue) {
        return bundle.getInt(key, defaultValue);
    }

    public final long getLong(String key, long defaultValue) {
        return bundle.getLong(key, defaultValue);
    }

    public final ArrayList<String> getStringArrayList(String key) {
        return bundle.getStringArrayList(key);
    }
}
