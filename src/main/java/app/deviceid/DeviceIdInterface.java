/*
 * Turns an IBinder into a DeviceIdInterface, returning the in-process object when the binder has
 * one registered under the descriptor and otherwise wrapping it in a Proxy.
 */
package app.deviceid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface DeviceIdInterface extends IInterface {
    public static abstract class Stub extends Binder implements DeviceIdInterface {
        public static DeviceIdInterface asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface iInterface = binder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
            if (iInterface != null && iInterface instanceof DeviceIdInterface)
                return (DeviceIdInterface) iInterface;
            // Reached for remote binders; the Proxy only stores the binder and hands it back from
            // asBinder.
            return new Proxy(binder);
        }

        public static class Proxy implements DeviceIdInterface {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

        }
    }
}
