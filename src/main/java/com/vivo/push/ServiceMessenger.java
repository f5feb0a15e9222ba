/*
 * Keeps one instance per bind action; each binds to the push service and forwards command Bundles
 * as Messages. Until a connection arrives, bundles wait in a pending list, and onServiceConnected
 * creates the Messenger and resends them in order. A failed send or a disconnect drops the
 * Messenger, so the next send binds again.
 */
package com.vivo.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Messenger to the push service: binds to it by an action and sends each command Bundle as a Message. */
public final class ServiceMessenger implements ServiceConnection {

    private static final HashMap<String, ServiceMessenger> messengers = new HashMap<>();

    /** Whether the push service takes commands by messenger. */
    public boolean messengerSupported;
    /** The push service's package. */
    public String servicePackage;
    public Context context;
    private final String action;
    private Messenger messenger;
    private final List<Bundle> pending = new ArrayList<>();

    private ServiceMessenger(Context context, String action) {
        // Keeps the application context, so the cached instance holds no activity.
        this.context = context.getApplicationContext();
        this.action = action;
    }

    /**
     * The first caller's context is kept for each action, and later contexts for the same action
     * are ignored.
     */
    public static synchronized ServiceMessenger getInstance(Context context, String action) {
        ServiceMessenger messenger = messengers.get(action);
        if (messenger == null) {
            messenger = new ServiceMessenger(context, action);
            messengers.put(action, messenger);
        }
        return messenger;
    }

    /** Sends the bundle, binding first when needed; false when the service can't be bound. */
    public final synchronized boolean send(Bundle bundle) {
        if (this.messenger == null) {
            // Binds only when nothing is pending, since pending bundles mean a bind is already
            // under way. servicePackage must be set before this, because it targets the bind
            // intent.
            if (this.pending.isEmpty() && !this.context.bindService(new Intent(this.action).setPackage(this.servicePackage), this, Context.BIND_AUTO_CREATE)) {
                return false;
            }
            this.pending.add(bundle);
            // A queued bundle counts as sent, so callers get true before any delivery has
            // happened.
            return true;
        }
        Message message = Message.obtain();
        message.setData(bundle);
        try {
            this.messenger.send(message);
            return true;
        } catch (Exception ex) {
            // Clearing the Messenger makes the next send bind again; the bundle that failed is not
            // queued.
            this.messenger = null;
            return false;
        }
    }

    @Override
    public final synchronized void onServiceConnected(ComponentName name, IBinder service) {
        this.messenger = new Messenger(service);
        // The list is copied before the resend, because a send that fails drops the Messenger and
        // can add to pending again.
        List<Bundle> pending = new ArrayList<>(this.pending);
        this.pending.clear();
        for (Bundle bundle : pending) {
            send(bundle);
        }
    }

    @Override
    public final synchronized void onServiceDisconnected(ComponentName name) {
        this.messenger = null;
    }
}
