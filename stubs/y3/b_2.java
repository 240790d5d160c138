/* Stand-in for Play services' base binder stub: checks the interface token and hands calls to L1. */
package y3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class b_2 extends Binder implements IInterface {

    public b_2(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION)
            return super.onTransact(code, data, reply, flags);
        data.enforceInterface(getInterfaceDescriptor());
        return L1(code, data, reply, flags);
    }

    /** Handles one call; false when the code is unknown. */
    protected boolean L1(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }
}
