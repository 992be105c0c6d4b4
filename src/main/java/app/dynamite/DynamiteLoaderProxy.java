/*
 * Client-side Binder proxy for the IDynamiteLoader interface: each method marshals its arguments
 * into a request parcel, sends one transaction and turns the reply into a DynamiteModuleHandle
 * through r1_2.b. The methods differ only in transaction code and argument layout, and both must
 * match what the remote implementation expects, since Binder reads fields in the order they were
 * written.
 */
package app.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.applovin.exoplayer2.r1_2;

import app.dynamic.DynamiteModuleHandle;
import app.dynamic.ObjectWrapper;
import app.ipc.ParcelHelper;
import app.ipc.RemoteInterfaceProxy;

public final class DynamiteLoaderProxy extends RemoteInterfaceProxy {

    public DynamiteLoaderProxy(IBinder remote) {
        super(remote, "com.google.android.gms.dynamite.IDynamiteLoader");
    }

    public final DynamiteModuleHandle createModuleWithFlag(ObjectWrapper context, String moduleName, boolean preferRemote, long requestTimestamp) throws RemoteException {
        Parcel data = createRequestParcel();
        ParcelHelper.writeWrapper(data, context);
        data.writeString(moduleName);
        // Booleans travel as an int, 1 for true and 0 for false.
        data.writeInt(preferRemote ? 1 : 0);
        data.writeLong(requestTimestamp);
        // Transaction code 7 takes a long timestamp where createModule's code 2 takes an int
        // minimum version.
        Parcel result = transactParcel(7, data);
        DynamiteModuleHandle handle = r1_2.b(result);
        return handle;
    }

    public final DynamiteModuleHandle createModule(ObjectWrapper context, String moduleName, int minVersion) throws RemoteException {
        Parcel data = createRequestParcel();
        ParcelHelper.writeWrapper(data, context);
        data.writeString(moduleName);
        data.writeInt(minVersion);
        Parcel result = transactParcel(2, data);
        DynamiteModuleHandle handle = r1_2.b(result);
        return handle;
    }

    public final DynamiteModuleHandle createModuleWithRemote(ObjectWrapper context, String moduleName, int minVersion, ObjectWrapper localModuleSource) throws RemoteException {
        Parcel data = createRequestParcel();
        ParcelHelper.writeWrapper(data, context);
        data.writeString(moduleName);
        data.writeInt(minVersion);
        // Code 8 appends a second wrapped object after the version.
        ParcelHelper.writeWrapper(data, localModuleSource);
        Parcel result = transactParcel(8, data);
        DynamiteModuleHandle handle = r1_2.b(result);
        return handle;
    }

    public final DynamiteModuleHandle createModuleLocal(ObjectWrapper context, String moduleName, int minVersion) throws RemoteException {
        Parcel data = createRequestParcel();
        ParcelHelper.writeWrapper(data, context);
        data.writeString(moduleName);
        data.writeInt(minVersion);
        // Code 4 uses the same argument layout as createModule's code 2; only the code selects the
        // remote behaviour.
        Parcel result = transactParcel(4, data);
        DynamiteModuleHandle handle = r1_2.b(result);
        return handle;
    }
}
