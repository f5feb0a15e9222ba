/*
 * A Runnable that stores true under _install_started_v2 in the preferences obtained from
 * PrefsHolder, written asynchronously with apply.
 */
package app.deviceid;

import android.content.Context;
import android.content.SharedPreferences;

public final class InstallMarkTask implements Runnable {
    public final Context context;

    public InstallMarkTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        SharedPreferences sp = PrefsHolder.instance.get(context);
        sp.edit().putBoolean("_install_started_v2", true).apply();
    }
}
