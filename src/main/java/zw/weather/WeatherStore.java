/*
 * Looks up the stored text under KEY_PREFIX plus the city, for example weather_Paris, and pairs it
 * with one fixed background; a null city builds the key weather_null.
 */
package zw.weather;

import com.n.notify.R;

import zw.prefs.Prefs;

/** The day's weather of a city, as the app's weather lookup last stored it in the settings store. */
public final class WeatherStore {
    public static final WeatherStore instance = new WeatherStore();
    public static final String KEY_PREFIX = "weather_";

    private WeatherStore() {}

    public WeatherInfo load(String city) {
        return new WeatherInfo(Prefs.getPrefs().getString(KEY_PREFIX + city, null), R.drawable.bg_daily_weather);
    }
}
