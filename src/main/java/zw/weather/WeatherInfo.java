/*
 * An immutable pair made of weather text and a drawable resource id; WeatherStore passes null text
 * when nothing is stored.
 */
package zw.weather;

/** What the daily weather dialog shows: the day's weather text and its picture. */
public final class WeatherInfo {
    private final String content;
    private final int backgroundRes;

    public WeatherInfo(String content, int backgroundRes) {
        this.content = content;
        this.backgroundRes = backgroundRes;
    }

    public String getContent() {
        return content;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }
}
