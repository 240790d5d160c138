/*
 * Gives a no-op implementation of every sign-in callback, so a subclass only supplies what it
 * needs.
 */
package app.signin;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

/**
 * Sign-in callbacks that ignore every call.
 */
public class SignInCallbacksAdapter extends SignInCallbacksStub {

    public final void onSignInComplete(Status status, GoogleSignInAccount account) {
    }

    public final void onResolveAccount(ConnectionResult connectionResult, SignInResult signInResult) {
    }

    public final void onDisconnectComplete(Status status) {
    }

    public final void onSignOutComplete(Status status) {
    }

    /**
     * This is the only non-final callback here, so onSignInResponse is the one method a subclass
     * can override.
     */
    public void onSignInResponse(SignInResponse response) {
    }

}
