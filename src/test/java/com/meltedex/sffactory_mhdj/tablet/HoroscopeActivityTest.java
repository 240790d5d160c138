/*
 * Robolectric tests of the tablet HoroscopeActivity. A small WebView shows the menu home page, a
 * three-page pager shows today, tomorrow and after tomorrow with matching tabs, and a large
 * WebView opens on demand. The small WebView's client routes each link by host, file name, sign_id
 * and network state: menu pages load in place, day pages move the pager and save the sign, other
 * pages on the site open in the large view, other hosts go to the system, and day pages offline go
 * to NoInternetActivity. The activity loads its contents asynchronously, so setup waits for them
 * before any test reads the pager or date.
 */
package com.meltedex.sffactory_mhdj.tablet;

import static com.meltedex.sffactory_mhdj.Backend.await;
import static com.meltedex.sffactory_mhdj.Backend.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.meltedex.sffactory_mhdj.Backend;
import com.meltedex.sffactory_mhdj.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;



@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp")
public class HoroscopeActivityTest {

    /**
     * Prefix of the English pages that the activity routes itself.
     */
    private static final String PAGES = "https://client-site.example/mobile/lang_v3/en/";

    @Rule
    public final Backend backend = new Backend();

    private HoroscopeActivity activity;
    private WebViewClient client;

    @Before
    public void open() {
        prefs().edit().putString("lang", "en").putInt("lastSign", 5).commit();
        activity = Robolectric.buildActivity(HoroscopeActivity.class, new Intent().putExtra("signe", 5)).setup().get();
        // contents are filled in asynchronously, so each test starts only once they exist.
        await(() -> activity.contents != null);
        client = shadowOf(activity.miniWebView).getWebViewClient();
    }

    private boolean click(String url) {
        // Returns true when the activity handled the link itself rather than letting the WebView
        // load it.
        return client.shouldOverrideUrlLoading(activity.miniWebView, url);
    }

    @Test
    public void showsHomeAndThreeDaysWithTabs() {
        assertTrue(shadowOf(activity.miniWebView).getLastLoadedUrl().startsWith(
                "https://app.content.example/tablet7/lang_v3/en/home.php?user_key="
                        + prefs().getString("uuid", null) + "&sign_id=4&date="));
        assertEquals(View.GONE, activity.maxiWebView.getVisibility());
        assertEquals("Leo", activity.config.getSignTitle());
        assertEquals(3, activity.viewPager.getAdapter().getCount());
        assertEquals("Today", ((Button) activity.findViewById(R.id.tabToday)).getText().toString());
        assertEquals("Tomorrow", ((Button) activity.findViewById(R.id.tabTomorrow)).getText().toString());
        assertEquals("After tomorrow", ((Button) activity.findViewById(R.id.tabAfterTomorrow)).getText().toString());

        activity.findViewById(R.id.tabAfterTomorrow).performClick();
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.tabAfterTomorrow).isSelected());
        assertEquals(activity.contents.get(2).getDate(),
                ((TextView) activity.findViewById(R.id.dateTitle)).getText().toString());
        activity.findViewById(R.id.tabTomorrow).performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertFalse(activity.findViewById(R.id.tabAfterTomorrow).isSelected());
        // Clicking the already selected tab keeps it selected instead of toggling it off.
        activity.findViewById(R.id.tabTomorrow).performClick();
        assertTrue(activity.findViewById(R.id.tabTomorrow).isSelected());
        assertEquals(activity.contents.get(1).getDate(),
                ((TextView) activity.findViewById(R.id.dateTitle)).getText().toString());
    }

    @Test
    public void linksAreRoutedBySiteTargetAndNetwork() {
        assertTrue(click(PAGES + "home.php?target=menu&sign_id=4"));
        // A page with target=menu is consumed yet still loaded into the small WebView.
        assertEquals(PAGES + "home.php?target=menu&sign_id=4", shadowOf(activity.miniWebView).getLastLoadedUrl());

        // Same site, but outside the lang_v3 pages, so it opens in the large WebView.
        assertTrue(click("https://client-site.example/en/weekly.php?sign_id=4"));
        assertEquals(View.VISIBLE, activity.maxiWebView.getVisibility());
        assertEquals("https://client-site.example/en/weekly.php?sign_id=4",
                shadowOf(activity.maxiWebView).getLastLoadedUrl());

        // horoscope_j1 selects pager page 1, saves sign_id 7 as lastSign 2 and hides the large
        // view.
        assertTrue(click(PAGES + "horoscope_j1.php?sign_id=7&date=2024-01-01"));
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(2, prefs().getInt("lastSign", -1));
        assertEquals(View.GONE, activity.maxiWebView.getVisibility());

        assertTrue(click("https://news.example/a"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://news.example/a", view.getDataString());
        // From here an unresolvable intent throws inside startActivity, yet tel: still returns
        // true.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(click("tel:0123456789"));

        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(click(PAGES + "horoscope_j2.php?sign_id=4"));
        assertEquals(NoInternetActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Offline, the day link opens NoInternetActivity and leaves the pager where it was.
        assertEquals(1, activity.viewPager.getCurrentItem());
    }

    @Test
    public void anotherMenuPositionRefetchesTheChosenSign() {
        // Keeps the old list so the await below waits for a new object, not just a non-null one.
        Object shown = activity.contents;
        activity.onSignSelected(1, 7);
        await(() -> activity.contents != shown);
        // Menu position 1 with 7 gives the same lastSign, 2, as a sign_id=7 link.
        assertEquals(2, prefs().getInt("lastSign", -1));
        assertEquals("Scorpio", activity.config.getSignTitle());
    }

    @Test
    public void signIdIsReadFromTheFirstTwoCharacters() {
        // The page index is the digit before .php: j0 gives 0, j2 gives 2, hq1 gives 1.
        click(PAGES + "horoscope_j0.php?sign_id=11");
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals(10, prefs().getInt("lastSign", -1));
        // The & right after a one-digit sign_id does not change the result.
        click(PAGES + "horoscope_j2.php?sign_id=7&x=1");
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals(2, prefs().getInt("lastSign", -1));
        click(PAGES + "hq1.php");
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(9, prefs().getInt("lastSign", -1));

        // A sign_id that is not a number is consumed with no effect: the page and sign stay as
        // before, the large view loads nothing and no activity starts.
        assertTrue(click(PAGES + "horoscope_j0.php?sign_id=x7"));
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(9, prefs().getInt("lastSign", -1));
        assertNull(shadowOf(activity.maxiWebView).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
