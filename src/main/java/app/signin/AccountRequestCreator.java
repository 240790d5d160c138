/*
 * Rebuilds an AccountRequest from a safe parcel by reading fields by id until the object's end
 * offset.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Parcel creator for {@link AccountRequest}.
 */
public final class AccountRequestCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        ResolveAccountRequest request = null;

        // Fields may arrive in any order, and a missing field keeps its default, so an absent id 2
        // yields a null request.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    request = SafeParcelReader.createParcelable(parcel, header, ResolveAccountRequest.CREATOR);
                    break;
                // Unknown ids are skipped by the length in their header, so a parcel with extra
                // fields still parses.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Throws if the read position does not land exactly on the end offset that the header
        // declared.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AccountRequest(versionCode, request);
    }

    public final Object[] newArray(int i) {
        return new AccountRequest[i];
    }
}
