/* Stand-in for Play services' SafeParcelReader: reads what p3.c_2 writes (wire format described there). */
package p3;

import android.os.Parcel;
import android.os.Parcelable;

public final class b_2 {

    /** Thrown on a malformed safe parcel. */
    public static class ParseException extends RuntimeException {
        ParseException(String message) {
            super(message);
        }
    }

    private b_2() {
    }

    /** Reads an object header; returns the position where the object ends. */
    public static int x(Parcel p) {
        int header = q(p);
        int size = size(p, header);
        int start = p.dataPosition();
        if (k(header) != c_2.OBJECT_ID)
            throw new ParseException("Expected object header, got 0x" + Integer.toHexString(header));
        if (size < 0 || start + size > p.dataSize())
            throw new ParseException("Bad object size " + size + " at " + start);
        return start + size;
    }

    /** Reads a field header. */
    public static int q(Parcel p) {
        return p.readInt();
    }

    /** Field id of a header. */
    public static int k(int header) {
        return header & 0xFFFF;
    }

    public static int s(Parcel p, int header) {
        int size = size(p, header);
        if (size != 4)
            throw new ParseException("Expected int field of size 4, got " + size);
        return p.readInt();
    }

    /** An empty field reads as null. */
    public static <T extends Parcelable> T d(Parcel p, int header, Parcelable.Creator<T> creator) {
        int size = size(p, header);
        if (size == 0)
            return null;
        int start = p.dataPosition();
        T value = creator.createFromParcel(p);
        p.setDataPosition(start + size);
        return value;
    }

    public static String readString(Parcel p, int header) {
        int size = size(p, header);
        if (size == 0)
            return null;
        int start = p.dataPosition();
        String value = p.readString();
        p.setDataPosition(start + size);
        return value;
    }

    /** Skips a field this reader does not know. */
    public static void w(Parcel p, int header) {
        int size = size(p, header);
        p.setDataPosition(p.dataPosition() + size);
    }

    /** Checks that reading stopped exactly at the object's end. */
    public static void j(Parcel p, int end) {
        if (p.dataPosition() != end)
            throw new ParseException("Read ended at " + p.dataPosition() + ", expected " + end);
    }

    private static int size(Parcel p, int header) {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? p.readInt() : header >>> 16;
    }
}
