package app.horoscope;

import android.os.Parcel;
import android.os.Parcelable;

import u5.a_2;
import u5.c_2;

/**
 * Parcel order is navigationId, title, siteUrl. The constructor and writeToParcel must change
 * together.
 */
public class Navigation implements Parcelable {
    @a_2
    @c_2("id")
    private String navigationId;
    @a_2
    @c_2("title")
    private String title;
    @a_2
    @c_2("site_url")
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
     * readString returns null where writeString was given null, so each field can come back null.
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
        // navigationId is not included in this text.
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
