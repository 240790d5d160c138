/*
 * Runs HoroscopeContentActivity against the Backend server and checks the three-day pager, its
 * navigation, sharing and two failure paths. Most tests seed English and sign 4, which the share
 * text names Leo. They build the activity and wait on the main looper until both the horoscope
 * contents and the interstitial settings have arrived. The failure tests instead expect the
 * activity to finish. In one it starts ServerErrorActivity. In the other, with the server stopped,
 * it returns result 666 to the phone home, which then shows the no-internet alert.
 */
package com.meltedex.sffactory_mhdj.phone;

import static com.meltedex.sffactory_mhdj.Backend.await;
import static com.meltedex.sffactory_mhdj.Backend.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltedex.sffactory_mhdj.Backend;
import com.meltedex.sffactory_mhdj.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class HoroscopeContentActivityTest {

    /**
     * Gives each test a fresh server, started before the test body runs.
     */
    @Rule
    public final Backend backend = new Backend();

    private static HoroscopeContentActivity showLeo() {
        prefs().edit().putString("lang", "en").putInt("lastSign", 4).commit();
        HoroscopeContentActivity activity = Robolectric.buildActivity(HoroscopeContentActivity.class).setup().get();
        // Waits for two answers: the contents set on the activity and the interstitial settings
        // saved in the preferences; waiting for only one could read the screen too early.
        await(() -> activity.contents != null && prefs().contains("interstitiel_days")
                && prefs().contains("interstitiel_capping_minutes"));
        return activity;
    }

    private static String text(HoroscopeContentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idles after the click so that posted page changes run before the asserts.
     */
    private static void click(HoroscopeContentActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertPage(HoroscopeContentActivity activity, int page, String left, String right) {
        assertEquals(page, activity.pager.getCurrentItem());
        assertEquals(left, text(activity, R.id.leftNavButton));
        // On the last page the right button is hidden, so a null label means the button is
        // expected to be View.INVISIBLE.
        if (right == null) {
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.rightNavButton).getVisibility());
        } else {
            assertEquals(right, text(activity, R.id.rightNavButton));
        }
        // The title and date shown must match the content at the current page.
        assertEquals(activity.contents.get(page).getDescription(), text(activity, R.id.labelTitle));
        assertEquals(activity.contents.get(page).getDate(), text(activity, R.id.dateTitle));
    }

    @Test
    public void showsThreeDaysOfTheSign() {
        HoroscopeContentActivity activity = showLeo();

        assertEquals(3, activity.pager.getAdapter().getCount());
        assertEquals("Today", text(activity, R.id.tabToday));
        assertEquals("Tomorrow", text(activity, R.id.tabTomorrow));
        assertEquals("After tomorrow", text(activity, R.id.tabAfterTomorrow));
        LocalDate today = LocalDate.now();
        // The first page shows today's weekday, then the day number and full month name, in
        // English, taken from the clock at test time.
        assertEquals(today.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH), text(activity, R.id.labelTitle));
        assertEquals(today.getDayOfMonth() + " " + today.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH),
                text(activity, R.id.dateTitle));
        // These values come from the server's answer: interstitials on, three days, days 1 and 2
        // on, interstitiel_mz off, and a 50-minute cap.
        assertTrue(prefs().getBoolean("interstitiel", false));
        assertEquals(3, prefs().getInt("interstitiel_days", 0));
        assertTrue(prefs().getBoolean("interstitiel_day1", false));
        assertTrue(prefs().getBoolean("interstitiel_day2", false));
        assertFalse(prefs().getBoolean("interstitiel_mz", true));
        assertEquals(50, prefs().getInt("interstitiel_capping_minutes", 0));
    }

    @Test
    public void navButtonsAndTabsMoveThroughTheDays() {
        HoroscopeContentActivity activity = showLeo();
        // Page 0 labels its left button "Back" and later pages label it "Previous day"; the last
        // page hides the right button and shows mySpaceNavButton instead.
        assertPage(activity, 0, "Back", "Next day");
        click(activity, R.id.rightNavButton);
        assertPage(activity, 1, "Previous day", "Next day");
        click(activity, R.id.rightNavButton);
        assertPage(activity, 2, "Previous day", null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mySpaceNavButton).getVisibility());
        click(activity, R.id.leftNavButton);
        assertPage(activity, 1, "Previous day", "Next day");
        // Tapping the tab of the current page keeps that page and marks the tab selected.
        click(activity, R.id.tabTomorrow);
        assertPage(activity, 1, "Previous day", "Next day");
        assertTrue(activity.findViewById(R.id.tabTomorrow).isSelected());
        click(activity, R.id.tabToday);
        assertPage(activity, 0, "Back", "Next day");
        assertFalse(activity.isFinishing());
        // "Back" on page 0 finishes the activity.
        click(activity, R.id.leftNavButton);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSendsTheShownDay() {
        HoroscopeContentActivity activity = showLeo();
        click(activity, R.id.tabTomorrow);
        ((ViewGroup) activity.findViewById(R.id.leftNavButton).getParent()).getChildAt(1).performClick();

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Leo : " + text(activity, R.id.labelTitle) + " " + text(activity, R.id.dateTitle),
                share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text opens with a fixed line and a link that ends with the sign number and
        // tomorrow's ISO date, because the tomorrow tab is the one shown.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("The daily horoscope of Leo, day by day. :\n"
                + "https://client-site.example/share/en/4/" + LocalDate.now().plusDays(1) + "\n"));
    }

    @Test
    public void anErrorAnswerOpensTheServerErrorScreenInPlaceOfTheContent() {
        TimeZone zone = TimeZone.getDefault();
        // Under this unknown time zone the activity ends up on the server error screen; the
        // default is restored in finally so that later tests in the same JVM keep their zone.
        TimeZone.setDefault(new SimpleTimeZone(0, "Nowhere/Unknown"));
        try {
            prefs().edit().putString("lang", "en").putInt("lastSign", 4).commit();
            HoroscopeContentActivity activity = Robolectric.buildActivity(HoroscopeContentActivity.class).setup().get();
            // The activity finishes and starts ServerErrorActivity instead of showing contents.
            await(activity::isFinishing);
            Intent error = shadowOf(activity).getNextStartedActivity();
            assertEquals(ServerErrorActivity.class.getName(), error.getComponent().getClassName());

            ServerErrorActivity screen = Robolectric.buildActivity(ServerErrorActivity.class, error).setup().get();
            ViewGroup content = screen.findViewById(android.R.id.content);
            // The error screen's first content view holds the server_error text.
            assertEquals(screen.getString(R.string.server_error), ((TextView) content.getChildAt(0)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aFailedFetchEndsWith666AndTheHomeTellsOfNoInternet() {
        prefs().edit().putString("lang", "en").putInt("launchCount", 3).commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The OK button's intent is captured first, then the server is stopped so the content
        // activity's fetch fails.
        home.findViewById(R.id.buttonok).performClick();
        Intent request = shadowOf(home).getNextStartedActivity();
        backend.server.stop();

        HoroscopeContentActivity activity = Robolectric.buildActivity(HoroscopeContentActivity.class, request).setup().get();
        await(activity::isFinishing);
        // A failed fetch ends the activity with result code 666.
        assertEquals(666, shadowOf(activity).getResultCode());

        // The result is handed back to the home by hand; the home answers it with an alert holding
        // no_internet_subtitle.
        shadowOf(home).receiveResult(request, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(home.getString(R.string.no_internet_subtitle), shadowOf(dialog).getMessage().toString());
    }
}
