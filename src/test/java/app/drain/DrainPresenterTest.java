/*
 * Drives DrainPresenter with a real Robolectric activity and a shadow ActivityManager that lists
 * three processes, one of which belongs to this app. The view records what the presenter shows and
 * reports, and whether each callback ran on the main thread. The presenter works asynchronously,
 * so each test polls with waitFor, which also idles the main looper so that posted callbacks run.
 */
package app.drain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.contract.DrainListener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrainPresenterTest {

  private final List<String> events = new ArrayList<>();
  private final List<RunningAppProcessInfo> shown = new ArrayList<>();
  private final List<Boolean> onMainThread = new ArrayList<>();
  private DrainPresenter presenter;
  private ActivityManager activityManager;

  private final DrainListener view = new DrainListener() {
    @Override public void displayDrainingApps(List<RunningAppProcessInfo> apps) {
      shown.addAll(apps);
    }

    @Override public void onDrain(int index, int total, RunningAppProcessInfo app) {
      onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
      events.add(index + "/" + total + " " + app.processName);
    }

    @Override public void onKillCompleted() {
      onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
      events.add("done");
    }
  };

  private static RunningAppProcessInfo process(String name) {
    // The pid is just the name's length, and the package list holds the name itself.
    return new RunningAppProcessInfo(name, name.length(), new String[] {name});
  }

  @Before
  public void setUp() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
    shadowOf(activityManager).setProcesses(Arrays.asList(process("com.example.game"),
        process(activity.getPackageName() + ":push"), process("com.example.mail")));
    presenter = new DrainPresenter(activity);
    presenter.attachView(view);
  }

  private static void waitFor(BooleanSupplier done) throws InterruptedException {
    // Polls at most 500 times, 10 ms apart, for about 5 seconds, and then returns without failing;
    // a timeout only shows up as a later failed assertion.
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  @Test
  public void loadDrainingAppsShowsRunningAppsButThisOne() throws InterruptedException {
    presenter.loadDrainingApps();
    waitFor(() -> !shown.isEmpty());
    assertEquals(2, shown.size());
    assertEquals("com.example.game", shown.get(0).processName);
    assertEquals("com.example.mail", shown.get(1).processName);
  }

  @Test
  public void killAppsReportsEachAppThenCompletionOnTheMainThread() throws InterruptedException {
    presenter.loadDrainingApps();
    waitFor(() -> !shown.isEmpty());
    // Passes a copy, so any change the presenter makes to its list does not alter shown while the
    // test reads it.
    presenter.killApps(new ArrayList<>(shown));
    waitFor(() -> events.contains("done"));
    assertEquals(3, events.size());
    // The index counts from 1 and total is the list size, so the two apps report "1/2" and then
    // "2/2" before "done".
    assertTrue(events.get(0).startsWith("1/2 ") && events.get(1).startsWith("2/2 "));
    assertEquals("done", events.get(2));
    assertEquals(Arrays.asList(true, true, true), onMainThread);
    // The shadow records one background package, and either of the two shown apps may be the one
    // recorded, so both names are accepted.
    assertTrue(shown.get(0).processName.equals(shadowOf(activityManager).getBackgroundPackage())
        || shown.get(1).processName.equals(shadowOf(activityManager).getBackgroundPackage()));
  }
}
