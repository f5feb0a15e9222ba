/*
 * Supplies CleanGate's synchronized lazy singleton holder with its instance, built by calling the
 * marker constructor once when the holder is first read.
 */
package app.battery.anim;

import zw.functions.Producer;
import zw.runtime.Lambda;

final class CleanGateFactory extends Lambda<CleanGate> implements Producer<CleanGate> {
    public static final CleanGateFactory INSTANCE = new CleanGateFactory();


    @Override
    public final CleanGate invoke() {
        return new CleanGate(null);
    }

    CleanGateFactory() {
        super(0);
    }
}
