/*
 * Client side of a Binder interface. createRequestParcel starts a request with the interface
 * token. transactParcel then sends that request, rethrows any exception the service wrote, and
 * returns the reply. The caller owns the returned reply.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteInterfaceProxy implements IInterface {
    public final IBinder binder;

    public final String descriptor;

    public RemoteInterfaceProxy(IBinder b, String str) {
        binder = b;
        descriptor = str;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    public final Parcel createRequestParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    public final Parcel transactParcel(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            // readException rethrows an exception the remote side wrote into the reply, so a
            // failed remote call surfaces here.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            // The request parcel is recycled on every path, so callers must not touch it after
            // this call.
            data.recycle();
        }
    }
}
