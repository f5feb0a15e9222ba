/*
 * View side of the drain contract; onDrain's index and total let the view show how far the run has
 * got.
 */
package app.contract;

import android.app.ActivityManager.RunningAppProcessInfo;

import java.util.List;

import zw.mvp.BaseView;

/** The battery-drain screen: the running apps, each app as it is stopped, and the end. */
public interface DrainListener extends BaseView {

  void displayDrainingApps(List<RunningAppProcessInfo> apps);

  void onDrain(int index, int total, RunningAppProcessInfo app);

  void onKillCompleted();
}
