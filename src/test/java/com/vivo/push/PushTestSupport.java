/*
 * Shared fixtures for the push tests: a fake push service package placed in Robolectric's package
 * manager, a drain of the service intents the code under test started, and a PushMessageCallback
 * that turns every call into a line of text. Tests install the service first, run the code, then
 * call forwarded(); each call consumes what it returns, so a test reads it once and indexes into
 * the list. Recorder's event strings are what tests compare with, so their format is part of the
 * assertions.
 */
package com.vivo.push;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.PushMessageCallback;
import com.vivo.push.util.PushServiceFinder;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Test support: a push service installed on the device, the commands forwarded to it, and a callback that records. */
public final class PushTestSupport {

    /**
     * Package name of the fake push service; tests compare a forwarded intent's target package
     * with it.
     */
    public static final String SERVICE = "com.example.pushservice";

    /**
     * Robolectric builds a fresh application for every test, so package manager and preference
     * state set through it does not carry over.
     */
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void installPushService(boolean enabled) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = SERVICE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = SERVICE;
        // The enabled flag decides which path a sent command takes; PushCommandTest covers both
        // values.
        info.applicationInfo.enabled = enabled;
        shadowOf(app().getPackageManager()).installPackage(info);
        ComponentName service = new ComponentName(SERVICE, SERVICE + ".Service");
        shadowOf(app().getPackageManager()).addServiceIfNotPresent(service);
        // The service is found only through this intent filter, so queries for
        // PushServiceFinder.SERVICE_ACTION resolve to it.
        shadowOf(app().getPackageManager()).addIntentFilterForService(service, new IntentFilter(PushServiceFinder.SERVICE_ACTION));
    }

    /** The intents started so far: the commands handed on. */
    public static List<Intent> forwarded() {
        List<Intent> intents = new ArrayList<>();
        // getNextStartedService removes the intent it returns and gives null once none remain, so
        // the loop empties the queue and a later call sees only newer starts.
        for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; ) {
            intents.add(intent);
        }
        return intents;
    }

    /** The code of a forwarded report (command 2012), under the report's own (hidden) key. */
    public static long reportedCode(Intent intent) {
        // Falls back to -1 when the extra is absent, a value no test expects, so a missing code
        // fails the comparison.
        return intent.getLongExtra(StringDecryptor.decrypt(""), -1L);
    }

    public static final class Recorder implements PushMessageCallback {
        public final List<String> events = new ArrayList<>();

        @Override
        public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
            // Each event is a kind word plus one message field; a pass-through whose target
            // content is hello records "message hello".
            events.add("message " + message.getTragetContent());
        }

        @Override
        public boolean onNotificationMessageArrived(Context context, UPSNotificationMessage message) {
            events.add("arrived " + message.getTitle());
            return false;
        }

        @Override
        public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
            events.add("clicked " + message.getMsgId());
        }

        @Override
        public boolean isAllowNet(Context context) {
            return false;
        }

        /**
         * Lists are joined through List.toString, so alias [alias1] with no failures and request
         * id request1 records "setAlias 0 [alias1] [] request1".
         */
        private void record(String event, int code, List<String> items, List<String> failed, String requestId) {
            events.add(event + " " + code + " " + items + " " + failed + " " + requestId);
        }

        @Override
        public void onSetTags(Context context, int code, List<String> tags, List<String> failed, String requestId) {
            record("setTags", code, tags, failed, requestId);
        }

        @Override
        public void onDelTags(Context context, int code, List<String> tags, List<String> failed, String requestId) {
            record("delTags", code, tags, failed, requestId);
        }

        @Override
        public void onSetAlias(Context context, int code, List<String> aliases, List<String> failed, String requestId) {
            record("setAlias", code, aliases, failed, requestId);
        }

        @Override
        public void onDelAlias(Context context, int code, List<String> aliases, List<String> failed, String requestId) {
            record("delAlias", code, aliases, failed, requestId);
        }
    }
}
