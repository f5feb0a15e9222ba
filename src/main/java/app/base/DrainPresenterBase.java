package app.base;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import zw.mvp.DrainViewCallback;

/** A presenter holding its view and the background tasks that it cancels when the view goes. */
public abstract class DrainPresenterBase<V extends DrainViewCallback> {
  protected V view;
  private final List<Future<?>> tasks = new ArrayList<>();

  public void attachView(V view) {
    this.view = view;
  }

  public void detachView() {
    view = null;
    for (Future<?> task : tasks) {
      task.cancel(true);
    }
    tasks.clear();
  }

  protected void addTask(Future<?> task) {
    tasks.add(task);
  }
}
