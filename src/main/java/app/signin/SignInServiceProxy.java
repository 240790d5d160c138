package app.signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class SignInServiceProxy extends y3.a_2 implements SignInService {

    SignInServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.signin.internal.ISignInService");
    }

    public final void connectSignIn(AccountRequest accountRequest, SignInCallbacks callbacks) throws RemoteException {
        // The request is written before the callbacks, and the remote side reads them in that
        // order.
        Parcel data = v0();
        y3.c_2.c(data, accountRequest);
        y3.c_2.b(data, callbacks);
        // Transaction code 12 must match the code the service dispatches on.
        L0(12, data);
    }
}
