/*
 * Builds styled text by joining decrypted markup fragments around the number and the string
 * resource for id, then parsing the result with Html.fromHtml.
 */
package com.app.common.util;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import androidx.annotation.StringRes;

import com.vallelia.cleaner.StringDecryptor;

public class HtmlUtils {
    public static Spanned formatHtml(Context context, int num, @StringRes int id) {
        return Html.fromHtml(StringDecryptor.decrypt("") + num + StringDecryptor.decrypt("") + context.getString(id) +StringDecryptor.decrypt(""));
    }

}
