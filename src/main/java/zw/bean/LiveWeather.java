package zw.bean;

/** The current weather that a weather view shows. */
public class LiveWeather {
}
