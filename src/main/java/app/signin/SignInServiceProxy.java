/*
 * Sends sign-in connect calls to a remote Binder under the sign-in service descriptor.
 */
package app.signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.aidl.BaseProxy;
import com.google.android.aidl.Codecs;

public final class SignInServiceProxy extends BaseProxy implements SignInService {

    SignInServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.signin.internal.ISignInService");
    }

    public final void connectSignIn(AccountRequest accountRequest, SignInCallbacks callbacks) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        Codecs.writeParcelable(data, accountRequest);
        Codecs.writeStrongBinder(data, callbacks);
        // The request is written before the callbacks binder and sent as transaction 12, so the
        // service reads them in that order. A remote failure surfaces as RemoteException.
        transactAndReadExceptionReturnVoid(12, data);
    }
}
