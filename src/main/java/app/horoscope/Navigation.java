/*
 * Describes one navigation entry with an id, a title and a site URL, taken from the JSON keys
 * "id", "title" and "site_url". Parceling writes the three strings in that order and the Parcel
 * constructor reads them back the same way. HoroscopeConfig relies on this by passing this CREATOR
 * to readTypedList.
 */
package app.horoscope;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Navigation implements Parcelable {
    @Expose
    @SerializedName("id")
    private String navigationId;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("site_url")
    private String siteUrl;

    public static final Creator<Navigation> CREATOR = new Creator<Navigation>() {
        @Override
        public Navigation createFromParcel(Parcel in) {
            return new Navigation(in);
        }

        @Override
        public Navigation[] newArray(int size) {
            return new Navigation[size];
        }
    };

    /**
     * Reads must stay in the order id, title, site URL to match writeToParcel, or values land in
     * the wrong fields.
     */
    protected Navigation(Parcel in) {
        navigationId = in.readString();
        title = in.readString();
        siteUrl = in.readString();
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "Navigation{" +
                "title=" + title +
                ", siteUrl='" + siteUrl + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(navigationId);
        dest.writeString(title);
        dest.writeString(siteUrl);
    }
}
