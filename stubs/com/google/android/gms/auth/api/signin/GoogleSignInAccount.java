/* Stand-in for Play services' GoogleSignInAccount: id, email and display name, as a safe parcel. */
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class GoogleSignInAccount extends AbstractSafeParcelable {

    public static final Parcelable.Creator<GoogleSignInAccount> CREATOR = new Parcelable.Creator<>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel p) {
            int end = SafeParcelReader.validateObjectHeader(p);
            String[] values = new String[3];
            while (p.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(p);
                int id = SafeParcelReader.getFieldId(header);
                if (id >= 1 && id <= 3)
                    values[id - 1] = SafeParcelReader.createString(p, header);
                else
                    SafeParcelReader.skipUnknownField(p, header);
            }
            SafeParcelReader.ensureAtEnd(p, end);
            return new GoogleSignInAccount(values[0], values[1], values[2]);
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };

    /**
     * Only id, email and display name are kept, while Play services' GoogleSignInAccount also
     * carries an ID token, a photo URL, granted scopes and more.
     */
    private final String id;
    private final String email;
    private final String displayName;

    public GoogleSignInAccount(String id, String email, String displayName) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, id, false);
        SafeParcelWriter.writeString(dest, 2, email, false);
        SafeParcelWriter.writeString(dest, 3, displayName, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
