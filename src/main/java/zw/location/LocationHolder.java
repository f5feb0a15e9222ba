/*
 * A singleton that reads the city under KEY_CITY from Prefs on every call, with no caching, and
 * returns null until something writes that key.
 */
package zw.location;

import zw.prefs.Prefs;

/** The user's city, as the app's location lookup last stored it. */
public final class LocationHolder {
    public static final String KEY_CITY = "location_city";
    private static final LocationHolder INSTANCE = new LocationHolder();

    private LocationHolder() {}

    public static LocationHolder getInstance() {
        return INSTANCE;
    }

    public String getCity() {
        return Prefs.getPrefs().getString(KEY_CITY, null);
    }
}
