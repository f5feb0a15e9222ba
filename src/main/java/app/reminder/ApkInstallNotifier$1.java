package app.reminder;

import zw.functions.ScanStore;
import zw.runtime.SingletonHolder;

final class ApkInstallNotifier$1 extends SingletonHolder<ApkInstallNotifier>
implements ScanStore<ApkInstallNotifier> {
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
