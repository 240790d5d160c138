/*
 * Carries per-sign settings: a sign id and title, a description, two option title/text/url
 * triples, and a list of Navigation entries whose titles serve as labels. Gson fills it from the
 * JSON keys given in @SerializedName. As a Parcelable, the constructor reads nine scalar values
 * and then the typed list, in the order writeToParcel writes them. The label getters reach
 * navigation entries by fixed position, so the JSON must supply the entries in the order callers
 * expect.
 */
package app.horoscope;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HoroscopeConfig implements Parcelable {
    @Expose
    @SerializedName("sign_id")
    private int signId;
    @Expose
    @SerializedName("sign_title")
    private String signTitle;
    @Expose
    @SerializedName("fb_description")
    private String fbDescription;
    @Expose
    @SerializedName("fb_option_title_1")
    private String fbOptionTitle1;
    @Expose
    @SerializedName("fb_option_text_1")
    private String fbOptionText1;
    @Expose
    @SerializedName("fb_option_url_1")
    private String fbOptionUrl1;
    @Expose
    @SerializedName("fb_option_title_2")
    private String fbOptionTitle2;
    @Expose
    @SerializedName("fb_option_text_2")
    private String fbOptionText2;
    @Expose
    @SerializedName("fb_option_url_2")
    private String fbOptionUrl2;
    @Expose
    @SerializedName("navigation")
    private List<Navigation> navigation = new ArrayList<>();

    public static final Creator<HoroscopeConfig> CREATOR = new Creator<HoroscopeConfig>() {
        @Override
        public HoroscopeConfig createFromParcel(Parcel in) {
            return new HoroscopeConfig(in);
        }

        @Override
        public HoroscopeConfig[] newArray(int size) {
            return new HoroscopeConfig[size];
        }
    };

    /**
     * Reads must mirror writeToParcel exactly; reading one value out of order shifts every later
     * value into the wrong field.
     */
    protected HoroscopeConfig(Parcel in) {
        signId = in.readInt();
        signTitle = in.readString();
        fbDescription = in.readString();
        fbOptionTitle1 = in.readString();
        fbOptionText1 = in.readString();
        fbOptionUrl1 = in.readString();
        fbOptionTitle2 = in.readString();
        fbOptionText2 = in.readString();
        fbOptionUrl2 = in.readString();
        // Fills the existing navigation list and rebuilds each entry through Navigation.CREATOR.
        // This pairs with the writeTypedList call in writeToParcel.
        in.readTypedList(navigation, Navigation.CREATOR);
    }

    /**
     * Reads position 10, so the list needs at least 11 entries or an IndexOutOfBoundsException is
     * thrown. Each label getter has the same rule for its own index.
     */
    public String getNavigationLabel10() {
        return navigation.get(10).getTitle();
    }

    public String getNavigationLabel2() {
        return navigation.get(2).getTitle();
    }

    public String getFbDescription() {
        return fbDescription;
    }

    public String getFbOptionText1() {
        return fbOptionText1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFbOptionText2() {
        return fbOptionText2;
    }

    public String getFbOptionUrl1() {
        return fbOptionUrl1;
    }

    public String getFbOptionUrl2() {
        return fbOptionUrl2;
    }

    public String getNavigationLabel3() {
        return navigation.get(3).getTitle();
    }

    public String getNavigationLabel5() {
        return navigation.get(5).getTitle();
    }

    public String getSignTitle() {
        return signTitle;
    }

    public String getNavigationLabel8() {
        return navigation.get(8).getTitle();
    }

    public String getNavigationLabel9() {
        return navigation.get(9).getTitle();
    }

    @Override
    public String toString() {
        return "HoroscopeConfig{" +
                "signId=" + signId +
                ", signTitle='" + signTitle + '\'' +
                ", fbDescription='" + fbDescription + '\'' +
                ", fbOptionTitle1='" + fbOptionTitle1 + '\'' +
                ", fbOptionText1='" + fbOptionText1 + '\'' +
                ", fbOptionUrl1='" + fbOptionUrl1 + '\'' +
                ", fbOptionTitle2=" + fbOptionTitle2 + '\'' +
                ", fbOptionText2=" + fbOptionText2 + '\'' +
                ", fbOptionUrl2='" + fbOptionUrl2 + '\'' +
                ", readMoreLabelNavigation='" + navigation.toString() + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(signId);
        dest.writeString(signTitle);
        dest.writeString(fbDescription);
        dest.writeString(fbOptionTitle1);
        dest.writeString(fbOptionText1);
        dest.writeString(fbOptionUrl1);
        dest.writeString(fbOptionTitle2);
        dest.writeString(fbOptionText2);
        dest.writeString(fbOptionUrl2);
        // writeTypedList writes the count and then each element without a class name, so reading
        // it back needs Navigation.CREATOR.
        dest.writeTypedList(navigation);
    }
}
