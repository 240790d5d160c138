/* Stand-in for Play services' base binder proxy: writes the interface token and makes the call. */
package y3;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class a_2 implements IInterface {

    private final IBinder remote;
    private final String descriptor;

    public a_2(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** A data parcel that already holds the interface token. */
    protected Parcel v0() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends the call, rethrows the remote side's exception, and recycles both parcels. */
    protected void L0(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
