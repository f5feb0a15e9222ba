/*
 * The shared constant is computed once, when the class is first loaded, by
 * StringDecryptor.decrypt.
 */
package zw.config;

import com.vallelia.cleaner.StringDecryptor;

/** Names shared by the app's reports. */
public final class ConfigKeys {
    public static final String SOURCE_TAG = StringDecryptor.decrypt("");

    private ConfigKeys() {}
}
