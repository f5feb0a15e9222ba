/*
 * Drives CommandDispatcher and individual command handlers with intents shaped like those the push
 * service sends, then checks three outputs: the service intents forwarded back (acknowledgements
 * and reports, read through reportedCode), the events in a Recorder set as the dispatcher's
 * callback, and local state such as the kept alias, shared preferences and shown notifications.
 * Every test starts with an enabled push service installed, so forwarding finds a target. Tests
 * that check callback events first run the main looper's queued tasks with idle().
 */
package com.vivo.push.sdk;

import static com.vivo.push.PushTestSupport.app;
import static com.vivo.push.PushTestSupport.forwarded;
import static com.vivo.push.PushTestSupport.installPushService;
import static com.vivo.push.PushTestSupport.reportedCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.PushTestSupport.Recorder;
import com.vivo.push.BundleWrapper;
import com.vivo.push.cache.ClientConfigManagerImpl;
import com.vivo.push.command.NotifyClickCommand;
import com.vivo.push.command.TagAliasCommand;
import com.vivo.push.PushCore;
import com.vivo.push.PushCommand;
import com.vivo.push.model.InsideNotificationItem;
import com.vivo.push.util.NotifyAdapterUtil;
import com.vivo.push.util.AppLocalStore;
import com.vivo.push.util.LocalStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DispatchTest {

    /**
     * JUnit builds a new test instance per test, so each test starts with an empty recorder.
     */
    private final Recorder callback = new Recorder();

    @Before
    public void setUp() throws Exception {
        installPushService(true);
        // The dispatcher is a singleton, so its callback is set again before every test; one test
        // expects it to be cleared.
        CommandDispatcher.getInstance().callback = callback;
    }

    /**
     * writeTo fills only the wrapper's bundle, so it is copied into the returned intent with
     * putExtras.
     */
    private static Intent intentOf(PushCommand command) {
        Intent intent = new Intent();
        BundleWrapper bundle = BundleWrapper.fromIntent(intent);
        command.writeTo(bundle);
        return intent.putExtras(bundle.bundle);
    }

    /** A pass-through message (command 3) as the push service sends it, the message under its (hidden) key. */
    private static Intent passThrough() {
        // The extra holds JSON whose targetContent Recorder logs, so this intent leads to the
        // event "message hello".
        return new Intent().putExtra(PushCommand.TYPE, 3).putExtra(StringDecryptor.decrypt(""), "{\"targetContent\":\"hello\"}");
    }

    private static void idle() {
        // Runs every task queued on the main looper, so work posted there has completed before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void enablePush() {
        // Turns the client's push flag on directly in its preferences; commit writes before
        // returning, so the next dispatch already sees it.
        app().getSharedPreferences(ClientConfigManagerImpl.PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(ClientConfigManagerImpl.ENABLE_PUSH, true).commit();
    }

    @Test
    public void passThroughMessageIsAcknowledgedAndHandedToTheCallback() {
        enablePush();

        CommandDispatcher.getInstance().dispatch(app(), passThrough());
        idle();

        // The first forwarded intent is the acknowledgement of the received message.
        assertEquals(2013, forwarded().get(0).getIntExtra(PushCommand.TYPE, -1));
        assertEquals(Collections.singletonList("message hello"), callback.events);
    }

    @Test
    public void passThroughMessageSentToTheDeclaredReceiverReachesItsCallback() {
        enablePush();

        // An explicit broadcast to the declared receiver tests the receiver's own path; the first
        // log line under its tag carries the message text.
        app().sendBroadcast(passThrough().setClass(app(), PushCommandReceiver.class));
        idle();

        assertEquals(2013, forwarded().get(0).getIntExtra(PushCommand.TYPE, -1));
        assertEquals("message hello", ShadowLog.getLogsForTag("PushCommandReceiver").get(0).msg);
    }

    @Test
    public void passThroughMessageWithPushOffIsReported() {
        // Push is left off: the message is still acknowledged, a second intent reports 1020, and
        // the callback records nothing.
        CommandDispatcher.getInstance().dispatch(app(), passThrough());
        idle();

        List<Intent> intents = forwarded();
        assertEquals(2, intents.size());
        assertEquals(1020L, reportedCode(intents.get(1)));
        assertTrue(callback.events.isEmpty());
    }

    @Test
    public void payloadThatDoesNotVerifyIsRefused() {
        enablePush();
        // The flag lives on the PushCore singleton, so the finally block resets it even if
        // dispatch throws, keeping other tests unaffected.
        PushCore.getInstance().signatureCheckEnabled = true;
        try {
            CommandDispatcher.getInstance().dispatch(app(), passThrough());
            idle();
        } finally {
            PushCore.getInstance().signatureCheckEnabled = false;
        }

        // The payload carries no signature extra and fails the check: after the acknowledgement
        // the second intent reports 1021.
        assertEquals(1021L, reportedCode(forwarded().get(1)));
        assertTrue(callback.events.isEmpty());
    }

    @Test
    public void notificationWithoutTheAppsPushReceiverIsReported() {
        // No receiver of the app is declared here, so the first forwarded intent reports 2101.
        CommandDispatcher.getInstance().dispatch(app(), intentOf(new com.vivo.push.b.NotificationCommand()));

        assertEquals(2101L, reportedCode(forwarded().get(0)));
    }

    @Test
    public void notificationClickOpensTheIntentAndTellsTheCallback() {
        InsideNotificationItem item = new InsideNotificationItem();
        item.setMsgId(7L);
        item.setSkipType(4);
        // Skip type 4 with an intent: URI as content; the click must start exactly that activity,
        // with the params added as string extras.
        item.setSkipContent(new Intent().setClassName(app(), "com.example.Main").toUri(Intent.URI_INTENT_SCHEME));
        item.setParams(Collections.singletonMap("from", "push"));
        NotifyClickCommand handler = new NotifyClickCommand(new com.vivo.push.b.UpsNotificationCommand(app().getPackageName(), 7L, item));
        handler.setCallback(callback);

        handler.run(app());
        idle();

        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.example.Main", opened.getComponent().getClassName());
        assertEquals("push", opened.getStringExtra("from"));
        // Besides the opened activity, the click is reported with 1030 and the callback records
        // message id 7.
        assertEquals(1030L, reportedCode(forwarded().get(0)));
        assertEquals(Collections.singletonList("clicked 7"), callback.events);
    }

    @Test
    public void withdrawRemovesTheShownNotification() {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts a notification for message 77 so the withdraw command for 77 has one to remove.
        NotifyAdapterUtil.pushNotification(app(), null, new InsideNotificationItem(), 77L);
        com.vivo.push.b.WithdrawCommand command = new com.vivo.push.b.WithdrawCommand();
        command.withdrawMsgId = 77L;

        new com.vivo.push.c.WithdrawHandler(command).run(app());

        assertEquals(0, manager.getActiveNotifications().length);
        // After removal the handler reports 1031 to the service.
        assertEquals(1031L, reportedCode(forwarded().get(0)));
    }

    @Test
    public void setAliasIsKeptAndCalledBack() {
        // Built with 10 and run by TagAliasCommand; the success items and request id reappear in
        // the event, with code 0 and an empty failure list.
        com.vivo.push.b.StringListCommand command = new com.vivo.push.b.StringListCommand(10);
        command.successItems = new ArrayList<>(Arrays.asList("alias1"));
        command.requestId = "request1";
        TagAliasCommand handler = new TagAliasCommand(command);
        handler.setCallback(callback);

        handler.run(app());
        idle();

        assertEquals("alias1", PushCore.getInstance().alias);
        assertEquals(Collections.singletonList("setAlias 0 [alias1] [] request1"), callback.events);
    }

    @Test
    public void deleteAliasDropsTheKeptAliasAndCallsBack() {
        // Seeds the kept alias so the delete handler has one to drop.
        PushCore.getInstance().alias = "alias1";
        com.vivo.push.b.StringListCommand command = new com.vivo.push.b.StringListCommand(11);
        command.successItems = new ArrayList<>(Arrays.asList("alias1"));
        command.requestId = "request2";
        com.vivo.push.c.TagAliasDeleteHandler handler = new com.vivo.push.c.TagAliasDeleteHandler(command);
        handler.setCallback(callback);

        handler.run(app());
        idle();

        assertNull(PushCore.getInstance().alias);
        assertEquals(Collections.singletonList("delAlias 0 [alias1] [] request2"), callback.events);
    }

    @Test
    public void disablingTheReceiverDropsTheCallback() {
        com.vivo.push.b.ComponentStateCommand command = new com.vivo.push.b.ComponentStateCommand();
        // Receiver state 2 must make the dispatcher clear its callback field.
        command.receiverState = 2;

        CommandDispatcher.getInstance().dispatch(app(), intentOf(command));

        assertNull(CommandDispatcher.getInstance().callback);
    }

    @Test
    public void wipeClearsTheLocalStore() {
        LocalStore store = new LocalStore();
        // open attaches the store to its preferences; the key written there gives the clear
        // command something to erase.
        store.open(app());
        store.prefs.edit().putString("key", "value").commit();

        CommandDispatcher.getInstance().dispatch(app(), intentOf(new com.vivo.push.b.ClearStoreCommand()));

        assertTrue(store.prefs.getAll().isEmpty());
    }

    @Test
    public void settingsAreStored() {
        com.vivo.push.b.SettingsCommand command = new com.vivo.push.b.SettingsCommand();
        command.d = 4;

        CommandDispatcher.getInstance().dispatch(app(), intentOf(command));

        // The dispatched value 4 must appear in the app store's preferences; -1 as default makes
        // an absent entry fail.
        assertEquals(4, AppLocalStore.getInstance().prefs.getInt(StringDecryptor.decrypt(""), -1));
    }
}
