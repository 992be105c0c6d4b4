/*
 * Client-side binder proxy for the advertising-ID service. Each call writes the service's
 * interface token into a fresh parcel and sends it through RemoteProxy.transact under a fixed
 * transaction code. It then reads one value from the reply and recycles the reply, because
 * transact leaves the reply for the caller to recycle.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdProxy extends RemoteProxy implements AdvertisingIdService {
    public AdvertisingIdProxy(IBinder binder_arg) {
        super(binder_arg);
    }

    @Override
    public final boolean setOptOut() throws RemoteException {
        Parcel data_parcel = Parcel.obtain();
        data_parcel.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        // The single int argument 1 is written after the token; the reply int is read as a
        // boolean, where any nonzero value means true.
        data_parcel.writeInt(1);
        Parcel reply = transact(2, data_parcel);
        boolean reply_value = reply.readInt()!=0;
        reply.recycle();
        return reply_value;
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel data_parcel = Parcel.obtain();
        data_parcel.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        // This call uses code 1, setOptOut uses 2 and isLimitAdTrackingEnabled uses 6; these must
        // match the codes the remote side dispatches on.
        Parcel reply_parcel = transact(1, data_parcel);
        String reply_value = reply_parcel.readString();
        reply_parcel.recycle();
        return reply_value;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel data_parcel = Parcel.obtain();
        data_parcel.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        Parcel reply_parcel = transact(6, data_parcel);
        boolean reply_value = reply_parcel.readInt() != 0;
        reply_parcel.recycle();
        return reply_value;
    }
}
