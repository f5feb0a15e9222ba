/*
 * Checks that the applySchedulers transformer runs upstream work on an RxJava IO worker and
 * delivers results on the Android main thread.
 */
package com.d.database.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RxUtilTest {

  @Test
  public void worksOnIoAndDeliversOnMainThread() throws InterruptedException {
    Thread main = Thread.currentThread();
    // The subscriber records two threads: index 0 is where the callable ran, and index 1 is where
    // onNext ran.
    List<Thread> threads = new ArrayList<>();
    Observable.fromCallable(Thread::currentThread)
        .compose(RxUtil.<Thread>applySchedulers())
        .subscribe(worker -> {
          threads.add(worker);
          threads.add(Thread.currentThread());
        });
    // Delivery is posted to the main looper and only happens when the looper is idled. The loop
    // therefore polls up to 500 times, 10 ms apart, which is about five seconds, and runs the
    // queued main-looper tasks on each pass.
    for (int i = 0; i < 500 && threads.isEmpty(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // RxJava's IO scheduler gives its threads names with this prefix.
    assertTrue(threads.get(0).getName().startsWith("RxCachedThreadScheduler"));
    assertEquals(main, threads.get(1));
  }
}
