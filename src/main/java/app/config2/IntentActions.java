/*
 * Holds intent action names as constants; the class cannot be instantiated.
 */
package app.config2;

/** Action suffixes of the app's own intents (prefixed with the package name). */
public final class IntentActions {
    public static final String APK_REMIND = "apk_remind";

    private IntentActions() {}
}
