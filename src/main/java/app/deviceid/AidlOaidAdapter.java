/*
 * Wraps a binder as an IOpenDeviceIdentifierService proxy, then makes two raw transactions on it
 * and returns the OAID string and a limit-tracking flag together as a Pair<String, Boolean>.
 * asService must run first so that query receives the proxy it casts to. A null service gives null
 * instead of a Pair.
 */
package app.deviceid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Pair;

public final class AidlOaidAdapter implements BinderHelper.BinderAdapter {
    @Override
    public Object asService(IBinder binder) {
        return IOpenDeviceIdentifierService.Stub.asInterface(binder);
    }

    @Override
    public Object query(Object obj) throws RemoteException {
        IOpenDeviceIdentifierService sv = (IOpenDeviceIdentifierService) obj;
        if (sv == null) {
            return null;
        }
        // The cast assumes asService produced a Stub.Proxy, because its remote binder is used to
        // transact directly.
        IOpenDeviceIdentifierService.Stub.Proxy proxy = (IOpenDeviceIdentifierService.Stub.Proxy) sv;

        // Transaction 1 returns the OAID string.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String oaid;
        try {
            data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            proxy.remote.transact(1, data, reply, 0);
            // readException rethrows any exception the remote side wrote, so a failing call leaves
            // query only after the finally has recycled both parcels.
            reply.readException();
            oaid = reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }

        // Transaction 2 returns whether tracking is limited (non-zero means true).
        Parcel limitData = Parcel.obtain();
        Parcel limitReply = Parcel.obtain();
        boolean limited;
        try {
            limitData.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            proxy.remote.transact(2, limitData, limitReply, 0);
            limitReply.readException();
            limited = limitReply.readInt() != 0;
        } finally {
            limitReply.recycle();
            limitData.recycle();
        }
        return new Pair<>(oaid, limited);
    }
}
