/*
 * Base for a local Binder object registered under a descriptor. Codes up to 16777215 are user
 * calls: the caller's interface token is checked first, then the call goes to handleTransaction,
 * which subclasses override. Higher codes are offered to Binder's own handling first.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {

    public BinderStub(String str) {
        attachInterface(this, str);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // 16777215 is Binder.LAST_CALL_TRANSACTION; codes above it are system transactions such as
        // interface queries.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // enforceInterface throws SecurityException when the token the caller wrote does not
            // match this object's descriptor.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return handleTransaction(code, data, reply);
    }

    public boolean handleTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
        // Returning false tells the Binder framework the code was not handled.
        return false;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
