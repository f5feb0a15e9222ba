/*
 * Drives the notice dialog activities under Robolectric and checks their texts, ad container,
 * buttons and the scenario events they post. Around each test the class registers itself on the
 * default EventBus, so every ScenarioEvent a dialog posts lands in events. Assertions compare the
 * size of that list before and after a click. open builds an activity with an empty intent through
 * its full lifecycle, and text reads a TextView by id.
 */
package com.n.notify.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.n.notify.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import core.Prefs.Settings;
import zw.event.ScenarioEvent;
import zw.location.LocationHolder;
import zw.prefs.Prefs;
import zw.weather.WeatherStore;

@RunWith(RobolectricTestRunner.class)
public class NoticeDialogsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new instance for each test, so this list starts empty in every test.
     */
    private final List<ScenarioEvent<?>> events = new ArrayList<>();

    /**
     * The method is public and annotated with Subscribe so EventBus can find it. By default
     * EventBus calls it on the posting thread, here the test thread, so an event is recorded
     * before performClick returns.
     */
    @Subscribe
    public void onScenario(ScenarioEvent<?> event) {
        events.add(event);
    }

    @Before
    public void register() {
        // Registration has to come before any dialog opens, because events posted earlier are not
        // seen by this subscriber.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // Unregistering stops this instance from staying on the shared default bus and receiving
        // events from later tests.
        EventBus.getDefault().unregister(this);
    }

    private static <T extends Activity> T open(Class<T> type) {
        // setup runs create, start, postCreate, resume and visible, so the views are laid out and
        // clickable when the activity is returned.
        return Robolectric.buildActivity(type, new Intent()).setup().get();
    }

    private static String text(Activity activity, int id) {
        // Throws NullPointerException if the layout lacks the id, and ClassCastException if the
        // view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void commonDialogsShowTheirTextsAskForAnAdAndCloseOnTheirButtons() {
        // These dialogs share a layout with a message, an ad wrapper and a go button; each click
        // on that button must post exactly one scenario event and finish the dialog.
        Class<?>[] posting = {LowPowerActivity.class, EnoughPowerActivity.class, BatteryOptimizationDialogActivity.class,
                JunkDialogActivity.class, WxDialogActivity.class, WifiActivity.class};
        for (Class<?> type : posting) {
            Activity dialog = open(type.asSubclass(Activity.class));
            assertFalse(type.getSimpleName(), text(dialog, R.id.tv_black).isEmpty());
            // no ad comes (the request waits for the native ads): the container is hidden
            assertEquals(View.GONE, dialog.findViewById(R.id.fl_dialog_ad_wrapper).getVisibility());
            // Taking the count first means each dialog is checked for its own single event,
            // whatever the earlier dialogs in the loop posted.
            int before = events.size();
            dialog.findViewById(R.id.btn_go).performClick();
            assertEquals(type.getSimpleName(), before + 1, events.size());
            assertTrue(dialog.isFinishing());
        }
        // Opened with an empty intent, these two dialogs must show exactly these resource strings.
        assertEquals(app.getString(R.string.wifi_connected_no_name), text(open(WifiActivity.class), R.id.tv_black));
        assertEquals(app.getString(R.string.low_power_please_charge), text(open(LowPowerActivity.class), R.id.tv_black));

        // Guide dialogs have both a cancel button and a close icon. Each is tested on a fresh
        // instance, because the first click already finishes the activity.
        Class<?>[] guides = {BoostGuideActivity.class, CpuGuideActivity.class, CpuCoolingDialogActivity.class,
                JunkDialogActivity.class, WxDialogActivity.class};
        for (Class<?> type : guides) {
            Activity dialog = open(type.asSubclass(Activity.class));
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_cancel).getVisibility());
            dialog.findViewById(R.id.btn_cancel).performClick();
            assertTrue(type.getSimpleName(), dialog.isFinishing());
            Activity closed = open(type.asSubclass(Activity.class));
            closed.findViewById(R.id.iv_close).performClick();
            assertTrue(type.getSimpleName(), closed.isFinishing());
        }
        assertEquals(app.getString(R.string.your_phone_temp_high), text(open(CpuGuideActivity.class), R.id.tv_black));
        assertEquals(app.getString(R.string.x_days_not_clean_phone, 1), text(open(JunkDialogActivity.class), R.id.tv_black));
    }

    @Test
    public void guideButtonsStartTheAppsService() {
        Activity dialog = open(BoostGuideActivity.class);
        dialog.findViewById(R.id.btn_go).performClick();
        // getNextStartedService removes and returns the oldest recorded startService intent, so
        // null would mean the go button started no service.
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        // Only the target package is checked, not the component, so starting any service in this
        // app passes.
        assertEquals(app.getPackageName(), service.getPackage());
    }

    @Test
    public void chargeReportRatesTheChargeAndItsButtonPostsTheScenario() {
        Activity dialog = open(ChargeStatusActivity.class);
        // a minute of charging, no count: a poor charge
        assertEquals(app.getString(R.string.charge_quality_bad), text(dialog, R.id.tv_charge_quality));
        // hour_minutes is filled with 0 hours and 1 minute, which matches the one minute of
        // charging noted above.
        assertEquals(app.getString(R.string.hour_minutes, 0, 1), text(dialog, R.id.tv_charge_time));
        dialog.findViewById(R.id.rl_btn).performClick();
        // events starts empty in this test, so a size of 1 means the button posted exactly once.
        assertEquals(1, events.size());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void weatherDialogShowsTheCitysWeatherAndItsPictureLeadsOn() {
        // The city is stored and then the weather text under KEY_PREFIX plus that same city name;
        // the dialog shows the text only if the two keys agree.
        Prefs.getPrefs().putString(LocationHolder.KEY_CITY, "Hangzhou");
        Prefs.getPrefs().putString(WeatherStore.KEY_PREFIX + "Hangzhou", "Sunny, 24°");
        Activity dialog = open(DailyWeatherDialogActivity.class);
        assertEquals("Sunny, 24°", text(dialog, R.id.txt_weather_content));
        dialog.findViewById(R.id.img_weather_bg).performClick();
        assertEquals(1, events.size());
        // The posted event carries an Intent as its data.
        assertTrue(events.get(0).getData() instanceof Intent);
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void scanDialogsRunTheirAnimationAndShowTheResult() {
        // Five fake running processes, with pids 1000 to 1004, are handed to the ActivityManager
        // shadow for the scan dialogs to read.
        List<ActivityManager.RunningAppProcessInfo> running = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            running.add(new ActivityManager.RunningAppProcessInfo("app" + i, 1000 + i, null));
        }
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setProcesses(running);
        Class<?>[] types = {AutoBoosterActivity.class, NotificationBoostActivity.class, WifiBoostDialogActivity.class,
                NotificationBatteryActivity.class, NewLowPowerActivity.class};
        for (Class<?> type : types) {
            Activity dialog = open(type.asSubclass(Activity.class));
            assertFalse(type.getSimpleName(), text(dialog, R.id.tv_scan).isEmpty());
            // Advances the main looper by four seconds, so the scan animation and its delayed
            // tasks finish and the result layout is shown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_result).getVisibility());
            assertFalse(type.getSimpleName(), text(dialog, R.id.tv_number).isEmpty());
            dialog.findViewById(R.id.btn_go).performClick();
            assertTrue(dialog.isFinishing());
        }
        // Each of the five dialog types posts once on its go click, which gives five events.
        assertEquals(5, events.size());
        assertEquals(app.getString(R.string.battery_low), text(open(NewLowPowerActivity.class), R.id.tv_scan));
        // the battery scan counts one app per running process
        Activity battery = open(NotificationBatteryActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The five processes set above give a count of 5.
        assertEquals("5", text(battery, R.id.tv_number));
        Activity wifi = open(WifiBoostDialogActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(app.getString(R.string.wifi_boost_done), text(wifi, R.id.tv_desc));
    }

    @Test
    public void batteryAndBoostNoticesCountTheirShowings() {
        // The counter is read as a difference, so any earlier value does not matter; both notice
        // types must raise the same key, once per opening.
        int before = Settings.getInt(com.n.notify.notice.base.BaseNewDialogActivity.SEND_NUM_KEY);
        open(NotificationBatteryActivity.class);
        open(NotificationBatteryActivity.class);
        open(NotificationBoostActivity.class);
        assertEquals(before + 3, Settings.getInt(com.n.notify.notice.base.BaseNewDialogActivity.SEND_NUM_KEY));
    }
}
