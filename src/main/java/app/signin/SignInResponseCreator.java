package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for {@link SignInResponse}.
 */
public final class SignInResponseCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        int end = p3.b_2.x(parcel);
        l3.b_2 connectionResult = null;
        com.google.android.gms.common.internal.l_2 resolveAccount = null;
        int versionCode = 0;

        // Missing fields leave version 0 and both objects null.
        while (parcel.dataPosition() < end) {
            int header = p3.b_2.q(parcel);
            switch (p3.b_2.k(header)) {
                case 1:
                    versionCode = p3.b_2.s(parcel, header);
                    break;
                case 2:
                    connectionResult = p3.b_2.d(parcel, header, l3.b_2.CREATOR);
                    break;
                case 3:
                    resolveAccount = p3.b_2.d(parcel, header, com.google.android.gms.common.internal.l_2.CREATOR);
                    break;
                // Field ids other than 1 to 3 land here and do not change the values already read.
                default:
                    p3.b_2.w(parcel, header);
            }
        }

        p3.b_2.j(parcel, end);
        // The version read from the parcel is kept as is.
        return new SignInResponse(versionCode, connectionResult, resolveAccount);
    }

    public final Object[] newArray(int i) {
        return new SignInResponse[i];
    }
}
