/* Stand-in for Play services' ResolveAccountResponse: version and connection result, as a safe parcel. */
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class l_2 extends p3.a_2 {

    public static final Parcelable.Creator<l_2> CREATOR = new Parcelable.Creator<>() {
        @Override
        public l_2 createFromParcel(Parcel p) {
            int end = p3.b_2.x(p);
            int version = 0;
            l3.b_2 result = null;
            while (p.dataPosition() < end) {
                int header = p3.b_2.q(p);
                switch (p3.b_2.k(header)) {
                    case 1 -> version = p3.b_2.s(p, header);
                    case 2 -> result = p3.b_2.d(p, header, l3.b_2.CREATOR);
                    default -> p3.b_2.w(p, header);
                }
            }
            p3.b_2.j(p, end);
            return new l_2(version, result);
        }

        @Override
        public l_2[] newArray(int size) {
            return new l_2[size];
        }
    };

    private final int version;
    private final l3.b_2 connectionResult;

    public l_2(int version, l3.b_2 connectionResult) {
        this.version = version;
        this.connectionResult = connectionResult;
    }

    public l3.b_2 getConnectionResult() {
        return connectionResult;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = p3.c_2.a(dest);
        p3.c_2.k(dest, 1, version);
        p3.c_2.o(dest, 2, connectionResult, flags, false);
        p3.c_2.b(dest, start);
    }
}
