/*
 * Robolectric tests of MySpaceWebViewActivity: the page it loads, built from the lang, lastSign
 * and uuid preferences or from push extras; how its WebViewClient routes links; and how the back
 * key walks the web history before it leaves the screen.
 */
package com.meltedex.sffactory_mhdj.phone;

import static com.meltedex.sffactory_mhdj.Backend.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebViewClient;

import com.meltedex.sffactory_mhdj.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MySpaceWebViewActivityTest {

    /**
     * Every in-app URL checked here starts with this prefix, followed by the server's language
     * code.
     */
    private static final String SITE = "https://app.daily-sign.example/mobile/lang_v3/";

    @Rule
    public final Backend backend = new Backend();

    /**
     * Stores the language and lastSign 4 before launch; a null intent gives the default launch
     * intent.
     */
    private static MySpaceWebViewActivity open(String lang, Intent intent) {
        prefs().edit().putString("lang", lang).putInt("lastSign", 4).commit();
        return Robolectric.buildActivity(MySpaceWebViewActivity.class, intent).setup().get();
    }

    private static void back(MySpaceWebViewActivity activity) {
        // A full back press, down then up, goes through dispatchKeyEvent as the hardware key
        // would.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void homeCarriesTheUserKeySignAndServerLanguage() {
        MySpaceWebViewActivity activity = open("zh", null);
        String url = shadowOf(activity.webView).getLastLoadedUrl();
        // The prefs start with no uuid, so a value other than the default proves the activity
        // created and stored one.
        String uuid = prefs().getString("uuid", "n/a");
        assertFalse(uuid.equals("n/a"));
        // The zh setting maps to the server code ch, and on the phone sign_id is lastSign
        // unchanged.
        assertTrue(url, url.startsWith(SITE + "ch/home.php?user_key=" + uuid + "&sign_id=4&date="));
        assertTrue(url, url.endsWith("&app_version=29"));
    }

    @Test
    public void pushRedirectSendsJapaneseAsJp() {
        prefs().edit().putString("uuid", "U1").commit();
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MySpaceWebViewActivity.class)
                .putExtra("isPush", true).putExtra("type", "weekly").putExtra("id", "77");
        MySpaceWebViewActivity activity = open("ja", push);
        // The ja setting maps to jp; the push page uses android_user_key and appends type and id
        // from the intent extras, in this order.
        assertEquals(SITE + "jp/push_redirect.php?android_user_key=U1&sign_id=4&app_version=29&type=weekly&id=77",
                shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void memberZoneLinksStayAndOthersGoToTheSystemWhenAnAppOpensThem() {
        MySpaceWebViewActivity activity = open("en", null);
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // A site page returns false so the WebView loads it in place; a page on another host
        // returns true and goes to the system as a VIEW intent.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, SITE + "en/horoscope_love.php"));
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://news.example/a"));
        assertEquals("https://news.example/a", shadowOf(activity).getNextStartedActivity().getDataString());
        // From here startActivity throws when no activity can handle the intent, yet the tel: link
        // still returns true, so an unhandled link is consumed without breaking the screen.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "tel:0123456789"));
    }

    @Test
    public void backStepsThroughThePagesThenLeavesFromHome() {
        MySpaceWebViewActivity activity = open("en", null);
        String home = activity.webView.getUrl();
        String page = SITE + "en/horoscope_love.php";
        // The shadow WebView keeps only the history entries pushed to it, so both pages are added
        // by hand.
        shadowOf(activity.webView).pushEntryToHistory(home);
        activity.webView.loadUrl(page);
        shadowOf(activity.webView).pushEntryToHistory(page);

        back(activity);
        assertEquals(home, activity.webView.getUrl());
        assertFalse(activity.isFinishing());
        // From the home page back finishes the activity instead of navigating.
        back(activity);
        assertTrue(activity.isFinishing());
    }
}
