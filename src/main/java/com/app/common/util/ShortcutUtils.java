/*
 * Builds a launcher shortcut whose intent opens the given activity in a new task. The intent
 * carries a decrypted action and an extra holding the shortcut id.
 */
package com.app.common.util;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.vallelia.cleaner.StringDecryptor;
import com.kunyu.lib.app_proxy.app.AppProxy;

public class ShortcutUtils {
    public static ShortcutInfo createShortcut(final Class<?> activity, final String shortcutId, final int iconId, final String shortcutLongLabel,
                                              final String shortcutShortLabel, final Class<?> targetClass) {
        ShortcutInfo shortcutInfo = null;

        Intent clickIntent = new Intent(AppProxy.getContext(), activity);
        clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        clickIntent.setAction(StringDecryptor.decrypt(""));
        clickIntent.putExtra(StringDecryptor.decrypt(""), shortcutId);

        // ShortcutInfo exists only from API 25 (N_MR1), so on older devices the method returns
        // null and callers must check the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            shortcutInfo = new ShortcutInfo.Builder(AppProxy.getContext(), shortcutId)
                    .setShortLabel(shortcutShortLabel)
                    .setLongLabel(shortcutLongLabel)
                    .setActivity(new ComponentName(AppProxy.getContext(), targetClass))
                    .setIcon(Icon.createWithResource(AppProxy.getContext(), iconId))
                    .setIntent(clickIntent)
                    .build();
        }

        return shortcutInfo;
    }
}
