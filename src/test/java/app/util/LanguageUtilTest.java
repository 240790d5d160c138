/*
 * Checks how LanguageUtil compares the language saved under "lang" with the resources' locale, and
 * how initLanguage applies that language. Each test writes the preference and, where needed, the
 * configuration locale, then calls LanguageUtil on an activity built for that test.
 */
package app.util;

import static com.meltedex.sffactory_mhdj.Backend.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LanguageUtilTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Saves the language, forces the current locale through Resources.updateConfiguration, then
     * asks LanguageUtil whether the two match.
     */
    private boolean isCurrent(String saved, Locale current) {
        prefs().edit().putString("lang", saved).commit();
        Resources res = activity.getResources();
        Configuration conf = res.getConfiguration();
        conf.locale = current;
        res.updateConfiguration(conf, res.getDisplayMetrics());
        return LanguageUtil.isCurrentLocale(activity);
    }

    @Test
    public void comparesTheSavedLanguageWithTheCurrentLocale() {
        assertTrue(isCurrent("fr", new Locale("fr")));
        // Case is ignored, but the country must match as well: "fr" against fr_FR fails.
        assertTrue(isCurrent("PT_br", new Locale("pt", "BR")));
        assertFalse(isCurrent("fr", new Locale("fr", "FR")));
        assertFalse(isCurrent("en", new Locale("fr")));
        // A saved "in" matches an "id" locale, and an empty saved language never matches, not even
        // the root locale.
        assertTrue(isCurrent("in", new Locale("id")));
        assertFalse(isCurrent("", Locale.ROOT));
    }

    @Test
    public void initLanguageAppliesTheSavedLanguage() {
        prefs().edit().putString("lang", "fr").commit();
        LanguageUtil.initLanguage(activity);
        assertEquals(new Locale("fr"), activity.getResources().getConfiguration().locale);
        // Both the resources' configuration and the JVM default locale change.
        assertEquals(new Locale("fr"), Locale.getDefault());
        assertEquals("fr", LanguageUtil.getSavedLanguage(activity));
    }

    @Test
    @Config(qualifiers = "fr-rCH")
    public void initLanguageWithNothingSavedSavesAndAppliesTheDeviceLanguage() {
        LanguageUtil.initLanguage(activity);
        // With nothing saved, the device's fr-CH is saved and applied as "fr" alone, without the
        // country.
        assertEquals("fr", LanguageUtil.getSavedLanguage(activity));
        assertEquals("fr", activity.getResources().getConfiguration().locale.getLanguage());
    }
}
