/*
 * Top-level payload that combines a HoroscopeConfig, a list of DailyHoroscope entries and an
 * InterstitialConfig, mapped from the JSON keys "config", "content" and "interstitiel". As a
 * Parcelable it writes the config, then a presence byte followed by the content list, then the
 * interstitial. The Parcel constructor reads them back in that same order.
 */
package app.horoscope;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HoroscopeData implements Parcelable {
    @Expose
    @SerializedName("config")
    private HoroscopeConfig config;
    @Expose
    @SerializedName("content")
    private ArrayList<DailyHoroscope> content = new ArrayList<>();

    @Expose
    @SerializedName("interstitiel")
    private InterstitialConfig interstitial;

    public static final Creator<HoroscopeData> CREATOR = new Creator<HoroscopeData>() {
        @Override
        public HoroscopeData createFromParcel(Parcel in) {
            return new HoroscopeData(in);
        }

        @Override
        public HoroscopeData[] newArray(int size) {
            return new HoroscopeData[size];
        }
    };

    protected HoroscopeData(Parcel in) {
        // readValue reads the type tag that writeValue stored and may return null, so a null
        // config survives the round trip.
        config = (HoroscopeConfig) in.readValue(HoroscopeConfig.class.getClassLoader());
        // A byte of 1 means the list follows. A byte of 0 means content was null when written, and
        // it stays null here instead of becoming an empty list.
        if (in.readByte() == 1) {
            content = new ArrayList();
            in.readList(content, DailyHoroscope.class.getClassLoader());
        } else {
            content = null;
        }
        interstitial = (InterstitialConfig) in.readValue(InterstitialConfig.class.getClassLoader());
    }

    public ArrayList<DailyHoroscope> getContent() {
        return content;
    }

    public HoroscopeConfig getConfig() {
        return config;
    }

    public InterstitialConfig getInterstitial() {
        return interstitial;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(config);
        if (content == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // writeList stores each DailyHoroscope with its type, which is why readList is given
            // that class's loader.
            dest.writeList(content);
        }
        dest.writeValue(interstitial);
    }
}
