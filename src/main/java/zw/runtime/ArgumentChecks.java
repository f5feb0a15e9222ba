package zw.runtime;

/** Null-safe checks used by the code's converted classes. */
public final class ArgumentChecks {

    private ArgumentChecks() {}

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static void checkNotNull(Object value) {
        checkNotNull(value, null);
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }
}
