/*
 * Holds a two-entry permission list built from decrypted names and checks permissions through
 * EasyPermissions, returning false without calling the library when the context is null.
 */
package com.app.common.util;

import android.content.Context;

import com.vallelia.cleaner.StringDecryptor;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionUtils {
    public static final String[] permissions = new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    public static boolean hasPermissions(Context context, String[] perms) {
        if (context != null) {
            return EasyPermissions.hasPermissions(context, perms);
        }
        return false;
    }
}
