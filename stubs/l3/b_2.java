/* Stand-in for Play services' ConnectionResult: a status code and an optional resolution, as a safe parcel. */
package l3;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class b_2 extends p3.a_2 {

    public static final Parcelable.Creator<b_2> CREATOR = new Parcelable.Creator<>() {
        @Override
        public b_2 createFromParcel(Parcel p) {
            int end = p3.b_2.x(p);
            int code = 0;
            PendingIntent resolution = null;
            while (p.dataPosition() < end) {
                int header = p3.b_2.q(p);
                switch (p3.b_2.k(header)) {
                    case 1 -> code = p3.b_2.s(p, header);
                    case 2 -> resolution = p3.b_2.d(p, header, PendingIntent.CREATOR);
                    default -> p3.b_2.w(p, header);
                }
            }
            p3.b_2.j(p, end);
            return new b_2(code, resolution);
        }

        @Override
        public b_2[] newArray(int size) {
            return new b_2[size];
        }
    };

    private final int statusCode;
    private final PendingIntent resolution;

    public b_2(int statusCode, PendingIntent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    public int getErrorCode() {
        return statusCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = p3.c_2.a(dest);
        p3.c_2.k(dest, 1, statusCode);
        p3.c_2.o(dest, 2, resolution, flags, false);
        p3.c_2.b(dest, start);
    }
}
