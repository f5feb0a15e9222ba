/*
 * Fetches an open ID from the com.heytap.openid service and falls back to a delegate provider when
 * that package is absent. The heytapChecker Lazy decides whether the package is installed, and
 * both getIdResult and isSupported consult it before choosing a path. On the Heytap path,
 * getIdResult binds to IdentifyService through BinderHelper. Its query sends this app's package
 * name and the SHA-1 hash from getAppSignatureHash in one hand-written binder transaction, then
 * wraps the returned string in an IdResult.
 */
package app.deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import java.security.MessageDigest;

public final class HeytapIdSupplier implements OaidProvider {

    /**
     * May be null, in which case getIdResult always takes the Heytap path.
     */
    public final OaidProvider delegate;

    public HeytapIdSupplier(OaidProvider delegate) {
        this.delegate = delegate;
    }

    /**
     * Expects the Context as args[0]. If the package is missing, getPackageInfo throws
     * NameNotFoundException, which is logged, and the result is false.
     */
    public Lazy<Boolean> heytapChecker = new Lazy<Boolean>() {
        @Override
        public Boolean create(Object... args) {
            boolean isHeytap = false;
            try {
                Context ctx = (Context) args[0];
                PackageInfo info = ctx.getPackageManager().getPackageInfo("com.heytap.openid", 0);
                if (info == null) {
                    isHeytap = false;
                } else {
                    long version = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        version = info.getLongVersionCode();
                    } else {
                        version = info.versionCode;
                    }
                    // A version code of 0 or below counts as not installed.
                    isHeytap = version >= 1;
                }
            } catch (Exception e) {
                ErrorLogger.log("", e);
            }
            return isHeytap;
        }
    };

    // SHA-1 of the first signing certificate, hex-encoded
    public final String getAppSignatureHash(Context ctx) {
        Signature[] signatures = null;
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            signatures = info == null ? null : info.signatures;
        } catch (Exception e) {
            ErrorLogger.log("", e);
        }
        // Only the first signature is hashed. No signatures, or a failed package lookup, returns
        // null.
        if (signatures != null && signatures.length > 0) {
            Signature signature = signatures[0];
            byte[] sig = signature.toByteArray();
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA1");
                if (digest != null) {
                    byte[] digestBytes = digest.digest(sig);
                    StringBuilder sb = new StringBuilder();
                  for (byte digestByte : digestBytes) {
                    // OR-ing with 0x100 always yields three hex digits, so substring(1, 3) keeps
                    // two digits including any leading zero. For example, byte 0x0A becomes "10a",
                    // which gives "0a".
                    sb.append(Integer.toHexString(digestByte & 0xFF | 0x100).substring(1, 3));
                  }
                    return sb.toString();
                }
            } catch (Exception e) {
                ErrorLogger.log("", e);
            }
        }
        return null;
    }

    @Override
    public IdResult getIdResult(final Context ctx) {
        // With a delegate, a false check defers to it; with no delegate, the service is tried
        // regardless of the check.
        if (delegate != null && !heytapChecker.get(ctx)) {
            return delegate.getIdResult(ctx);
        }
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService");
        intent.setComponent(componentName);
        intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
        BinderHelper<IOpenIdService, String> helper = new BinderHelper<IOpenIdService, String>(ctx, intent, new BinderHelper.BinderAdapter<IOpenIdService, String>() {
            @Override
            public IOpenIdService asService(IBinder binder) {
                return IOpenIdService.Stub.asInterface(binder);
            }

            @Override
            public String query(IOpenIdService service) throws RemoteException {
                if (service != null) {
                    String signature = getAppSignatureHash(ctx);
                    // A null or empty hash skips the call, and query returns null, which
                    // getIdResult reports as unsupported.
                    if (!TextUtils.isEmpty(signature)) {
                        String pkgName = ctx.getPackageName();
                        // The transaction is written by hand on the proxy's remote binder, so the
                        // service is cast to the stub's Proxy.
                        IOpenIdService.Stub.Proxy proxy = (IOpenIdService.Stub.Proxy) service;
                        Parcel data = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        try {
                            // transaction 1: ask for the id of this package and signature
                            data.writeInterfaceToken("com.heytap.openid.IOpenID");
                            data.writeString(pkgName);
                            data.writeString(signature);
                            data.writeString("OUID");
                            proxy.remote.transact(1, data, reply, 0);
                            // readException rethrows any exception the service wrote before the
                            // result string.
                            reply.readException();
                            return reply.readString();
                        } finally {
                            // Both parcels are recycled on every exit, including when transact or
                            // readException throws.
                            reply.recycle();
                            data.recycle();
                        }
                    }
                }
                return null;
            }
        });
        String result = helper.execute();
        IdResult idResult = new IdResult();
        idResult.oaid = result;
        // supported depends only on a non-null reply, so an empty string still counts as
        // supported.
        idResult.supported = result != null;
        return idResult;
    }

    @Override
    public boolean isSupported(Context context) {
        if (context == null) {
            return false;
        }
        boolean isHeytap = heytapChecker.get(context);
        // The delegate answers only when the package check fails; otherwise the check result
        // itself is returned.
        if (delegate != null && !isHeytap) {
            return delegate.isSupported(context);
        }
        return isHeytap;
    }
}
