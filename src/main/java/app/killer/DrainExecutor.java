/*
 * Stops the background processes of each chosen app in parallel on a fixed pool of the given size,
 * and uses a latch to learn when every app is done.
 */
package app.killer;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callback.ProcessCallback;

/** Stops the given apps' background processes on worker threads, telling of each, then of the end on the main thread. */
public class DrainExecutor {
  private final ActivityManager manager;
  private final int threads;

  public DrainExecutor(Context context, int threads) {
    manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    this.threads = threads;
  }

  public void execute(List<RunningAppProcessInfo> apps, ProcessCallback<RunningAppProcessInfo> callback) {
    ExecutorService executor = Executors.newFixedThreadPool(threads);
    // One count per app; an empty list starts at zero, so onComplete is posted at once.
    CountDownLatch left = new CountDownLatch(apps.size());
    for (RunningAppProcessInfo app : apps) {
      executor.execute(() -> {
        for (String packageName : app.pkgList) {
          manager.killBackgroundProcesses(packageName);
        }
        // Runs on a worker thread, not the main thread, and the apps may finish in any order.
        callback.onProcess(app);
        left.countDown();
      });
    }
    // Queued after all kill jobs, so it never keeps them from starting; once the latch opens it
    // posts onComplete to the main thread.
    executor.execute(() -> {
      try {
        left.await();
      } catch (InterruptedException e) {
        return;
      }
      new Handler(Looper.getMainLooper()).post(callback::onComplete);
    });
    // Lets the queued jobs finish but accepts no new ones; each execute call creates its own pool.
    executor.shutdown();
  }
}
