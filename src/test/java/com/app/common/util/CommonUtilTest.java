/*
 * Covers the common utility classes one small behaviour at a time under Robolectric. These include
 * date formatting and ranges, size text, hex and file digests, HTML formatting, range matching,
 * the long animator, permission and notification checks, launching settings screens and URIs,
 * status bar tint, shortcuts, device readings, meta-data, counters and LazyValue. Where output
 * depends on locale or display density, the expected value is computed with the same platform API,
 * so the checks do not rely on a fixed device setup.
 */
package com.app.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.graphics.Color;
import android.net.Uri;

import com.express.speed.booster.cn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import core.Prefs.Settings;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void datesFormatAndRangesIncludeTheirEnds() {
        // The expected text uses the same pattern and the default locale, so this checks the
        // formatting path and not one fixed calendar date.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(0)),
                DateUtil.formatDateWithPattern(0, "yyyy-MM-dd"));
        Date start = new Date(1000), end = new Date(3000);
        assertTrue(DateUtil.isBetweenDates(new Date(2000), start, end));
        // The end date itself counts as inside the range.
        assertTrue(DateUtil.isBetweenDates(new Date(3000), start, end));
        assertFalse(DateUtil.isBetweenDates(new Date(4000), start, end));
        // With a null start, 4000 counts as between even though it lies after end.
        assertTrue(DateUtil.isBetweenDates(new Date(4000), null, end));
    }

    @Test
    public void sizesHashesHtmlAndRanges() {
        assertTrue(FileSizeFormatter.formatShortFileSize(app, 2048).contains("2"));
        assertEquals("01ab", HashUtils.toHex(new byte[]{1, (byte) 0xab}));
        // An empty array gives null rather than an empty string, and digestFile on a directory
        // also gives null.
        assertNull(HashUtils.toHex(new byte[0]));
        assertNull(HashUtils.digestFile(app.getFilesDir()));
        // The number is placed directly before the string resource's text in the result.
        assertEquals("7" + app.getString(R.string.app_name), HtmlUtils.formatHtml(app, 7, R.string.app_name).toString());
        assertTrue(RangeMatcher.matchesRange(5, "5"));
        assertFalse(RangeMatcher.matchesRange(5, "6"));
        // Text that is not a number, or is empty, gives false rather than throwing.
        assertFalse(RangeMatcher.matchesRange(5, "five"));
        assertFalse(RangeMatcher.matchesRange(5, ""));
    }

    @Test
    public void counterAnimatesToItsLatestTarget() {
        List<Long> values = new ArrayList<>();
        LongValueAnimator animator = new LongValueAnimator();
        animator.setListener(values::add);
        animator.animateTo(100);
        // The second target replaces the first; after 20 steps of 100 ms (2 seconds of main-looper
        // time), the last value reported is 250.
        animator.animateTo(250);
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertEquals(Long.valueOf(250), values.get(values.size() - 1));
    }

    @Test
    public void permissionsAndNotificationsFollowTheSystem() {
        String[] camera = {Manifest.permission.CAMERA};
        assertFalse(PermissionUtils.hasPermissions(app, camera));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(PermissionUtils.hasPermissions(app, camera));
        // A null context reports that the permission is not held, rather than throwing.
        assertFalse(PermissionUtils.hasPermissions(null, camera));

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertTrue(NotificationSettings.isNotificationEnabled(app));
        shadowOf(manager).setNotificationsEnabled(false);
        assertFalse(NotificationSettings.isNotificationEnabled(app));
    }

    @Test
    public void cancelNotificationRemovesTheAppsNotice() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        manager.notify("", 24765, new Notification());
        manager.notify("", 1, new Notification());
        // Of the two notifications, cancelNotification is expected to remove exactly one.
        NotificationHelper.cancelNotification(app);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void settingsScreensAndUrisAreOpened() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NotificationSettings.openNotificationSettings(activity, 5);
        assertEquals(5, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // Clears earlier started activities, so the checks below see only what openUri starts.
        shadowOf(app).clearNextStartedActivities();
        Uri uri = Uri.parse("https://example.invalid/");
        UriOpener.instance.openUri(activity, uri);
        // When nothing resolves the VIEW intent, openUri starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
        // Once an activity resolves the intent, openUri starts an ACTION_VIEW intent carrying the
        // same URI.
        UriOpener.instance.openUri(activity, uri);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(uri, started.getData());
    }

    @Test
    public void statusBarTintAndShortcut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StatusBarUtil.setStatusBarColor(activity, Color.RED, 0);
        assertEquals(Color.RED, activity.getWindow().getStatusBarColor());
        StatusBarUtil.setStatusBarColor(activity, Color.WHITE, 255);
        // Alpha 0 leaves red unchanged, and alpha 255 turns white fully black, which fits a blend
        // toward black weighted by alpha out of 255.
        assertEquals(Color.BLACK, activity.getWindow().getStatusBarColor());

        ShortcutInfo shortcut = ShortcutUtils.createShortcut(Activity.class, "clean", R.drawable.icon_cache_file,
                "Clean the phone", "Clean", Activity.class);
        assertEquals("clean", shortcut.getId());
        assertEquals("Clean", shortcut.getShortLabel());
    }

    @Test
    public void deviceFacts() {
        float density = app.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(10 * density), ScreenUtils.toPixels(10));
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, ScreenUtils.getScreenWidth());
        assertFalse(DeviceStateUtils.isKeyguardLocked(app));
        // A delta of 0 requires this exact value, not a nearby one.
        assertEquals(-1E06, CpuTemperatureReader.getTemperature(), 0);
        assertTrue(MemoryStorageInfo.getTotalStorage() >= MemoryStorageInfo.getUsedStorage());
    }

    @Test
    public void metaDataAndCounters() {
        AppMetaDataWriter.putMetaData("channel", "store");
        // putMetaData writes into the application's ApplicationInfo meta-data bundle, so the value
        // can be read back through getApplicationInfo.
        assertEquals("store", app.getApplicationInfo().metaData.getString("channel"));

        CounterIntentHandler.incrementExtraCounter(new Intent());
        // An intent without the extra leaves the counter keyed "0" at zero, while an int extra of
        // 3 increments the counter keyed "3".
        assertEquals(0, Settings.getInt("0"));
        CounterIntentHandler.incrementExtraCounter(new Intent().putExtra("", 3));
        assertTrue(Settings.getInt("3") > 0);
    }

    @Test
    public void lazyValueIsCreatedOnce() {
        int[] created = {0};
        LazyValue<Object> value = new LazyValue<Object>() {
            @Override
            protected Object create() {
                created[0]++;
                return new Object();
            }
        };
        assertNotNull(value.get());
        // Repeated calls return the same instance and create runs only once, so the first get
        // caches its result.
        assertTrue(value.get() == value.get());
        assertEquals(1, created[0]);
    }
}
