/* Stand-in for Play services' ResolveAccountRequest: version, account and session id, as a safe parcel. */
package o3;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

public final class e_2 extends p3.a_2 {

    public static final Parcelable.Creator<e_2> CREATOR = new Parcelable.Creator<>() {
        @Override
        public e_2 createFromParcel(Parcel p) {
            int end = p3.b_2.x(p);
            int version = 0;
            Account account = null;
            int sessionId = 0;
            while (p.dataPosition() < end) {
                int header = p3.b_2.q(p);
                switch (p3.b_2.k(header)) {
                    case 1 -> version = p3.b_2.s(p, header);
                    case 2 -> account = p3.b_2.d(p, header, Account.CREATOR);
                    case 3 -> sessionId = p3.b_2.s(p, header);
                    default -> p3.b_2.w(p, header);
                }
            }
            p3.b_2.j(p, end);
            return new e_2(version, account, sessionId);
        }

        @Override
        public e_2[] newArray(int size) {
            return new e_2[size];
        }
    };

    private final int version;
    private final Account account;
    private final int sessionId;

    public e_2(int version, Account account, int sessionId) {
        this.version = version;
        this.account = account;
        this.sessionId = sessionId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = p3.c_2.a(dest);
        p3.c_2.k(dest, 1, version);
        p3.c_2.o(dest, 2, account, flags, false);
        p3.c_2.k(dest, 3, sessionId);
        p3.c_2.b(dest, start);
    }
}
