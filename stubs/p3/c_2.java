/*
 * Stand-in for Play services' SafeParcelWriter. Wire format: each field starts with a header int
 * holding the field id in its low 16 bits and the size in its high 16 bits; variable-size fields
 * put 0xFFFF in the high bits and the size in the next int. An object is a variable-size field
 * with id 0x4F45 wrapping its fields.
 */
package p3;

import android.os.Parcel;
import android.os.Parcelable;

public final class c_2 {

    static final int OBJECT_ID = 0x4F45;

    private c_2() {
    }

    /** Begins an object; returns the start position to hand to {@link #b}. */
    public static int a(Parcel p) {
        return begin(p, OBJECT_ID);
    }

    /** Finishes an object or variable field begun at start by patching in its size. */
    public static void b(Parcel p, int start) {
        int end = p.dataPosition();
        p.setDataPosition(start - 4);
        p.writeInt(end - start);
        p.setDataPosition(end);
    }

    public static void k(Parcel p, int id, int value) {
        p.writeInt(4 << 16 | id);
        p.writeInt(value);
    }

    /** A null value is left out, or written as an empty field when writeNull. */
    public static void o(Parcel p, int id, Parcelable value, int flags, boolean writeNull) {
        if (value == null) {
            if (writeNull)
                p.writeInt(id);
            return;
        }
        int start = begin(p, id);
        value.writeToParcel(p, flags);
        b(p, start);
    }

    /** A null value is left out. */
    public static void writeString(Parcel p, int id, String value) {
        if (value == null)
            return;
        int start = begin(p, id);
        p.writeString(value);
        b(p, start);
    }

    private static int begin(Parcel p, int id) {
        p.writeInt(0xFFFF0000 | id);
        p.writeInt(0);
        return p.dataPosition();
    }
}
