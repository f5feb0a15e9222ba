/*
 * Batch-progress callback; DrainExecutor reports each stopped app and then the end through it.
 */
package app.callback;

/** Told of each item as it is processed, then once when all are done. */
public interface ProcessCallback<T> {
  void onProcess(T item);

  void onComplete();
}
