/*
 * Presenter side of the drain-screen contract: load the running apps, then stop a chosen subset.
 */
package app.contract;

import android.app.ActivityManager.RunningAppProcessInfo;

import java.util.List;

/** What the battery-drain screen asks of its presenter. */
public interface DrainController {

  void loadDrainingApps();

  void killApps(List<RunningAppProcessInfo> selectedApps);
}
