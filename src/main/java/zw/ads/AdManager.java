package zw.ads;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Knows the screens that show ads; holds them weakly, so a closed screen is dropped. */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private final Set<Object> screens = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private AdManager() {}

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void register(Object screen) {
        screens.add(screen);
    }
}
