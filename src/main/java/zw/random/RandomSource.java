/*
 * One shared, unseeded java.util.Random, whose methods are thread-safe.
 */
package zw.random;

import java.util.Random;

/** The dialogs' shared source of random numbers. */
public final class RandomSource {
    public static final Random RANDOM = new Random();

    private RandomSource() {}
}
