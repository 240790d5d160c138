/*
 * Hosts the tablet horoscope screen. A zodiac wheel picks a sign, and the OK button saves it,
 * reloads the small home WebView and sends a Retrofit request. The request's config and three
 * daily entries feed a three-page ViewPager. After the first load, every page change goes through
 * onPageChanged: swipes, tab headers, nav buttons and onSignSelected. onPageChanged keeps the tab
 * highlight, nav buttons, titles and tracked screen in step. The sign is shared through the
 * "mhdj_preferences" key "lastSign", written on selection and read by fetchHoroscope and onResume,
 * while the loading flag blocks repeat OK presses until a response or failure clears it.
 */
package com.meltedex.sffactory_mhdj.tablet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.meltedex.sffactory_mhdj.MonHoroscopeDuJour;
import com.meltedex.sffactory_mhdj.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import adapter.HoroscopePagerAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.horoscope.DailyHoroscope;
import app.horoscope.HoroscopeConfig;
import app.horoscope.HoroscopeData;
import app.horoscope.InterstitialConfig;
import app.horoscope.InterstitialConfigResponse;

import fragment.HoroscopeFragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import app.util.AppSettings;

import api.HoroscopeApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class HoroscopeActivity extends FragmentActivity implements HoroscopeWebViewClient.PageListener {

    /**
     * Application-wide analytics tracker, taken in onCreate and used by onStart to send the screen
     * view.
     */
    private Tracker tracker;

    /**
     * Full-size WebView for push redirect pages and openMaxi; hidden again whenever a sign is
     * chosen or loadHoroscope runs.
     */
    WebView maxiWebView;

    /**
     * Entries from the last response, cut to three by trimContents so indexes 0 to 2 match the
     * pager pages and the tabs.
     */
    ArrayList<DailyHoroscope> contents;

    WebView miniWebView;

    String pushId;

    Boolean fromPush;

    /**
     * Wheel slot set in loadHoroscope from the wheel angle; for non-negative angles it ranges from
     * 0 to 11.
     */
    int currentSign;

    String subUuid;

    /**
     * Server sign id built in onResume from the saved "lastSign" through fromMirrorIndex, and sent
     * in the WebView URLs.
     */
    int apiSignId;

    String pushType;

    /**
     * Created and shown in onCreate; every dismissal path also sets it to null, so after the first
     * dismissal onLoadStarted finds nothing to show.
     */
    protected AlertDialog progressDialog;

    String language;

    String languageCode;

    String uuid;

    ViewPager viewPager;

    HoroscopeConfig config;

    HoroscopePagerAdapter pagerAdapter;

    PlainSurfaceView wheelView;

    private int selectedTab = 0;

    /**
     * Variables pour HoroscopeFragment
     */
    RelativeLayout tabHeader;

    /**
     * When true, the next non-push onResume skips its reload and clears the flag.
     */
    private boolean skipReload;

    /**
     * Set by the OK button before loadHoroscope and cleared when a response is handled or the call
     * fails; while true, further OK presses are ignored.
     */
    private boolean loading = false;

    private FirebaseAnalytics analytics;

    Context appContext;

    SharedPreferences prefs;

    /**
     * Labels the three day tabs from navigation labels 8, 9 and 10; needs config already set,
     * which is why only onContentLoaded calls it.
     */
    private void setupTabLabels() {
        Button tabToday = (Button) findViewById(R.id.tabToday);
        Button tabTomorrow = (Button) findViewById(R.id.tabTomorrow);
        Button tabAfterTomorrow = (Button) findViewById(R.id.tabAfterTomorrow);

        tabToday.setText(config.getNavigationLabel8());
        tabTomorrow.setText(config.getNavigationLabel9());
        tabAfterTomorrow.setText(config.getNavigationLabel10());
    }

    /**
     * These helpers map pager positions 0, 1 and 2 to today, tomorrow and the day after; any other
     * value matches none of them.
     */
    private Boolean isTodayTab(int i) {
        return (i == 0);
    }

    private Boolean isAfterTomorrowTab(int i) {
        return (i == 2);
    }

    private Boolean isTomorrowTab(int i) {
        return (i == 1);
    }

    /**
     * Keeps only the first three entries so contents lines up with the three pages; the response
     * must hold at least three, or get throws IndexOutOfBoundsException.
     */
    public void trimContents() {
        ArrayList<DailyHoroscope> tmp = new ArrayList<DailyHoroscope>();
        tmp.add(this.contents.get(0));
        tmp.add(this.contents.get(1));
        tmp.add(this.contents.get(2));

        this.contents = tmp;
    }

    public int getSelectedTab() {
        return this.selectedTab;
    }

    /**
     * Dismisses the dialog before finishing so its window is not left attached, then returns
     * result code 666 with an empty Intent.
     */
    public void finishWithResult() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            try {
                this.progressDialog.dismiss();
            } catch (Exception e) {
                if (AppSettings.DEBUG) {
                    Log.e("MHDJ", "Progress dialog exception !");
                }
            } finally {
                this.progressDialog = null;
            }
        }

        Intent data = new Intent();
        setResult(666, data);
        finish();
    }

    /**
     * A null map counts as a failed load and closes the screen through finishWithResult. Otherwise
     * it stores config and contents, trims them and rebuilds the pager adapter.
     */
    public void onContentLoaded(HashMap<String, Object> hashMap) {
        if (hashMap == null) {
            // Erreur
            this.loading = false;
            finishWithResult();
            return;
        }

        this.config = ((HoroscopeConfig) hashMap.get("config"));
        this.contents = ((ArrayList<DailyHoroscope>) hashMap.get("content"));

        trimContents();

        // Tab labels depend only on config and are set on the first load; later loads instead move
        // the rebuilt pager back to today.
        if (this.pagerAdapter == null) {
            this.pagerAdapter = new HoroscopePagerAdapter(getSupportFragmentManager(), this.contents, this.config);
            this.viewPager.setAdapter(this.pagerAdapter);
            setupTabLabels();
        } else {
            this.pagerAdapter = new HoroscopePagerAdapter(getSupportFragmentManager(), this.contents, this.config);
            this.viewPager.setAdapter(this.pagerAdapter);
            this.viewPager.setCurrentItem(0);
        }

        // Applies the page 0 state right away instead of waiting for a selection event from the
        // pager.
        onPageChanged(0);

        // setOnPageChangeListener replaces the one listener held by this setter, so repeated loads
        // do not stack listeners; the one added in onCreate with addOnPageChangeListener keeps
        // running alongside it.
        this.viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pagePosition) {
                HoroscopeActivity.this.onPageChanged(pagePosition);
                super.onPageSelected(pagePosition);
            }
        });

        // Closes the loading dialog once the pages are ready, then clears loading so the OK button
        // works again.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            try {
                this.progressDialog.dismiss();
            } catch (Exception e) {
                if (AppSettings.DEBUG) {
                    Log.e("MHDJ", "Progress dialog exception !");
                }
            } finally {
                this.progressDialog = null;
            }
        }
        this.loading = false;
    }

    /**
     * Only checks that some active network exists, not that the server can be reached.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null);
    }

    /**
     * Menu positions 0, 3 and 6 map to pages 0, 1 and 2; any other position refetches.
     * onPageChanged receives the page, which also names the tracked screen: position 3 logs
     * "and_t_j1_view".
     */
    public void onSignSelected(int menuPosition, int selectedSign) {
        // Stores the sign through toMirrorIndex, the form that fetchHoroscope and onResume convert
        // back with fromMirrorIndex.
        SharedPreferences.Editor editor = getSharedPreferences("mhdj_preferences", MODE_PRIVATE).edit();
        editor.putInt("lastSign", AppSettings.toMirrorIndex(selectedSign));
        editor.commit();
        // Hides the full-size page so the pager for the chosen sign is visible.
        this.maxiWebView.setVisibility(View.GONE);

        switch (menuPosition) {
            case 0:
                this.onPageChanged(0);
                this.viewPager.setCurrentItem(0, true);
                break;
            case 3:
                this.onPageChanged(1);
                this.viewPager.setCurrentItem(1, true);
                break;
            case 6:
                this.onPageChanged(2);
                this.viewPager.setCurrentItem(2, true);
                break;
            default:
                onLoadStarted();
                fetchHoroscope();
        }
    }

    /**
     * Shows a URL in the full-size WebView over the pager; loadUrl only starts the load, so
     * onLoadFinished runs before the page has finished.
     */
    public void openMaxi(String url) {
        if (AppSettings.DEBUG) {
            Log.e("ouverture", " OPEN IN MAXI " + url);
        }

        onLoadStarted();

        this.maxiWebView.loadUrl(url);
        this.maxiWebView.setVisibility(View.VISIBLE);

        onLoadFinished();
    }

    /**
     * Loads into the small WebView without touching the dialog or the full-size view.
     */
    public void loadMini(String url) {
        this.miniWebView.loadUrl(url);
    }


    /**
     * Starts a load for the sign under the wheel. With no active network it opens
     * NoInternetActivity and stops; otherwise it saves the sign, reloads the small home page and
     * requests the horoscope data.
     */
    public void loadHoroscope() {
        if (isNetworkAvailable() == false) { // Pas de réseau
            Intent intent = new Intent();
            intent.setClass(this, NoInternetActivity.class);
            startActivity(intent);

            return;
        }

        // Folds the wheel angle into one of twelve 30-wide slots, e.g. 405 % 360 = 45, then 45 /
        // 30 = 1.
        this.currentSign = this.wheelView.getCurrent() % 360 / 30;

        SharedPreferences.Editor editor = getSharedPreferences("mhdj_preferences", MODE_PRIVATE).edit();
        // Unlike onSignSelected, the slot is stored without toMirrorIndex; readers still convert
        // it with fromMirrorIndex.
        editor.putInt("lastSign", this.currentSign);
        editor.commit();

        onLoadStarted();
        // sign_id goes through fromMirrorIndex, the same conversion fetchHoroscope applies to the
        // stored value.
        this.miniWebView.loadUrl(AppSettings.getBaseUrl(this) + "lang_v3/" + AppSettings.toServerLanguageCode(this.languageCode) + "/home.php?user_key=" + this.uuid + "&sign_id=" + AppSettings.fromMirrorIndex(this.currentSign) + "&date=" + DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()));

        // WEBSERVICES
        fetchHoroscope();

        this.maxiWebView.setVisibility(View.GONE);
    }


    /**
     * SETTERS
     */

    public void setSkipReload(boolean skipReload) {
        this.skipReload = skipReload;
    }

    public void setSelectedTab(int tab) {
        this.selectedTab = tab;
    }

    /**
     * Brings the nav buttons, tab highlight, tracked screen name and header titles in line with
     * one page.
     */
    public void onPageChanged(int page) {
        updateNavButtons(page);


        int tabSelected = 0;

        // Clamps the page to a tab index: below 1 gives 0, exactly 1 gives 1, and anything from 2
        // up gives 2, e.g. page 5 selects tab 2.
        if (page < 1) {
            tabSelected = 0;
        } else if (page < 2) {
            tabSelected = 1;
        } else {
            tabSelected = 2;
        }

        // Header child i is selected exactly when i equals the clamped tab, and every other child
        // is cleared, so only one stays highlighted.
        for (int i = 0; i < tabHeader.getChildCount(); i++) {
            View tab = tabHeader.getChildAt(i);
            if (i != tabSelected) {
                tab.setSelected(false);
            } else {
                tab.setSelected(true);
            }
        }

        //Tracking
        analytics.setCurrentScreen(this, "and_t_j" + page + "_view", null);

        // Titles read contents at the clamped index, which stays within the three trimmed entries.
        updateTitles(tabSelected);
    }

    /**
     * Sends the request asynchronously with values read from preferences rather than from fields.
     * These are the saved uuid, the sign from "lastSign" (default 1) through fromMirrorIndex, the
     * device time zone ID, a two-letter language and a device class. The stored "lang" must be at
     * least two characters long, or substring throws.
     */
    public void fetchHoroscope() {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("mhdj_preferences", MODE_PRIVATE);
        String uuid = sharedPreferences.getString("uuid", "n/a");
        int sign = AppSettings.fromMirrorIndex(sharedPreferences.getInt("lastSign", 1));
        String timezone = TimeZone.getDefault().getID();
        String language = sharedPreferences.getString("lang", "en").substring(0, 2);

        // Japanese is sent as "jp" rather than the ISO code "ja".
        if (language.equalsIgnoreCase("ja")) {
            language = "jp";
        }

        // The device class comes from boolean resources, so it follows the resource qualifiers of
        // the running configuration.
        String device = "mobile";
        if (getResources().getBoolean(R.bool.isTablet)) {
            if (getResources().getBoolean(R.bool.isTabletMini)) {
                device = "tablet7";
            } else {
                device = "tablet";
            }
        }

        Call<HoroscopeData> call = HoroscopeApi.getService().getDailyHoroscope(uuid,
                sign,
                timezone,
                language,
                device);
        call.enqueue(new Callback<HoroscopeData>() {
            @Override
            public void onResponse(Call<HoroscopeData> call,
                                   Response<HoroscopeData> response) {
                if (response.isSuccessful()) {

                    HoroscopeData horoscopeData = response.body();

                    // A successful response with no body does nothing further.
                    if (horoscopeData != null) {
                        //Interstitial
                        if (horoscopeData.getInterstitial() != null) {
                            InterstitialConfig interstitialConfig = horoscopeData.getInterstitial();
                            SharedPreferences.Editor editor =
                                    getSharedPreferences("mhdj_preferences", MODE_PRIVATE).edit();
                            editor.putBoolean("interstitiel_day1", interstitialConfig.isDay1());
                            editor.putBoolean("interstitiel_day2", interstitialConfig.isDay2());
                            editor.putBoolean("interstitiel_mz", interstitialConfig.isMemberZone());
                            editor.putInt("interstitiel_capping_minutes", interstitialConfig.getCapping());
                            editor.apply();
                        }

                        //Content
                        HashMap<String, Object> hashMap = new HashMap<String, Object>();
                        hashMap.put("config", horoscopeData.getConfig());
                        hashMap.put("content", horoscopeData.getContent());

                        onContentLoaded(hashMap);
                    }

                } else {
                    // Clears loading so OK works again; the pager keeps whatever it showed before.
                    loading = false;
                    //parsing error body
                    try {
                        String msg = response.errorBody().string();
                        if (AppSettings.DEBUG) {
                            Log.e("MHDJ", "error Code : " + response.code() + " error Body : " + msg);
                        }
                    } catch (IOException e) {
                        if (AppSettings.DEBUG) {
                            Log.e("MHDJ", "login IOException : " + e.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<HoroscopeData> call, Throwable t) {
                loading = false;

                Log.e("MHDJ", "Fetch WS Failed" + call.toString());
            }
        });
    }

    /**
     * Shows the description and date of entry i in the header; i must be from 0 to 2 after
     * trimContents.
     */
    public void updateTitles(final int i) {
        TextView title = findViewById(R.id.labelTitle);
        title.setText(contents.get(i).getDescription());
        TextView date = findViewById(R.id.dateTitle);
        date.setText(contents.get(i).getDate());
    }

    /**
     * Fetches interstitial settings for the current language and stores them with commit, which
     * writes synchronously; failures are only logged.
     */
    public void fetchInterstitialConfig() {

        SharedPreferences sharedPreferences = appContext.getSharedPreferences("mhdj_preferences", MODE_PRIVATE);
        String language = sharedPreferences.getString("lang", "en").substring(0, 2);

        if (language.equalsIgnoreCase("ja")) {
            language = "jp";
        }

        Call<InterstitialConfigResponse> call = HoroscopeApi.getService().getInterstitialConfig(language);
        call.enqueue(new Callback<InterstitialConfigResponse>() {
            @Override
            public void onResponse(Call<InterstitialConfigResponse> call, Response<InterstitialConfigResponse> response) {
                if (AppSettings.DEBUG) {
                    Log.e("MHDJ", "Success" + response.toString());
                }

                if (response.isSuccessful()) {
                    InterstitialConfigResponse interstitialConfigResponse = response.body();
                    if (interstitialConfigResponse != null) {
                        // The count arrives as a string, and any value above zero enables the
                        // interstitial, e.g. "2" gives true and "0" gives false. A non-numeric
                        // string makes parseInt throw NumberFormatException.
                        Boolean interstitial = (Integer.parseInt(interstitialConfigResponse.getInterstitialCount()) > 0);
                        int days = Integer.parseInt(interstitialConfigResponse.getInterstitialDays());
                        SharedPreferences.Editor editor =
                                getSharedPreferences("mhdj_preferences", MODE_PRIVATE).edit();
                        editor.putBoolean("interstitiel", interstitial);
                        editor.putInt("interstitiel_days", days);
                        editor.commit();
                    }
                } else {
                    //parsing error body
                    try {
                        String msg = response.errorBody().string();
                        if (AppSettings.DEBUG) {
                            Log.e("MHDJ", "error Code " + response.code() + " error Body : " + msg);
                        }
                    } catch (IOException e) {
                        if (AppSettings.DEBUG) {
                            Log.e("MHDJ", "login IOException : " + e.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<InterstitialConfigResponse> call, Throwable t) {
                Log.e("MHDJ", "Fetch WS Failes" + call.toString());
            }
        });
    }


    /**
     * Page 0 hides back, page 1 shows back and forward, and page 2 hides forward. Pages 0 and 1
     * fall through to hide the my-space button and relabel forward with label 3. Page 2 and
     * unknown pages return early and leave those alone.
     */
    public void updateNavButtons(int currentPage) {
        Button next = (Button) findViewById(R.id.rightNavButton);
        Button prev = (Button) findViewById(R.id.leftNavButton);
        Button mySpace = (Button) findViewById(R.id.mySpaceNavButton);

        if (isTodayTab(currentPage)) { // today
            prev.setVisibility(View.INVISIBLE);

        } else if (isTomorrowTab(currentPage)) { // tomorrow
            prev.setVisibility(View.VISIBLE);
            prev.setText(this.config.getNavigationLabel2());

        } else if (isAfterTomorrowTab(currentPage)) { // day after tomorrow
            prev.setVisibility(View.VISIBLE);
            prev.setText(this.config.getNavigationLabel2());
            next.setVisibility(View.INVISIBLE);

            return;
        } else {
            return;
        }

        mySpace.setVisibility(View.INVISIBLE);
        next.setVisibility(View.VISIBLE);

        next.setText(this.config.getNavigationLabel3());
    }

    /**
     * Back on the first page closes the activity instead of paging; ViewPager clamps forward
     * beyond the last page to the last page.
     */
    public void btNavClicked(View view) {

        int currentPage = this.viewPager.getCurrentItem();

        switch (view.getId()) {
            case R.id.leftNavButton:
                if (currentPage != 0) {
                    this.viewPager.setCurrentItem(currentPage - 1, true);
                } else {
                    finish();
                }
                break;
            case R.id.rightNavButton:
                this.viewPager.setCurrentItem(currentPage + 1, true);
                break;
        }
    }

    /**
     * Shares the entry on the current page as plain text: the subject is "sign : description
     * date", and the body holds the share description and URL followed by two option text and URL
     * pairs. FLAG_ACTIVITY_NEW_DOCUMENT opens the target as its own entry in recents.
     */
    public void btShareClicked(View view) {
        int currentPage = this.viewPager.getCurrentItem();
        DailyHoroscope horoscope = this.contents.get(currentPage);
        String signName = this.config.getSignTitle();
        String date = horoscope.getDate();
        String description = horoscope.getDescription();
        String shareUrl = horoscope.getShareUrl();
        String subject = signName + " : " + description + " " + date;
        String message = config.getFbDescription() + " :\n" + shareUrl;
        message += "\n\n" + config.getFbOptionText1() + " :\n" + config.getFbOptionUrl1();
        message += "\n\n" + config.getFbOptionText2() + " :\n" + config.getFbOptionUrl2();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(sharingIntent);
    }

    @Override
    public void onLoadStarted() {
        if (this.progressDialog != null) {
            this.progressDialog.show();
        }
    }

    @Override
    public void onLoadFinished() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            try {
                this.progressDialog.dismiss();
            } catch (Exception e) {
                if (AppSettings.DEBUG) {
                    Log.e("MHDJ", "Progress dialog exception !");
                }
            } finally {
                this.progressDialog = null;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain);

        // Obtain the FirebaseAnalytics instance.
        this.analytics = FirebaseAnalytics.getInstance(this);

        this.appContext = getApplicationContext();
        this.prefs = this.appContext.getSharedPreferences("mhdj_preferences", MODE_PRIVATE);

        // language keeps the full stored value for the Locale, and is empty when unset, which
        // gives the root locale. languageCode is its first two letters, defaulting to "en", and
        // goes into the server URLs.
        this.language = this.prefs.getString("lang", "");
        this.languageCode = this.prefs.getString("lang", "en").substring(0, 2);

        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        Locale locale = new Locale(this.language);
        conf.locale = locale;
        Locale.setDefault(locale);
        // Updates the resource configuration and the JVM default locale for later lookups.
        res.updateConfiguration(conf, res.getDisplayMetrics());

        ImageView cache = (ImageView) findViewById(R.id.imageViewCache);
        cache.setImageResource(R.drawable.wheel_mask);

        this.wheelView = ((PlainSurfaceView) findViewById(R.id.plainSurfView));

        Button ok = (Button) findViewById(R.id.buttonOkPlain);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checking loading keeps a second load from starting while one is in flight.
                if (loading == false) {
                    loading = true;
                    loadHoroscope();
                }
            }
        });

        Button left = (Button) findViewById(R.id.buttonleftplain);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Left and right pass 30 and -30, the same slot width loadHoroscope divides the
                // angle by.
                wheelView.setCurrent(30);
            }
        });

        Button right = (Button) findViewById(R.id.buttonrightplain);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wheelView.setCurrent(-30);
            }
        });

        /**
         * Pour le Horoscope Fragment
         */
        this.viewPager = (ViewPager) findViewById(R.id.pager);
        // Keeps two pages on each side alive, so all three day pages stay in memory.
        this.viewPager.setOffscreenPageLimit(2);

        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            // The adapter is null until the first content load; after that, the fragment now shown
            // is told it became visible.
            @Override
            public void onPageSelected(int position) {
                // Keep track of fragment visible screen
                HoroscopePagerAdapter adapter = (HoroscopePagerAdapter) viewPager.getAdapter();
                if (adapter != null) {
                    HoroscopeFragment currentFragment = (HoroscopeFragment) adapter.getFragment(viewPager.getCurrentItem());
                    currentFragment.onBecameVisible();
                }
            }
        });

        this.tabHeader = (RelativeLayout) findViewById(R.id.tabHeaderContainer);
        // Loading progress dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layout = View.inflate(this, R.layout.progress_dialog_layout, null);

        builder.setView(layout);
        this.progressDialog = builder.create();
        // Shown at once, so the screen reads as loading until onContentLoaded or another dismissal
        // releases it.
        this.progressDialog.show();

        /**
         * End HoroscopeFragment
         */
        this.progressDialog.setCancelable(true);

        // Taken here so onStart, which runs after onCreate, can use it.
        this.tracker = ((MonHoroscopeDuJour) getApplication()).getTracker();
    }

    @Override
    protected void onPause() {
        HoroscopeApi.cancelRequests();

        // Releases the dialog when leaving, so a resumed screen shows no loading dialog from
        // before.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            try {
                this.progressDialog.dismiss();
            } catch (Exception e) {
                if (AppSettings.DEBUG) {
                    Log.e("MHDJ", "Progress dialog exception !");
                }
            } finally {
                this.progressDialog = null;
            }
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.uuid = this.prefs.getString("uuid", "n/a");
        this.subUuid = this.prefs.getString("subuid", "n/a");

        if ((this.uuid.equals("n/a")) || (this.subUuid.equals("n/a"))) {
            // Missing identifiers are created by saveDeviceIdentity and then read back from prefs.
            AppSettings.saveDeviceIdentity(this);
            this.uuid = this.prefs.getString("uuid", "n/a");
            this.subUuid = this.prefs.getString("subuid", "n/a");
        }

        this.pushType = getIntent().getStringExtra("type");
        this.pushId = getIntent().getStringExtra("id");
        this.fromPush = getIntent().getBooleanExtra("isPush", false);

        // get last sign picked
        SharedPreferences sharedPreferences = getSharedPreferences("mhdj_preferences", MODE_PRIVATE);
        // "lastSign" defaults to 100 when no sign is saved; the wheel slot and apiSignId both pass
        // it through fromMirrorIndex.
        int lastSign = sharedPreferences.getInt("lastSign", 100);
        this.apiSignId = AppSettings.fromMirrorIndex(sharedPreferences.getInt("lastSign", 100));

        this.wheelView.setSlot(AppSettings.fromMirrorIndex(lastSign));

        this.miniWebView = ((WebView) findViewById(R.id.webviewmini));

        this.miniWebView.getSettings().setJavaScriptEnabled(true);
        this.miniWebView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        this.miniWebView.setWebChromeClient(new WebChromeClient());
        // This activity is passed as the PageListener, which is how its onLoadStarted and
        // onLoadFinished callbacks are reached.
        this.miniWebView.setWebViewClient(new HoroscopeWebViewClient(this, this));

        this.maxiWebView = ((WebView) findViewById(R.id.webviewmaxi));

        this.maxiWebView.getSettings().setJavaScriptEnabled(true);
        this.maxiWebView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        this.maxiWebView.setWebChromeClient(new WebChromeClient());
        this.maxiWebView.setWebViewClient(new HoroscopeWebViewClient(this, this));

        // A push with a type opens its redirect page in the full-size view instead of fetching
        // data, and a push without a type falls back to a normal fetch. The small home page loads
        // in both cases.
        if (this.fromPush == true) {
            if ((this.pushType != null) && (this.pushType.length() > 0)) {
                String urlParam = "&type=" + this.pushType;
                if (this.pushId != null) {
                    urlParam += "&id=" + this.pushId;
                }
                if (AppSettings.DEBUG) {
                    Log.i("Open internal PUSH URL", AppSettings.getBaseUrl(this) + "lang/" + AppSettings.toServerLanguageCode(this.languageCode) + "/push_redirect.php?android_user_key=" + this.uuid + "&sign_id=" + this.apiSignId + urlParam);
                }
                this.maxiWebView.loadUrl(AppSettings.getBaseUrl(this) + "lang_v3/" + AppSettings.toServerLanguageCode(this.languageCode) + "/push_redirect.php?android_user_key=" + this.uuid + "&sign_id=" + this.apiSignId + urlParam);
                this.maxiWebView.setVisibility(View.VISIBLE);
            } else {
                fetchHoroscope();
                fetchInterstitialConfig();
            }
            this.miniWebView.loadUrl(AppSettings.getBaseUrl(this) + "lang_v3/" + AppSettings.toServerLanguageCode(this.languageCode) + "/home.php?user_key=" + this.uuid + "&sign_id=" + this.apiSignId + "&date=" + DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()));
        } else {
            // Non-push resumes reload both WebView content and data unless skipReload was set, and
            // clearing it here means only this one resume is skipped.
            if (!this.skipReload) {
                this.miniWebView.loadUrl(AppSettings.getBaseUrl(this) + "lang_v3/" + AppSettings.toServerLanguageCode(this.languageCode) + "/home.php?user_key=" + this.uuid + "&sign_id=" + this.apiSignId + "&date=" + DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()));
                if (AppSettings.DEBUG) {
                    Log.i("MHDJ", "mini: " + AppSettings.getBaseUrl(this) + "lang_v3/" + AppSettings.toServerLanguageCode(this.languageCode) + "/home.php?user_key=" + this.uuid + "&sign_id=" + this.apiSignId + "&date=" + DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()));
                }

                fetchHoroscope();
                fetchInterstitialConfig();
            } else {
                skipReload = false;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // -- ANALYTICS --------------------
        // Set screen name.
        tracker.setScreenName("Tablet - Horoscope webview");

        // Send a screen view.
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }


    /**
     * Uses the same page mapping as the sign menu. onPageChanged runs directly so the header
     * updates even when the tapped tab is already current and the pager fires no selection event.
     */
    public void tabHeaderClicked(View view) {
        switch (view.getId()) {
            case R.id.tabToday: {
                this.onPageChanged(0);
                this.viewPager.setCurrentItem(0, true);
                break;
            }
            case R.id.tabTomorrow: {
                this.onPageChanged(1);
                this.viewPager.setCurrentItem(1, true);
                break;
            }
            case R.id.tabAfterTomorrow: {
                this.onPageChanged(2);
                this.viewPager.setCurrentItem(2, true);
                break;
            }
        }
    }
}
