package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Wire model used by Google Play Services sign-in callbacks.
 */
public final class SignInResponse extends p3.a_2 {

    public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();

    private final int versionCode;
    private final l3.b_2 connectionResult;
    private final com.google.android.gms.common.internal.l_2 resolveAccount;

    /**
     * Ends with version 1, a new l3.b_2(8, null) as the connection result, and a null resolve
     * account.
     */
    public SignInResponse(int response) {
        this(new l3.b_2(8, null), null);
    }

    SignInResponse(int versionCode, l3.b_2 result, com.google.android.gms.common.internal.l_2 resolveAccount) {
        this.versionCode = versionCode;
        this.connectionResult = result;
        this.resolveAccount = resolveAccount;
    }

    private SignInResponse(l3.b_2 connectionResult,
                        com.google.android.gms.common.internal.l_2 resolveAccount) {
        this(1, connectionResult, null);
    }

    /**
     * Can be null when the object was read from a parcel without field 2.
     */
    public final l3.b_2 getConnectionResult() {
        return connectionResult;
    }

    /**
     * Can be null. The public constructor always leaves it null.
     */
    public final com.google.android.gms.common.internal.l_2 getResolveAccount() {
        return resolveAccount;
    }

    /**
     * Field ids 1 to 3 must match the cases in SignInResponseCreator.
     */
    public final void writeToParcel(Parcel dest, int flags) {
        int header = p3.c_2.a(dest);
        p3.c_2.k(dest, 1, versionCode);
        p3.c_2.o(dest, 2, connectionResult, flags, false);
        p3.c_2.o(dest, 3, resolveAccount, flags, false);
        p3.c_2.b(dest, header);
    }
}
