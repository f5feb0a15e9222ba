/*
 * Display callbacks for a weather screen: a loading tip shown and hidden, live or forecast
 * weather, and an empty state.
 */
package app.weather.view;

import zw.bean.ForecastWeather;
import zw.bean.LiveWeather;
import zw.mvp.BaseView;

public interface WeatherView extends BaseView {

    void showLoading(String tip);

    void hideLoading();

    void showLiveWeather(LiveWeather liveWeather);

    void showForecastWeather(ForecastWeather forecast);

    void showNoData();
}
