package app.reminder;

import zw.functions.Producer;
import zw.runtime.Lambda;

final class ApkInstallNotifier$1 extends Lambda<ApkInstallNotifier>
implements Producer<ApkInstallNotifier> {
    public static final ApkInstallNotifier$1 INSTANCE;

    @Override
    public final ApkInstallNotifier invoke() {
        return new ApkInstallNotifier();
    }

    static {
        INSTANCE = new ApkInstallNotifier$1();
    }

    ApkInstallNotifier$1() {
        super(0);
    }
}
