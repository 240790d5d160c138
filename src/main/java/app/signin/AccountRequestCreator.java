package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for {@link AccountRequest}.
 */
public final class AccountRequestCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        int end = p3.b_2.x(parcel);
        int versionCode = 0;
        o3.e_2 request = null;

        // Version stays 0 and request stays null when the parcel lacks those fields.
        while (parcel.dataPosition() < end) {
            int header = p3.b_2.q(parcel);
            switch (p3.b_2.k(header)) {
                case 1:
                    versionCode = p3.b_2.s(parcel, header);
                    break;
                case 2:
                    request = p3.b_2.d(parcel, header, o3.e_2.CREATOR);
                    break;
                // Field ids other than 1 and 2 end up here.
                default:
                    p3.b_2.w(parcel, header);
            }
        }

        p3.b_2.j(parcel, end);
        // The version is kept as read rather than reset to 1.
        return new AccountRequest(versionCode, request);
    }

    public final Object[] newArray(int i) {
        return new AccountRequest[i];
    }
}
