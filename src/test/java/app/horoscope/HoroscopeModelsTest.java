/*
 * Tests how HoroscopeData maps from the server's JSON with Gson and survives a Parcel round trip.
 * parse builds the JSON with a config, optional content and an interstitial block. roundTrip
 * writes the object to a Parcel and reads it back through CREATOR. assertMapped checks the config
 * and interstitial values on the parsed object and on its copy alike. A separate test maps the
 * interstitial settings response.
 */
package app.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HoroscopeModelsTest {

    private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    private static HoroscopeData parse(String content, String capping) {
        // Entry 0 has only a title, while entries 1 to 10 add an id and a site_url. The array
        // therefore has 11 items titled Label 0 to Label 10.
        StringBuilder navigation = new StringBuilder("{\"title\":\"Label 0\"}");
        for (int i = 1; i < 11; i++) {
            navigation.append(",{\"id\":\"n").append(i).append("\",\"title\":\"Label ").append(i).append("\",\"site_url\":\"u\"}");
        }
        // content is inserted before the interstitial key and must end with its own comma. capping
        // is appended inside the interstitial object and must start with a comma. Passing empty
        // strings therefore leaves both out.
        return GSON.fromJson("{\"config\":{\"sign_id\":5,\"sign_title\":\"Leo\",\"fb_description\":\"Share\","
                + "\"navigation\":[" + navigation + "]},"
                + content + "\"interstitiel\":{\"day_1\":true,\"day_2\":false,\"memberzone\":true" + capping + "}}",
                HoroscopeData.class);
    }

    private static HoroscopeData roundTrip(HoroscopeData data) {
        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        HoroscopeData copy = HoroscopeData.CREATOR.createFromParcel(parcel);
        // Reading must consume exactly the bytes that writing produced. Any difference in field
        // count or order between writeToParcel and CREATOR leaves the position away from the end.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        return copy;
    }

    private static void assertMapped(HoroscopeData data, Integer capping) {
        HoroscopeConfig config = data.getConfig();
        assertEquals("Leo Share", config.getSignTitle() + " " + config.getFbDescription());
        // Each getNavigationLabelN must return the title of entry N; for example,
        // getNavigationLabel2 gives Label 2.
        assertEquals("Label 2 Label 3 Label 5 Label 8 Label 9 Label 10", config.getNavigationLabel2() + " "
                + config.getNavigationLabel3() + " " + config.getNavigationLabel5() + " " + config.getNavigationLabel8()
                + " " + config.getNavigationLabel9() + " " + config.getNavigationLabel10());
        InterstitialConfig interstitial = data.getInterstitial();
        // A null capping prints as "null", so the same string comparison also covers the missing
        // case.
        assertEquals("true false true " + capping, interstitial.isDay1() + " " + interstitial.isDay2() + " "
                + interstitial.isMemberZone() + " " + interstitial.getCapping());
    }

    @Test
    public void mapsTheServerJsonAndRoundTripsThroughAParcel() {
        // The date_title "12_May Monday" must split into the date "12 May", with the underscore
        // turned into a space, and the description "Monday". The second day has no url, so its
        // getUrl must be null.
        HoroscopeData data = parse("\"content\":[{\"day\":0,\"date_title\":\"12_May Monday\",\"url\":\"https://h/0\","
                + "\"url_share\":\"https://s/0\"},{\"day\":1,\"date_title\":\"13_May Tuesday\"}],", ",\"capping\":30");
        // The same checks run on the parsed object and on its parcel copy.
        for (HoroscopeData d : new HoroscopeData[] {data, roundTrip(data)}) {
            assertMapped(d, 30);
            DailyHoroscope today = d.getContent().get(0);
            assertEquals("Monday", today.getDescription());
            assertEquals("12 May", today.getDate());
            assertEquals("https://h/0 https://s/0", today.getUrl() + " " + today.getShareUrl());
            assertEquals("13 May", d.getContent().get(1).getDate());
            assertNull(d.getContent().get(1).getUrl());
        }
    }

    @Test
    public void roundTripsNullContentAndNullCapping() {
        // Empty strings leave out both the content array and capping, and both must survive the
        // parcel as null.
        HoroscopeData data = parse("", "");
        assertNull(data.getContent());
        HoroscopeData copy = roundTrip(data);
        assertMapped(copy, null);
        assertNull(copy.getContent());
    }

    @Test
    public void mapsTheInterstitialSettings() {
        // Both settings arrive as JSON strings and stay strings in the model.
        InterstitialConfigResponse response = GSON.fromJson("{\"interstitiel\":\"4\",\"interstitiel_days\":\"3\"}",
                InterstitialConfigResponse.class);
        assertEquals("4 3", response.getInterstitialCount() + " " + response.getInterstitialDays());
    }
}
