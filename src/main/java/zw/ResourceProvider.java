/*
 * Wraps a context's AssetManager: from binds a context, and open returns a stream that the caller
 * must close.
 */
package zw;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/** Opens the app's assets; a missing asset gives null. */
public final class ResourceProvider {
    private ResourceProvider() {}

    public static final class Assets {
        private final Context context;

        private Assets(Context context) {
            this.context = context;
        }

        public static Assets from(Context context) {
            return new Assets(context);
        }

        public InputStream open(String name) {
            try {
                return context.getAssets().open(name);
            } catch (IOException e) {
                return null;
            }
        }
    }
}
