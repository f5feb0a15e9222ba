package zw.mvp;

/** The view side of a presenter. */
public interface BaseView {
}
