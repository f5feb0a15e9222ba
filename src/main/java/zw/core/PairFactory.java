package zw.core;

/** The single instance the converted code takes before it builds a pair. */
public final class PairFactory {
    public static final PairFactory INSTANCE = new PairFactory();

    private PairFactory() {
    }
}
