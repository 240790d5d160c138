/*
 * Holds one day's horoscope entry, which Gson fills from the JSON keys named in @SerializedName,
 * and which is passed between Android components as a Parcelable. The Parcel constructor reads the
 * four fields in the same order writeToParcel writes them, so a new field must go at the same
 * position in both. The display getters split the single dateTitle string at its first space to
 * get a date and a description.
 */
package app.horoscope;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DailyHoroscope implements Parcelable {
    @Expose
    @SerializedName("day")
    private int dayIndex;
    @Expose
    @SerializedName("date_title")
    private String dateTitle;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("url_share")
    private String shareUrl;

    public static final Creator<DailyHoroscope> CREATOR = new Creator<DailyHoroscope>() {
        @Override
        public DailyHoroscope createFromParcel(Parcel in) {
            return new DailyHoroscope(in);
        }

        @Override
        public DailyHoroscope[] newArray(int size) {
            return new DailyHoroscope[size];
        }
    };

    public DailyHoroscope(Parcel in) {
        dayIndex = in.readInt();
        dateTitle = in.readString();
        url = in.readString();
        shareUrl = in.readString();
    }

    /**
     * Returns everything after the first space, so "a_b rest of text" gives "rest of text".
     * dateTitle must be non-null and contain a space; without one the split has no index 1 and an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public String getDescription() {
        return dateTitle.split(" ", 2)[1];
    }

    /**
     * Takes the part before the first space and turns underscores into spaces, so "Monday_3 Good
     * day" gives "Monday 3". A title with no space returns the whole string with its underscores
     * replaced.
     */
    public String getDate() {
        return dateTitle.split(" ", 2)[0].replace("_", " ");
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "DailyHoroscope{" +
                "dayIndex=" + dayIndex +
                ", dayTitle='" + dateTitle + '\'' +
                ", url='" + url + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(dayIndex);
        dest.writeString(dateTitle);
        dest.writeString(url);
        dest.writeString(shareUrl);
    }
}
