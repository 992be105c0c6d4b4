/*
 * Wraps an IBinder so that subclasses can make synchronous binder calls through transact, and
 * asBinder returns that same binder.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
    public final IBinder remote;

    // Sends the data parcel and returns the reply; the data parcel is always recycled
    public final Parcel transact(int transaction_code, Parcel data_parcel) throws RemoteException {
        Parcel reply_parcel = Parcel.obtain();
        try {
            // Flags 0 makes the call synchronous, so reply_parcel is filled when this returns;
            // readException then rethrows any exception the remote side wrote into the reply.
            remote.transact(transaction_code, data_parcel, reply_parcel, 0);
            reply_parcel.readException();
        } catch (RuntimeException ex) {
            reply_parcel.recycle();
            throw ex;
        } finally {
            data_parcel.recycle();
        }
        // The reply is returned without being recycled, so the caller must recycle it after
        // reading.
        return reply_parcel;
    }

    public RemoteProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }
}
