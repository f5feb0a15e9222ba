/*
 * Returns 0 when the command carries an app package name; an empty or null name gives 1005.
 */
package com.vivo.push.util;

import android.text.TextUtils;

/** Checks a tag or alias request before it is forwarded: 0 when it names its app, else the code to report. */
public final class RequestChecker {

    public static int check(com.vivo.push.b.AppRequestCommand command) {
        return TextUtils.isEmpty(command.appPackage) ? 1005 : 0;
    }
}
