/*
 * Base for presenters: attachView stores the view in the protected view field, which stays null
 * until the first call and which subclasses use once it is set.
 */
package app.base;

import java.util.concurrent.Future;

import zw.mvp.BaseView;

/** A presenter holding its view. */
public abstract class DrainPresenterBase<V extends BaseView> {
  protected V view;

  public void attachView(V view) {
    this.view = view;
  }

  /** Nothing in this build cancels a presenter's background tasks, so none is kept. */
  protected void addTask(Future<?> task) {
  }
}
