/*
 * A process-wide singleton whose getId returns the same constant on every call, with no lookup.
 */
package zw.identity;

/** The ad unit id of a placeholder item; the config names no default unit, so it is empty. */
public final class IdProvider {
    private static final IdProvider instance = new IdProvider();

    public static IdProvider getInstance() {
        return instance;
    }

    public String getId() {
        return "";
    }
}
