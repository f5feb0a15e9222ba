/*
 * A process-wide fan-out that implements ZzZzu15eZzZzu41eu15e and forwards each of its two
 * callbacks, with the same arguments, to every listener in the listeners set. The singleton is
 * created lazily with double-checked locking on a volatile field.
 */
package app.deviceid;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.applog.ZzZzu15eZzZzu41eu15e;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public class EventDispatcher implements ZzZzu15eZzZzu41eu15e {
    public static volatile EventDispatcher instance;
    /**
     * A copy-on-write set lets listeners be added or removed during dispatch without
     * ConcurrentModificationException. Each iteration sees a snapshot, and a listener registered
     * twice is kept once.
     */
    public final CopyOnWriteArraySet<ZzZzu15eZzZzu41eu15e> listeners = new CopyOnWriteArraySet<>();

    public static EventDispatcher getInstance() {
        if (instance == null) {
            synchronized (EventDispatcher.class) {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }

    @Override
    public void ZzZZzęZzZZz૩ę(@NonNull String category, @NonNull String tag, String label, long value, long extValue, String extJson) {
        Iterator<ZzZzu15eZzZzu41eu15e> it = this.listeners.iterator();
        while (it.hasNext()) {
            ZzZzu15eZzZzu41eu15e listener = it.next();
            // A listener that throws stops delivery to the listeners after it in the iteration.
            listener.ZzZZzęZzZZz૩ę(category, tag, label, value, extValue, extJson);
        }
    }

    @Override
    public void ZzZZzęZzZZz૩ę(@NonNull String category, @Nullable JSONObject json) {
        Iterator<ZzZzu15eZzZzu41eu15e> it = this.listeners.iterator();
        while (it.hasNext()) {
            ZzZzu15eZzZzu41eu15e listener = it.next();
            listener.ZzZZzęZzZZz૩ę(category, json);
        }
    }
}
