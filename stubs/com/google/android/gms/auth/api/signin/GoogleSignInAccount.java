/* Stand-in for Play services' GoogleSignInAccount: id, email and display name, as a safe parcel. */
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

public final class GoogleSignInAccount extends p3.a_2 {

    public static final Parcelable.Creator<GoogleSignInAccount> CREATOR = new Parcelable.Creator<>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel p) {
            int end = p3.b_2.x(p);
            String[] values = new String[3];
            while (p.dataPosition() < end) {
                int header = p3.b_2.q(p);
                int id = p3.b_2.k(header);
                if (id >= 1 && id <= 3)
                    values[id - 1] = p3.b_2.readString(p, header);
                else
                    p3.b_2.w(p, header);
            }
            p3.b_2.j(p, end);
            return new GoogleSignInAccount(values[0], values[1], values[2]);
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };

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
        int start = p3.c_2.a(dest);
        p3.c_2.writeString(dest, 1, id);
        p3.c_2.writeString(dest, 2, email);
        p3.c_2.writeString(dest, 3, displayName);
        p3.c_2.b(dest, start);
    }
}
