/** Stand-in for the Mintegral SDK's start-up state, which needs the network's app keys: it never starts, so it is never ready. */
package zw.mintegral;

public final class MintegralSdk {
    private MintegralSdk() {}

    public static boolean isInitialized() {
        return false;
    }
}
