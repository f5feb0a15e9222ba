/*
 * Single step of a TaskBuilder chain; the first step receives the Context.
 */
package app.function;

/** One step of a background task: turns its input into the next step's input. */
public interface Task<T, R> {
  R apply(T input);
}
