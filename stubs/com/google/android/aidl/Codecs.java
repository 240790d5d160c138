/* Stand-in for Google's AIDL helper Codecs: nullable parcelables behind an int marker, and binders. */
package com.google.android.aidl;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class Codecs {

    private Codecs() {
    }

    /** Reads a parcelable written by {@link #writeParcelable}: null when the marker is 0. */
    public static <T extends Parcelable> T createParcelable(Parcel p, Parcelable.Creator<T> creator) {
        return p.readInt() == 0 ? null : creator.createFromParcel(p);
    }

    public static void writeStrongBinder(Parcel p, IInterface value) {
        p.writeStrongBinder(value == null ? null : value.asBinder());
    }

    /** Writes marker 0 for null, else marker 1 and the object. */
    public static void writeParcelable(Parcel p, Parcelable value) {
        if (value == null) {
            p.writeInt(0);
            return;
        }
        p.writeInt(1);
        value.writeToParcel(p, 0);
    }
}
