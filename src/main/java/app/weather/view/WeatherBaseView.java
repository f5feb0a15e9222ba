package app.weather.view;

import zw.mvp.BasePresenter;

public interface WeatherBaseView extends BasePresenter<WeatherView> {
}
