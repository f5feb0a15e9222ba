/*
 * Last stage of TaskBuilder, which posts the final step's value here.
 */
package app.consumer;

/** Takes a background task's result on the main thread. */
public interface ProcessListConsumer<T> {
  void accept(T result);
}
