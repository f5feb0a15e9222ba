package zw.text;

/** Kotlin string helpers as the converted code calls them (the last two arguments are Kotlin's default mask). */
public final class StringUtils {
    private StringUtils() {}

    public static int indexOf(CharSequence text, String part, int from, boolean ignoreCase, int mask, Object unused) {
        String s = text.toString();
        return ignoreCase ? s.toLowerCase().indexOf(part.toLowerCase(), from) : s.indexOf(part, from);
    }

    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object unused) {
        return text.replace(oldValue, newValue);
    }
}
