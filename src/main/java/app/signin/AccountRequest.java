/*
 * Carries a ResolveAccountRequest and a version number across a Binder as a safe parcel.
 * AccountRequestCreator reads back the same field ids that this class writes.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Wire model used by Google Play Services sign-in requests.
 */
public final class AccountRequest extends AbstractSafeParcelable {

    public static final Parcelable.Creator<AccountRequest> CREATOR = new AccountRequestCreator();

    private final int versionCode;
    private final ResolveAccountRequest accountRequest;

    /**
     * Package-private so the creator can keep whatever version it read, while callers outside the
     * package get version 1.
     */
    AccountRequest(int versionCode, ResolveAccountRequest request) {
        this.versionCode = versionCode;
        this.accountRequest = request;
    }

    public AccountRequest(ResolveAccountRequest request) {
        this(1, request);
    }

    /**
     * Field ids 1 and 2 must match the cases in AccountRequestCreator, or the request arrives null
     * or with version 0.
     */
    public final void writeToParcel(Parcel dest, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, versionCode);
        SafeParcelWriter.writeParcelable(dest, 2, accountRequest, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
