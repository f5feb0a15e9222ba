/*
 * Formats byte counts with the platform's short or full size formatter, then wraps the text with
 * BidiFormatter so it displays correctly inside right-to-left text.
 */
package com.app.common.util;

import android.content.Context;
import android.text.format.Formatter;

import androidx.core.text.BidiFormatter;

public class FileSizeFormatter {
    public static String formatShortFileSize(Context context, long sizeBytes) {
        return BidiFormatter.getInstance().unicodeWrap(Formatter.formatShortFileSize(context, sizeBytes));
    }

    public static String formatFileSize(Context context, long sizeBytes) {
        return BidiFormatter.getInstance().unicodeWrap(Formatter.formatFileSize(context, sizeBytes));
    }
}
