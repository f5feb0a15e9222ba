/*
 * Lazily built singleton that registers one EventReceiver under two IntentFilters on the Context
 * given to start. The first filter holds two actions plus a data scheme, so it only matches
 * intents whose data URI uses that scheme. The second holds four actions and no scheme.
 */
package com.app.dispatcher;

import android.content.Context;
import android.content.IntentFilter;

import com.app.common.util.LazyValue;
import com.vallelia.cleaner.StringDecoder;

public class ReceiverRegistry {

    static {
        // decoded on class load, results unused
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    private static final LazyValue<ReceiverRegistry> holder = new LazyValue<ReceiverRegistry>() {
        @Override
        protected ReceiverRegistry create() {
            return new ReceiverRegistry();
        }
    };

    public static ReceiverRegistry getInstance() {
        return holder.get();
    }

    private Context context;
    private EventReceiver receiver;
    private boolean registered;

    /**
     * The flag turns repeat calls into no-ops, and it is set even when a registerReceiver call
     * throws, so a failed registration is never retried.
     */
    private void registerReceiver() {
        if (registered) {
            return;
        }
        receiver = new EventReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(""));
        filter.addAction(StringDecoder.decode(""));
        filter.addDataScheme(StringDecoder.decode(""));
        try {
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
        }
        // A second filter is used because a filter with a data scheme does not match intents that
        // carry no data.
        filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(""));
        filter.addAction(StringDecoder.decode(""));
        filter.addAction(StringDecoder.decode(""));
        filter.addAction(StringDecoder.decode(""));
        try {
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
        }
        registered = true;
    }

    private void unregisterReceiver() {
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    private ReceiverRegistry() {}

    /**
     * Each call stores the new context, but after the first call the receiver stays registered on
     * the earlier one.
     */
    public void start(Context context) {
        this.context = context;
        registerReceiver();
    }
}
