package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Wire model used by Google Play Services sign-in requests.
 */
public final class AccountRequest extends p3.a_2 {

    public static final Parcelable.Creator<AccountRequest> CREATOR = new AccountRequestCreator();

    private final int versionCode;
    private final o3.e_2 accountRequest;

    AccountRequest(int versionCode, o3.e_2 request) {
        this.versionCode = versionCode;
        this.accountRequest = request;
    }

    /**
     * Public construction always uses version 1.
     */
    public AccountRequest(o3.e_2 request) {
        this(1, request);
    }

    /**
     * Field ids 1 and 2 must match the cases in AccountRequestCreator.
     */
    public final void writeToParcel(Parcel dest, int flags) {
        int header = p3.c_2.a(dest);
        p3.c_2.k(dest, 1, versionCode);
        p3.c_2.o(dest, 2, accountRequest, flags, false);
        p3.c_2.b(dest, header);
    }
}
