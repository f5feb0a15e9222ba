/*
 * One eagerly created instance is reached through getInstance, and the private constructor
 * prevents any other.
 */
package zw.ads;

/** Where the screens that show ads register; nothing in this build asks for them, so none is kept. */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private AdManager() {}

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void register(Object screen) {
    }
}
