/*
 * Holds three on/off flags and an optional capping number that control interstitial display,
 * parsed by Gson from "day_1", "day_2", "memberzone" and "capping". Parceling stores each flag as
 * one byte and puts the capping value behind a presence byte, so a null capping stays null instead
 * of becoming 0.
 */
package app.horoscope;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InterstitialConfig implements Parcelable {
    @Expose
    @SerializedName("day_1")
    private boolean day1;
    @Expose
    @SerializedName("day_2")
    private boolean day2;
    @Expose
    @SerializedName("memberzone")
    private boolean memberZone;
    /**
     * Boxed so that a missing value can be null. Callers of getCapping must check for null before
     * unboxing.
     */
    @Expose
    @SerializedName("capping")
    private Integer capping;

    public static final Creator<InterstitialConfig> CREATOR = new Creator<InterstitialConfig>() {
        @Override
        public InterstitialConfig createFromParcel(Parcel in) {
            return new InterstitialConfig(in);
        }

        @Override
        public InterstitialConfig[] newArray(int size) {
            return new InterstitialConfig[size];
        }
    };

    protected InterstitialConfig(Parcel in) {
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        day1 = in.readByte() != 0;
        day2 = in.readByte() != 0;
        memberZone = in.readByte() != 0;
        // Reads the presence byte first and reads the int only when that byte is nonzero, to match
        // writeToParcel. A capping of 30 is written as 1 then 30, and null is written as a lone 0.
        capping = in.readByte() == 0 ? null : in.readInt();
    }

    public Integer getCapping() {
        return capping;
    }

    public boolean isDay1() {
        return day1;
    }

    public boolean isDay2() {
        return day2;
    }

    public boolean isMemberZone() {
        return memberZone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "InterstitialConfig{" +
                "shouldDisplayDay1Intersticial=" + day1 +
                ", shouldDisplayDay2Intersticial=" + day2 +
                ", shouldDisplayDayMZIntersticial=" + memberZone +
                ", cappingInMinutes=" + capping +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (day1 ? 1 : 0));
        dest.writeByte((byte) (day2 ? 1 : 0));
        dest.writeByte((byte) (memberZone ? 1 : 0));
        if (capping == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(capping);
        }
    }
}
