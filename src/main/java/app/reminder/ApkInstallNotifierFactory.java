/*
 * Shared producer that builds a fresh ApkInstallNotifier on every invoke; INSTANCE is the single
 * instance, created when the class loads.
 */
package app.reminder;

import zw.functions.Producer;
import zw.runtime.Lambda;

final class ApkInstallNotifierFactory extends Lambda<ApkInstallNotifier>
implements Producer<ApkInstallNotifier> {
    public static final ApkInstallNotifierFactory INSTANCE;

    @Override
    public final ApkInstallNotifier invoke() {
        return new ApkInstallNotifier();
    }

    static {
        INSTANCE = new ApkInstallNotifierFactory();
    }

    ApkInstallNotifierFactory() {
        super(0);
    }
}
