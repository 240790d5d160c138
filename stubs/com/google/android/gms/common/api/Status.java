/* Stand-in for Play services' Status: a status code and message, as a safe parcel. */
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class Status extends p3.a_2 {

    /** Success. */
    public static final Status f = new Status(0, null);
    /** Canceled. */
    public static final Status h = new Status(16, null);

    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<>() {
        @Override
        public Status createFromParcel(Parcel p) {
            int end = p3.b_2.x(p);
            int code = 0;
            String message = null;
            while (p.dataPosition() < end) {
                int header = p3.b_2.q(p);
                switch (p3.b_2.k(header)) {
                    case 1 -> code = p3.b_2.s(p, header);
                    case 2 -> message = p3.b_2.readString(p, header);
                    default -> p3.b_2.w(p, header);
                }
            }
            p3.b_2.j(p, end);
            return new Status(code, message);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Status s && s.statusCode == statusCode && Objects.equals(s.statusMessage, statusMessage);
    }

    @Override
    public int hashCode() {
        return Objects.hash(statusCode, statusMessage);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = p3.c_2.a(dest);
        p3.c_2.k(dest, 1, statusCode);
        p3.c_2.writeString(dest, 2, statusMessage);
        p3.c_2.b(dest, start);
    }
}
