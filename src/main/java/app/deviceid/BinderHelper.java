/*
 * Turns an asynchronous service bind into a blocking call: execute binds, waits up to three
 * seconds for the binder, runs the adapter's query and unbinds on every path once the bind
 * succeeded. The adapter converts the raw binder to a typed interface and makes the remote call,
 * so one helper serves any AIDL-style service.
 */
package app.deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Binds the service of the intent, waits for its binder and asks it through the adapter. Call it
 * off the main thread, where the connection is delivered.
 */
public final class BinderHelper<S, R> {
    public final Context context;
    public final Intent intent;
    public final BinderAdapter<S, R> adapter;

    public BinderHelper(Context context, Intent intent, BinderAdapter<S, R> adapter) {
        this.context = context;
        this.intent = intent;
        this.adapter = adapter;
    }

    /** The adapter's answer; null when the service can't be bound, doesn't connect or fails. */
    public R execute() {
        // Hands the binder from the connection callback to the waiting thread; a queue lets the
        // wait time out.
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>();
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service != null) {
                    binders.offer(service);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        try {
            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                try {
                    // Waits at most three seconds; on a timeout binder stays null and execute
                    // returns null.
                    IBinder binder = binders.poll(3, TimeUnit.SECONDS);
                    if (binder != null) {
                        return adapter.query(adapter.asService(binder));
                    }
                } finally {
                    // Runs after a successful bind on every path, including a RemoteException
                    // thrown by query.
                    context.unbindService(connection);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a SecurityException from bindService or a RemoteException from
            // query, ends here, and execute then returns null.
            ErrorLogger.log("", e);
        }
        return null;
    }

    public interface BinderAdapter<S, R> {
        S asService(IBinder binder);

        R query(S service) throws RemoteException;
    }
}
