/* Stand-in for Play services' ResolveAccountResponse: version and connection result, as a safe parcel. */
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Keeps only a version and a connection result, with the result as field 2. The Play services
 * class also holds an account accessor binder and two boolean flags, which this stub neither reads
 * nor writes.
 */
public final class ResolveAccountResponse extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new Parcelable.Creator<>() {
        @Override
        public ResolveAccountResponse createFromParcel(Parcel p) {
            int end = SafeParcelReader.validateObjectHeader(p);
            int version = 0;
            ConnectionResult result = null;
            while (p.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(p);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1 -> version = SafeParcelReader.readInt(p, header);
                    case 2 -> result = SafeParcelReader.createParcelable(p, header, ConnectionResult.CREATOR);
                    default -> SafeParcelReader.skipUnknownField(p, header);
                }
            }
            SafeParcelReader.ensureAtEnd(p, end);
            return new ResolveAccountResponse(version, result);
        }

        @Override
        public ResolveAccountResponse[] newArray(int size) {
            return new ResolveAccountResponse[size];
        }
    };

    private final int version;
    private final ConnectionResult connectionResult;

    public ResolveAccountResponse(int version, ConnectionResult connectionResult) {
        this.version = version;
        this.connectionResult = connectionResult;
    }

    public ConnectionResult getConnectionResult() {
        return connectionResult;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, version);
        SafeParcelWriter.writeParcelable(dest, 2, connectionResult, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
