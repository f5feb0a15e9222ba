/*
 * Chains untyped steps into one background job: the value starts as the context, each step's
 * output feeds the next step, and the last value is posted to the consumer on the main thread.
 */
package app.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.consumer.ProcessListConsumer;
import app.function.Task;

/** Runs its steps in turn on background threads, starting from the context, and hands the result to the main thread. */
public class TaskBuilder {
  private final ExecutorService executor;
  private final List<Task> steps = new ArrayList<>();
  private Context context;

  public TaskBuilder(Context context, int threads) {
    this.context = context;
    executor = Executors.newFixedThreadPool(threads);
  }

  /**
   * Replaces the start value, for example with the application context.
   */
  public TaskBuilder withAppContext(Context appContext) {
    context = appContext;
    return this;
  }

  public TaskBuilder addStep(Task<?, ?> step) {
    steps.add(step);
    return this;
  }

  @SuppressWarnings("unchecked")
  public <T> Future<?> consume(ProcessListConsumer<T> consumer) {
    Handler main = new Handler(Looper.getMainLooper());
    // If a step throws, the job ends inside the Future and the consumer is not called.
    Future<?> task = executor.submit(() -> {
      Object value = context;
      for (Task step : steps) {
        value = step.apply(value);
      }
      T result = (T) value;
      main.post(() -> consumer.accept(result));
    });
    // After this call the pool takes no new jobs, so consume works only once per builder.
    executor.shutdown();
    return task;
  }
}
