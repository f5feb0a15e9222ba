/*
 * Puts plain text on the system clipboard through one shared instance, which the private
 * constructor keeps as the only object.
 */
package com.app.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.vallelia.cleaner.StringDecoder;

public final class ClipboardHelper {
    public static final ClipboardHelper instance = new ClipboardHelper();

    private ClipboardHelper() {
    }

    public final void copyText(Context context, String text) {
        Object service = context.getSystemService(StringDecoder.decode(""));
        // A null service lookup sets no clip and throws a NullPointerException instead of failing
        // silently.
        if (service != null) {
            ClipboardManager clipboardManager = (ClipboardManager) service;
            ClipData clip = ClipData.newPlainText(StringDecoder.decode(""), text);
            clipboardManager.setPrimaryClip(clip);
            return;
        }
        throw new NullPointerException(StringDecoder.decode(""));
    }
}
