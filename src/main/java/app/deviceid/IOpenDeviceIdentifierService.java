/*
 * Binder glue for a device identifier service. asInterface returns the in-process implementation
 * registered under the service descriptor if there is one; otherwise it wraps the binder in a
 * Proxy that only exposes the remote IBinder, for callers to transact on directly.
 */
package app.deviceid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IOpenDeviceIdentifierService extends IInterface {

    public static abstract class Stub extends Binder implements IOpenDeviceIdentifierService {
        public static IOpenDeviceIdentifierService asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            if (((iin != null) && (iin instanceof IOpenDeviceIdentifierService))) {
                return ((IOpenDeviceIdentifierService) iin);
            }
            return new IOpenDeviceIdentifierService.Stub.Proxy(obj);
        }

        public static class Proxy implements IOpenDeviceIdentifierService {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
