/*
 * Client-side Binder proxy for IDynamiteLoaderV2, with two calls that send the same four arguments
 * (wrapped context, module name, minimum version, wrapped local source) and decode the reply
 * through r1_2.b into a DynamiteModuleHandle.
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

public final class DynamiteLoaderV2Proxy extends RemoteInterfaceProxy {

    public DynamiteLoaderV2Proxy(IBinder remote) {
        super(remote, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
    }

    public final DynamiteModuleHandle createModuleV2(ObjectWrapper context, String moduleName, int minVersion, ObjectWrapper localModuleSource) throws RemoteException {
        Parcel data = createRequestParcel();
        ParcelHelper.writeWrapper(data, context);
        data.writeString(moduleName);
        data.writeInt(minVersion);
        // The second wrapper is written after the version; reordering these writes would misalign
        // the remote side's reads.
        ParcelHelper.writeWrapper(data, localModuleSource);
        Parcel result = transactParcel(2, data);
        DynamiteModuleHandle handle = r1_2.b(result);
        return handle;
    }

    public final DynamiteModuleHandle createModuleV2WithFallback(ObjectWrapper context, String moduleName, int minVersion, ObjectWrapper localModuleSource) throws RemoteException {
        Parcel data = createRequestParcel();
        ParcelHelper.writeWrapper(data, context);
        data.writeString(moduleName);
        data.writeInt(minVersion);
        ParcelHelper.writeWrapper(data, localModuleSource);
        // Same payload as createModuleV2; only transaction code 3 rather than 2 tells the remote
        // which method to run.
        Parcel result = transactParcel(3, data);
        DynamiteModuleHandle handle = r1_2.b(result);
        return handle;
    }
}
