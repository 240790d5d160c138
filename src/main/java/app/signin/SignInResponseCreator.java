/*
 * Rebuilds a SignInResponse from a safe parcel, reading the version, connection result and
 * resolve-account fields by id until the declared end.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Parcel creator for {@link SignInResponse}.
 */
public final class SignInResponseCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ConnectionResult connectionResult = null;
        ResolveAccountResponse resolveAccount = null;
        // Stays 0 if field 1 is absent, unlike the version 1 that the public constructor sets.
        int versionCode = 0;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    connectionResult = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                    break;
                // Field 3 may be absent; resolveAccount then stays null and getResolveAccount
                // returns null.
                case 3:
                    resolveAccount = SafeParcelReader.createParcelable(parcel, header, ResolveAccountResponse.CREATOR);
                    break;
                default:
                    // Unrecognized ids are skipped whole, which keeps the reader aligned on the
                    // next header.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Throws when the read position does not land exactly on the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInResponse(versionCode, connectionResult, resolveAccount);
    }

    public final Object[] newArray(int i) {
        return new SignInResponse[i];
    }
}
