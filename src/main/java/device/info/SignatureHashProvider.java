/*
 * Hashes this app's first signing certificate for DeviceInfo's signatureHashLazy. It loads
 * PackageInfo with GET_SIGNATURES and passes the certificate's char string to DeviceInfo.hashHex.
 * The result is "" when no signatures are present, after a warning is logged, or when anything
 * throws, after an error is logged.
 */
package device.info;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.vallelia.cleaner.StringDecryptor;
import com.kunyu.lib.app_proxy.app.AppProxy;

import zw.functions.Producer;
import zw.runtime.Lambda;

final class SignatureHashProvider extends Lambda<String> implements Producer<String> {
    public static final SignatureHashProvider INSTANCE = new SignatureHashProvider();

    SignatureHashProvider() {
        super(0);
    }

    @Override
    public final String invoke() {
        String signatureHash = "";
        try {
            PackageManager pm =
                    AppProxy.getAppContext().getApplicationContext().getPackageManager();
            // The package name comes from AppProxy.getApplication while the PackageManager comes
            // from getAppContext, so both must be available when this runs.
            PackageInfo pi = pm.getPackageInfo(
                    AppProxy.getApplication().getPackageName(),
                    PackageManager.GET_SIGNATURES
            );
            Signature[] sig = pi.signatures;
            if (sig != null && sig.length != 0) {
                // Only index 0 is hashed, and any further signers are ignored. A RuntimeException
                // from hashHex is caught below and leaves the result as "".
                signatureHash = DeviceInfo.hashHex(sig[0].toCharsString());
            } else {
                Logging.logWarn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        } catch (Exception e) {
            Logging.logError(
                    StringDecryptor.decrypt(""),
                    "",
                    e
            );
        }

        return signatureHash;
    }
}
