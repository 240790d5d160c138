package app.signin;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the Google Play Services sign-in service.
 */
public interface SignInService extends IInterface {

    /**
     * SignInServiceProxy sends this call as transaction 12. RemoteException signals a failed
     * binder call.
     */
    void connectSignIn(AccountRequest accountRequest,
                       SignInCallbacks callbacks)
                        throws RemoteException;

}
