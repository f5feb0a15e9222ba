package zw.functions;

/** A function of no arguments, under the name the singletons' factories use. */
public interface ScanStore<R> extends Producer<R> {
}
