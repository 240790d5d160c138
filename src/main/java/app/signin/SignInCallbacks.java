package app.signin;

import android.os.IInterface;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

/**
 * Binder interface for Google Play Services sign-in callbacks.
 */
public interface SignInCallbacks extends IInterface {

    /**
     * Each method is reached through one code in SignInCallbacksStub.dispatchTransaction: 3, 4, 6,
     * 7 or 8.
     */
    void onDisconnectComplete(Status status);

    void onSignInComplete(Status status, GoogleSignInAccount account);

    void onSignInResponse(SignInResponse sir);

    void onSignOutComplete(Status status);

    void onResolveAccount(ConnectionResult connectionResult, SignInResult signInResult);

}
