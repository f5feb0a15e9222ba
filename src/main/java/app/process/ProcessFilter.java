/*
 * Lists the running app processes, leaving out this app's own.
 */
package app.process;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The running app processes that may be stopped: all but this app's own. */
public final class ProcessFilter {

  private ProcessFilter() {}

  public static List<RunningAppProcessInfo> filter(Object context) {
    // The argument must be a Context; anything else throws ClassCastException.
    Context appContext = (Context) context;
    ActivityManager manager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
    List<RunningAppProcessInfo> apps = new ArrayList<>();
    List<RunningAppProcessInfo> running = manager.getRunningAppProcesses();
    // A null list from the system yields an empty result.
    if (running != null) {
      for (RunningAppProcessInfo process : running) {
        // This is a prefix match, so this app's extra processes, such as pkg:remote, are also left
        // out.
        if (!process.processName.startsWith(appContext.getPackageName())) {
          apps.add(process);
        }
      }
    }
    return apps;
  }
}
