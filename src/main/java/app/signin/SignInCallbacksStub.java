/*
 * Receives incoming Binder transactions for the sign-in callbacks interface and unpacks each
 * code's parcelables in a fixed order. It then calls the matching SignInCallbacks method, which a
 * subclass such as SignInCallbacksAdapter implements.
 */
package app.signin;

import android.os.Parcel;

import com.google.android.aidl.BaseStub;
import com.google.android.aidl.Codecs;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

/**
 * Binder stub that dispatches sign-in callback transactions by code.
 */
public abstract class SignInCallbacksStub extends BaseStub implements SignInCallbacks {

    public SignInCallbacksStub() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 3:
                // Java evaluates arguments left to right, so the ConnectionResult is read before
                // the SignInResult, matching their order in the parcel.
                onResolveAccount(Codecs.createParcelable(data, ConnectionResult.CREATOR), Codecs.createParcelable(data, SignInResult.CREATOR));
                break;

            case 4:
                onDisconnectComplete(Codecs.createParcelable(data, Status.CREATOR));
                break;
            case 6:
                onSignOutComplete(Codecs.createParcelable(data, Status.CREATOR));
                break;
            case 7:
                onSignInComplete(Codecs.createParcelable(data, Status.CREATOR), Codecs.createParcelable(data, GoogleSignInAccount.CREATOR));
                break;
            case 8:
                onSignInResponse(Codecs.createParcelable(data, SignInResponse.CREATOR));
                break;
            // Codes 1, 2 and 5, and any other unlisted code, return false without writing a reply.
            default:
                return false;
        }
        // Reached only after a handled code, this signals success to the caller before the method
        // returns true.
        reply.writeNoException();
        return true;
    }
}
