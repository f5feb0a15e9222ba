/*
 * An immutable pair of bounds; the constructor does not check that first is at most last.
 */
package zw.ranges;

/** The whole numbers from first to last, both included. */
public final class IntRange {
    public final int first;
    public final int last;

    public IntRange(int first, int last) {
        this.first = first;
        this.last = last;
    }
}
