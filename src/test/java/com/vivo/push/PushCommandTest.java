/*
 * Exercises the push command layer: commands round-trip through intent extras, are handed to a
 * client package or to an installed push service as started service intents, and are gated by
 * receiver and service lookups. Tests build device state through PushTestSupport, such as the fake
 * push service and package manager receivers, then call the code and read forwarded(), which
 * drains the service intents Robolectric recorded. The numeric values compared against
 * PushCommand.TYPE are the command types the code under test writes into each intent. A default of
 * -1 on every extra read makes a missing value fail its assertion.
 */
package com.vivo.push;

import static com.vivo.push.PushTestSupport.SERVICE;
import static com.vivo.push.PushTestSupport.app;
import static com.vivo.push.PushTestSupport.forwarded;
import static com.vivo.push.PushTestSupport.installPushService;
import static com.vivo.push.PushTestSupport.reportedCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.vivo.push.cache.ClientConfigManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushCommandTest {

    @Test
    public void commandPackedIntoAnIntentIsReadBackByItsClass() {
        com.vivo.push.b.DebugModeCommand sent = new com.vivo.push.b.DebugModeCommand();
        sent.packageName = "com.example.app";
        sent.mode = 1;
        Intent intent = new Intent();
        BundleWrapper bundle = BundleWrapper.fromIntent(intent);
        // writeTo fills only the wrapper's bundle, so the bundle is copied into the intent with
        // putExtras before readFrom reads the intent back.
        sent.writeTo(bundle);
        intent.putExtras(bundle.bundle);

        com.vivo.push.b.DebugModeCommand read = new com.vivo.push.b.DebugModeCommand();
        read.readFrom(intent);

        assertEquals(2011, intent.getIntExtra(PushCommand.TYPE, -1));
        assertEquals("com.example.app", read.packageName);
        assertEquals(1, read.mode);
    }

    @Test
    public void commandIsHandedToTheClientAppByIntent() {
        // The MapCommand is built with 1031, and the assertions below check each part of the
        // resulting intent: the target package, the type, the sender's own package name and that
        // same code.
        com.vivo.push.a.CommandSender.send(app(), "com.example.client", new com.vivo.push.b.MapCommand(1031L));

        List<Intent> intents = forwarded();
        assertEquals(1, intents.size());
        assertEquals("com.example.client", intents.get(0).getPackage());
        assertEquals(2012, intents.get(0).getIntExtra(PushCommand.TYPE, -1));
        assertEquals(app().getPackageName(), intents.get(0).getStringExtra(PushCommand.PACKAGE));
        assertEquals(1031L, reportedCode(intents.get(0)));
    }

    @Test
    public void receiverCheckFindsOnlyADeclaredReceiver() throws Exception {
        ComponentName receiver = new ComponentName("com.example.client", "com.example.client.Receiver");
        // The receiver gets exactly one intent filter, so hasReceiver must match by action: the
        // declared action is found for that package and any other action is not.
        shadowOf(app().getPackageManager()).addReceiverIfNotPresent(receiver);
        shadowOf(app().getPackageManager()).addIntentFilterForReceiver(receiver, new IntentFilter("com.example.MESSAGE"));

        assertTrue(com.vivo.push.a.CommandSender.hasReceiver(app(), "com.example.MESSAGE", "com.example.client"));
        assertFalse(com.vivo.push.a.CommandSender.hasReceiver(app(), "com.example.OTHER", "com.example.client"));
    }

    @Test
    public void initVivoPushStopsAtTheHiddenPackageName() {
        // Nothing is installed in this test, so initVivoPush must leave the client config's push
        // flag off and start no service.
        new VivoPushHelper().initVivoPush();

        assertFalse(ClientConfigManagerImpl.getInstance(app()).isEnablePush());
        assertTrue(forwarded().isEmpty());
    }

    @Test
    public void sentCommandPassesThePreForwardCheckToThePushService() throws Exception {
        // Installs the push service enabled, with a service that answers
        // PushServiceFinder.SERVICE_ACTION, so the check made before forwarding can find it.
        installPushService(true);

        PushCore.getInstance().sendCommand(new com.vivo.push.b.AckCommand("42"));

        List<Intent> intents = forwarded();
        assertEquals(1, intents.size());
        assertEquals(SERVICE, intents.get(0).getPackage());
        // The acknowledgement goes to the push service package itself rather than to the app.
        assertEquals(2013, intents.get(0).getIntExtra(PushCommand.TYPE, -1));
    }

    @Test
    public void disabledPushServiceGetsTheNoticeCommandInsteadOfAReport() throws Exception {
        // With the service package disabled, the command produces exactly one intent, and its type
        // differs from the MapCommand's own report.
        installPushService(false);

        PushCore.getInstance().sendCommand(new com.vivo.push.b.MapCommand(1020L));

        List<Intent> intents = forwarded();
        assertEquals(1, intents.size());
        assertEquals(2001, intents.get(0).getIntExtra(PushCommand.TYPE, -1));
    }

    @Test
    public void tagRequestWithoutAPushServiceIsNotForwarded() {
        // No push service is installed here, so this command must not start any service.
        PushCore.getInstance().sendCommand(new com.vivo.push.b.z(true, "com.example.app", new java.util.ArrayList<>()));

        assertTrue(forwarded().isEmpty());
    }
}
