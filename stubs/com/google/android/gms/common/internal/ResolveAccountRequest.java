/* Stand-in for Play services' ResolveAccountRequest: version, account and session id, as a safe parcel. */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Reads and writes only version, account and session id as fields 1 to 3, and skips any other
 * field on read. The Play services class also carries a Google sign-in account hint, which this
 * stub drops.
 */
public final class ResolveAccountRequest extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ResolveAccountRequest> CREATOR = new Parcelable.Creator<>() {
        @Override
        public ResolveAccountRequest createFromParcel(Parcel p) {
            int end = SafeParcelReader.validateObjectHeader(p);
            int version = 0;
            Account account = null;
            int sessionId = 0;
            while (p.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(p);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1 -> version = SafeParcelReader.readInt(p, header);
                    case 2 -> account = SafeParcelReader.createParcelable(p, header, Account.CREATOR);
                    case 3 -> sessionId = SafeParcelReader.readInt(p, header);
                    default -> SafeParcelReader.skipUnknownField(p, header);
                }
            }
            SafeParcelReader.ensureAtEnd(p, end);
            return new ResolveAccountRequest(version, account, sessionId);
        }

        @Override
        public ResolveAccountRequest[] newArray(int size) {
            return new ResolveAccountRequest[size];
        }
    };

    private final int version;
    private final Account account;
    private final int sessionId;

    public ResolveAccountRequest(int version, Account account, int sessionId) {
        this.version = version;
        this.account = account;
        this.sessionId = sessionId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, version);
        SafeParcelWriter.writeParcelable(dest, 2, account, flags, false);
        SafeParcelWriter.writeInt(dest, 3, sessionId);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
