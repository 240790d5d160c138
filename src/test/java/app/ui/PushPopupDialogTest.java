/*
 * Drives PushPopupDialog under Robolectric against the local server from the Backend rule, and
 * checks what confirming or cancelling leaves behind. Each test seeds the shared preferences,
 * opens the dialog, flips some switches and presses a button. The dialog is opened either from the
 * tablet home's alerts button or directly over a bare activity. Confirm must write one boolean
 * preference per switch and send one registration to the server, while cancel must write nothing.
 * Days left unset read as Monday to Friday on and Saturday and Sunday off, and the expected values
 * rely on this.
 */
package app.ui;

import static com.meltedex.sffactory_mhdj.Backend.await;
import static com.meltedex.sffactory_mhdj.Backend.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.meltedex.sffactory_mhdj.Backend;
import com.meltedex.sffactory_mhdj.R;
import com.meltedex.sffactory_mhdj.tablet.HomeWheelActivity;
import com.meltedex.sffactory_mhdj.utils.SlideSwitch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PushPopupDialogTest {

    @Rule
    public final Backend backend = new Backend();

    /**
     * Casts the found view, so an id that is not a SlideSwitch fails the test with a
     * ClassCastException.
     */
    private static SlideSwitch sw(Dialog dialog, int id) {
        return (SlideSwitch) dialog.findViewById(id);
    }

    /**
     * Waits for exactly one registration, then rebuilds "name=value" from it for each name in
     * expected, in expected's order, so a mismatch shows every field at once; a field the server
     * never got reads "null". Only the named fields are compared, so extra fields in the
     * registration still pass. Example: "lang=en push_lundi=1" builds " lang=en push_lundi=1", and
     * substring(1) drops the leading space.
     */
    private void assertRegistered(String expected) {
        await(() -> backend.server.registrations().size() == 1);
        StringBuilder sent = new StringBuilder();
        for (String field : expected.split(" ")) {
            String name = field.split("=")[0];
            sent.append(' ').append(name).append('=').append(backend.server.registrations().get(0).get(name));
        }
        assertEquals(expected, sent.substring(1));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void confirmFromHomeSavesDaysAndRegistersThemInWeekOrder() {
        // Thursday is stored off beforehand, so its unchecked switch proves the dialog reads the
        // saved values rather than its defaults.
        prefs().edit().putString("lang", "en_US").putInt("launchCount", 3)
                .putBoolean("push_horoscope_quotidien_jeudi", false).commit();
        HomeWheelActivity home = Robolectric.buildActivity(HomeWheelActivity.class).setup().get();
        home.findViewById(R.id.buttonAlertes).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PushPopupDialog && dialog.isShowing());
        assertFalse(sw(dialog, R.id.thursdaySwitch).isChecked());

        // Tuesday goes from its default on to off and Thursday from off to on; Monday, Wednesday
        // and Friday stay on.
        sw(dialog, R.id.tuesdaySwitch).performClick();
        sw(dialog, R.id.thursdaySwitch).performClick();
        dialog.findViewById(R.id.btonConfirm).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("Your alert settings have been saved.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(prefs().getBoolean("push_horoscope_quotidien_lundi", false));
        assertFalse(prefs().getBoolean("push_horoscope_quotidien_mardi", true));
        assertTrue(prefs().getBoolean("push_horoscope_quotidien_jeudi", false));
        assertFalse(prefs().getBoolean("push_horoscope_quotidien_samedi", true));
        // The saved "en_US" is sent as "en", and the days go out Monday to Sunday, with 1 for on
        // and 0 for off.
        assertRegistered("lang=en push_lundi=1 push_mardi=0 push_mercredi=1 push_jeudi=1 push_vendredi=1"
                + " push_samedi=0 push_dimanche=0");
    }

    @Test
    @Config(qualifiers = "fr")
    public void confirmInFrenchSavesAndRegistersTheFrenchTopics() {
        prefs().edit().putString("lang", "fr").commit();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PushPopupDialog dialog = new PushPopupDialog(activity);
        dialog.show();
        // Each click flips a default: news, the Chinese weekly and quarterly go from on to off,
        // and Sunday goes from off to on; the weekly, monthly and yearly topics stay on.
        sw(dialog, R.id.newsSwitch).performClick();
        sw(dialog, R.id.chineseWeeklySwitch).performClick();
        sw(dialog, R.id.quarterlySwitch).performClick();
        sw(dialog, R.id.sundaySwitch).performClick();
        dialog.findViewById(R.id.btonConfirm).performClick();

        assertFalse(prefs().getBoolean("push_actualites", true));
        assertFalse(prefs().getBoolean("push_horoscope_chinois", true));
        assertFalse(prefs().getBoolean("push_horoscope_trimestriel", true));
        assertTrue(prefs().getBoolean("push_horoscope_annuel", false));
        assertRegistered("lang=fr push_actualites=0 push_chinois=0 push_hebdomadaire=1 push_mensuel=1"
                + " push_trimestriel=0 push_annuel=1 push_samedi=0 push_dimanche=1");
    }

    @Test
    public void cancelDropsTheToggles() {
        prefs().edit().putString("lang", "en").commit();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PushPopupDialog dialog = new PushPopupDialog(activity);
        dialog.show();
        sw(dialog, R.id.mondaySwitch).performClick();
        sw(dialog, R.id.saturdaySwitch).performClick();
        // Cancel closes the dialog without writing the toggled keys, so a fresh dialog shows the
        // defaults again: Monday on, Saturday off.
        dialog.findViewById(R.id.btonCancel).performClick();

        assertFalse(dialog.isShowing());
        assertFalse(prefs().contains("push_horoscope_quotidien_lundi"));
        assertFalse(prefs().contains("push_horoscope_quotidien_samedi"));
        PushPopupDialog again = new PushPopupDialog(activity);
        assertTrue(sw(again, R.id.mondaySwitch).isChecked());
        assertFalse(sw(again, R.id.saturdaySwitch).isChecked());
    }
}
