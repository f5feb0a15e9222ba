/*
 * Reports lock-screen and screen-power state by looking up the KeyguardManager and PowerManager
 * system services; any exception from the query is reported as false.
 */
package com.app.common.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import com.vallelia.cleaner.StringDecryptor;

public class DeviceStateUtils {
    public static boolean isKeyguardLocked(final Context context) {
        final KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(StringDecryptor.decrypt(""));
        try {
            // If the service lookup returned null, the NullPointerException is thrown inside the
            // try and becomes false.
            return keyguardManager.isKeyguardLocked();
        } catch (final Exception e) {
            return false;
        }
    }

    public static boolean isScreenOn(Context context) {
        final PowerManager pm = (PowerManager) context.getSystemService(StringDecryptor.decrypt(""));
        try {
            return pm.isScreenOn();
        } catch (final Exception e) {
            return false;
        }
    }
}
