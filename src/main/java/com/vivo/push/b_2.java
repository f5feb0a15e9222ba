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
public final class b_2 implements ServiceConnection {

    private static final HashMap<String, b_2> f = new HashMap<>();

    /** Whether the push service takes commands by messenger. */
    public boolean a;
    /** The push service's package. */
    public String b;
    public Context c;
    private final String d;
    private Messenger e;
    private final List<Bundle> g = new ArrayList<>();

    private b_2(Context context, String action) {
        this.c = context.getApplicationContext();
        this.d = action;
    }

    public static synchronized b_2 a(Context context, String action) {
        b_2 messenger = f.get(action);
        if (messenger == null) {
            messenger = new b_2(context, action);
            f.put(action, messenger);
        }
        return messenger;
    }

    /** Sends the bundle, binding first when needed; false when the service can't be bound. */
    public final synchronized boolean a(Bundle bundle) {
        if (this.e == null) {
            if (this.g.isEmpty() && !this.c.bindService(new Intent(this.d).setPackage(this.b), this, Context.BIND_AUTO_CREATE)) {
                return false;
            }
            this.g.add(bundle);
            return true;
        }
        Message message = Message.obtain();
        message.setData(bundle);
        try {
            this.e.send(message);
            return true;
        } catch (Exception ex) {
            this.e = null;
            return false;
        }
    }

    @Override
    public final synchronized void onServiceConnected(ComponentName name, IBinder service) {
        this.e = new Messenger(service);
        List<Bundle> pending = new ArrayList<>(this.g);
        this.g.clear();
        for (Bundle bundle : pending) {
            a(bundle);
        }
    }

    @Override
    public final synchronized void onServiceDisconnected(ComponentName name) {
        this.e = null;
    }
}
