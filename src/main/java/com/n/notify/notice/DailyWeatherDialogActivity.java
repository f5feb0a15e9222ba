package com.n.notify.notice;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.common.util.ProcessUtils;
import com.b.bgstarter.BgStarter;
import com.vallelia.cleaner.StringDecryptor;
import com.n.notify.R;
import com.n.notify.notice.base.BaseDialogAdActivity;

import org.greenrobot.eventbus.EventBus;

import zw.event.ScenarioEvent;
import zw.runtime.ArgumentChecks;
import zw.runtime.ConstructorMarker;
import zw.location.LocationHolder;
import zw.weather.WeatherStore;
import zw.weather.WeatherInfo;

@Route(
        path = "/dialog/dialogWeather"
)
public final class DailyWeatherDialogActivity extends BaseDialogAdActivity {
    public static final DailyWeatherDialogActivity.DailyWeatherCompanion Companion = new DailyWeatherDialogActivity.DailyWeatherCompanion((ConstructorMarker) null);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daily_weather_dialog;
    }

    @Override
    protected String getScenario() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected void initData() {

        final DailyWeatherDialogActivity activity = this;
        WeatherStore weatherStore = WeatherStore.instance;
        LocationHolder locationHolder = LocationHolder.getInstance();
        String city = locationHolder.getCity();

        WeatherInfo weatherInfo = weatherStore.load(city);
        View view = this.findViewById(R.id.txt_weather_content);
        ((TextView) view).setText(weatherInfo.getContent());
        view = this.findViewById(R.id.img_weather_bg);
        ((ImageView) view).setImageResource(weatherInfo.getBackgroundRes());
        view = this.findViewById(R.id.img_weather_close);
        view.setOnClickListener(clicked -> {
            ArgumentChecks.checkNotNull(activity, StringDecryptor.decrypt(""));
            activity.finish();
        });
        View imgWeather = this.findViewById(R.id.img_weather_bg);
        imgWeather.setOnClickListener(clicked -> {
            ArgumentChecks.checkNotNull(activity, StringDecryptor.decrypt(""));
            ScenarioEvent event = new ScenarioEvent();
            Intent intent = new Intent();
            intent.putExtra(StringDecryptor.decrypt(""), 220043);

            event.setScenario(StringDecryptor.decrypt(""));
            event.setData(intent);
            EventBus.getDefault().post(event);
            activity.finish();
        });
    }

    @Override
    protected void initView() {
        nativeAdContainer = findViewById(R.id.fl_dialog_ad_wrapper);
    }

    public static final void startActivity(Context context) {
        Companion.startActivity(context);
    }

    public static final class DailyWeatherCompanion {
        public final void startActivity(Context context) {
            ArgumentChecks.checkNotNull(context, StringDecryptor.decrypt(""));
            if (!ProcessUtils.isMainProcess(context)) {
                return;
            }
            if (foregroundTracker.getCount() > 0) {
                return;
            }
            BgStarter.startBackgroundActivity(context, StringDecryptor.decrypt(""));
        }

        private DailyWeatherCompanion() {
        }

        public DailyWeatherCompanion(ConstructorMarker marker) {
            this();
        }
    }
}
