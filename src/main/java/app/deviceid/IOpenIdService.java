/*
 * Typed view of a remote open-id binder. asInterface returns null for a null binder and the local
 * object when one in this process matches the descriptor. Otherwise it returns a proxy built on
 * the identifier service's proxy.
 */
package app.deviceid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IOpenIdService extends IInterface {

    public static abstract class Stub extends Binder implements IOpenIdService {
        public static IOpenIdService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Looks up a same-process implementation registered under this descriptor.
            IInterface iin = obj.queryLocalInterface("com.heytap.openid.IOpenID");
            if (iin instanceof IOpenIdService) {
                return (IOpenIdService) iin;
            }
            return new IOpenIdService.Stub.Proxy(obj);
        }

        /** The same raw-binder proxy as the identifier service's, under this interface. */
        public static class Proxy extends IOpenDeviceIdentifierService.Stub.Proxy implements IOpenIdService {
            public Proxy(IBinder remote) {
                super(remote);
            }
        }
    }
}
