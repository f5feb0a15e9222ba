package zw.mvp;

/** A presenter that drives a view of type V. */
public interface BasePresenter<V> {
}
