/* Stand-in for Play services' binder parcel helpers: nullable parcelables behind an int marker, and binders. */
package y3;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class c_2 {

    private c_2() {
    }

    /** Reads a parcelable written by {@link #c}: null when the marker is 0. */
    public static <T extends Parcelable> T a(Parcel p, Parcelable.Creator<T> creator) {
        return p.readInt() == 0 ? null : creator.createFromParcel(p);
    }

    public static void b(Parcel p, IInterface value) {
        p.writeStrongBinder(value == null ? null : value.asBinder());
    }

    /** Writes marker 0 for null, else marker 1 and the object. */
    public static void c(Parcel p, Parcelable value) {
        if (value == null) {
            p.writeInt(0);
            return;
        }
        p.writeInt(1);
        value.writeToParcel(p, 0);
    }
}
