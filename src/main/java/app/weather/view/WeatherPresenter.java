/*
 * Presenter contract of the weather screen, bound to WeatherView.
 */
package app.weather.view;

import zw.mvp.BasePresenter;

public interface WeatherPresenter extends BasePresenter<WeatherView> {
}
