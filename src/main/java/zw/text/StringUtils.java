/*
 * Static string helpers; the two trailing parameters of the first three methods are accepted and
 * ignored.
 */
package zw.text;

/** Kotlin string helpers as the converted code calls them (the last two arguments are Kotlin's default mask). */
public final class StringUtils {
    private StringUtils() {}

    public static int indexOf(CharSequence text, String part, int from, boolean ignoreCase, int mask, Object unused) {
        String s = text.toString();
        // The ignore-case path lowercases both strings with the default locale, and the index is
        // taken in the lowercased copy.
        return ignoreCase ? s.toLowerCase().indexOf(part.toLowerCase(), from) : s.indexOf(part, from);
    }

    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object unused) {
        return text.replace(oldValue, newValue);
    }

    public static boolean matches(String text, String prefix, boolean ignoreCase, int mask, Object unused) {
        // Only the first prefix.length() characters are compared, so a prefix longer than the text
        // gives false.
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static Float toFloatOrNull(String text) {
        try {
            // Text that cannot be parsed gives null instead of an exception.
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
