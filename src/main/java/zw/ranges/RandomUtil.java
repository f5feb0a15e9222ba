/*
 * Picks a uniform int in an inclusive range: for 3..5 the bound is 3, which gives 3, 4 or 5.
 */
package zw.ranges;

import java.util.Random;

/** Random picks from ranges. */
public final class RandomUtil {

    private RandomUtil() {}

    /** A number of the range, each equally likely. */
    public static int pickInRange(IntRange range, Random random) {
        return range.first + random.nextInt(range.last - range.first + 1);
    }
}
