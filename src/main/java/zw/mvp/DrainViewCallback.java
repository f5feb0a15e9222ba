package zw.mvp;

/** A view that a presenter reports to. */
public interface DrainViewCallback {
}
