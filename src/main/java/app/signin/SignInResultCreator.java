package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for {@link SignInResult}.
 */
public final class SignInResultCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        int end = p3.b_2.x(parcel);
        int versionCode = 0;
        Intent data = null;

        int resultCode = 0;
        // Fields missing from the parcel keep their starting values: version 0, result 0, data
        // null.
        while (parcel.dataPosition() < end) {
            int header = p3.b_2.q(parcel);
            switch (p3.b_2.k(header)) {
                case 1:
                    versionCode = p3.b_2.s(parcel, header);
                    break;
                case 2:
                    resultCode = p3.b_2.s(parcel, header);
                    break;
                case 3:
                    data = p3.b_2.d(parcel, header, Intent.CREATOR);
                    break;
                // Field ids other than 1 to 3 go here and leave the values already read unchanged.
                default:
                    p3.b_2.w(parcel, header);
            }
        }

        p3.b_2.j(parcel, end);
        // The package-private constructor keeps the version read from the parcel.
        return new SignInResult(versionCode, resultCode, data);
    }

    public final Object[] newArray(int i) {
        return new SignInResult[i];
    }
}
