package zw.bean;

/** The forecast that a weather view shows. */
public class ForecastWeather {
}
