package app.horoscope;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The interstitial settings of a language. Both values arrive as strings of integers.
 */
public class InterstitialConfigResponse {
    @Expose
    @SerializedName("interstitiel")
    private String interstitialCount;
    @Expose
    @SerializedName("interstitiel_days")
    private String interstitialDays;

    public String getInterstitialCount() {
        return interstitialCount;
    }

    public String getInterstitialDays() {
        return interstitialDays;
    }
}
