/*
 * Holds the outcome that a sign-in service sends back: a ConnectionResult plus an optional
 * ResolveAccountResponse, tagged with a version. It is written as a safe parcel with field ids 1
 * to 3. SignInResponseCreator reads those ids and builds an instance through the package-private
 * constructor, so all three values survive a round trip.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Wire model used by Google Play Services sign-in callbacks.
 */
public final class SignInResponse extends AbstractSafeParcelable {

    public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();

    private final int versionCode;
    private final ConnectionResult connectionResult;
    private final ResolveAccountResponse resolveAccount;

    /**
     * Ends with version 1, a new ConnectionResult(8, null) as the connection result, and a null
     * resolve account.
     */
    public SignInResponse(int response) {
        this(new ConnectionResult(8, null), null);
    }

    /**
     * The only constructor that stores all three arguments as given, and the one the creator uses.
     */
    SignInResponse(int versionCode, ConnectionResult result, ResolveAccountResponse resolveAccount) {
        this.versionCode = versionCode;
        this.connectionResult = result;
        this.resolveAccount = resolveAccount;
    }

    /**
     * Sets version 1 for instances built through the public constructor.
     */
    private SignInResponse(ConnectionResult connectionResult,
                        ResolveAccountResponse resolveAccount) {
        this(1, connectionResult, null);
    }

    public final ConnectionResult getConnectionResult() {
        return connectionResult;
    }

    public final ResolveAccountResponse getResolveAccount() {
        return resolveAccount;
    }

    /**
     * Ids 1, 2 and 3 must stay in step with the cases in SignInResponseCreator.
     */
    public final void writeToParcel(Parcel dest, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, versionCode);
        SafeParcelWriter.writeParcelable(dest, 2, connectionResult, flags, false);
        SafeParcelWriter.writeParcelable(dest, 3, resolveAccount, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
