/*
 * Rebuilds a SignInResult from a safe parcel by reading the version, result code and Intent fields
 * by id.
 */
package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Parcel creator for {@link SignInResult}.
 */
public final class SignInResultCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        Intent data = null;

        // Defaults to 0, so a parcel without field 2 decodes to a result whose getStatus is
        // RESULT_SUCCESS.
        int resultCode = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    resultCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    // The Intent is built with Intent.CREATOR, and an absent field 3 leaves data
                    // null.
                    data = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Fails if the fields did not consume exactly up to the object's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInResult(versionCode, resultCode, data);
    }

    public final Object[] newArray(int i) {
        return new SignInResult[i];
    }
}
