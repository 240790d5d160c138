/*
 * Shows three days of a sign's horoscope in a swipeable pager, with matching tab headers,
 * navigation buttons, titles and a share action. onResume calls fetchRemoteData, which reads the
 * user id, sign and language from the mhdj_preferences file and enqueues two Retrofit calls. The
 * daily-horoscope reply goes through applyContent, which builds the pager adapter; the
 * interstitial-config reply only writes preferences. Every page change, whether by swipe, tab or
 * button, reaches selectPage, which redraws the buttons, the tab selection, the analytics screen
 * and the titles from the shared contents and config fields. A progress dialog made in onCreate
 * stays up until content is applied, a fetch error ends the screen, or the activity pauses.
 */
package com.meltedex.sffactory_mhdj.phone;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.meltedex.sffactory_mhdj.R;
import com.meltedex.sffactory_mhdj.push.RegistrationJobIntentService;
import com.meltedex.sffactory_mhdj.utils.OOBTriggeredViewPager;
import com.google.firebase.analytics.FirebaseAnalytics;

import adapter.HoroscopePagerAdapter;
import api.HoroscopeApi;
import facebook.FacebookInitializer;
import app.horoscope.DailyHoroscope;
import app.horoscope.HoroscopeConfig;
import app.horoscope.HoroscopeData;
import app.horoscope.InterstitialConfig;
import app.horoscope.InterstitialConfigResponse;
import app.ui.PushPopupDialog;
import app.util.AppSettings;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class HoroscopeContentActivity extends FragmentActivity
        implements OOBTriggeredViewPager.OnSwipeOutListener {

    /**
     * After applyContent this holds exactly the first three days, and pager page i maps to entry
     * i. updateTitles and btShareClicked read it by that index, so nothing may read it before the
     * first successful fetch.
     */
    ArrayList<DailyHoroscope> contents;
    /**
     * Supplies every label and share text used by the tabs, the navigation buttons and
     * btShareClicked; it is replaced on each successful fetch.
     */
    HoroscopeConfig config;
    OOBTriggeredViewPager pager;
    HoroscopePagerAdapter pagerAdapter;
    /**
     * Created and shown in onCreate only. After dismissProgressDialog nulls it, later dismiss
     * calls from onPause, onDestroy or the fetch callbacks do nothing.
     */
    protected AlertDialog progressDialog;
    RelativeLayout tabHeaderContainer;
    /**
     * Holds the application context, so the activities started through it need
     * FLAG_ACTIVITY_NEW_TASK, which each MySpace launch adds.
     */
    Context context;
    private FirebaseAnalytics analytics;
    Button mySpaceButton;
    
    /**
     * A one-shot flag: when it is true, the next onResume skips fetchRemoteData and resets the
     * flag, so the following resume fetches again.
     */
    private boolean skipFetch = false;
    private int selectedIndex = 0;

    /**
     * Runs only while the dialog is showing. The finally block drops the reference even if dismiss
     * throws, such as when the window is already gone, so each dialog is dismissed at most once.
     */
    private void dismissProgressDialog(){
        if(( progressDialog != null ) && progressDialog.isShowing() ){
           try{
               progressDialog.dismiss();
           }catch( Exception e){
               if(AppSettings.DEBUG) Log.e("MHDJ", "Progress dialog exception !");
           }finally{
               progressDialog = null;
           }
        }
    }

    /**
     * The three tab buttons take navigation labels 8, 9 and 10 from config, so this must run after
     * applyContent has set config.
     */
    private void setTabLabels(){
        Button tab;
        tab = (Button)findViewById(R.id.tabToday);
        tab.setText(config.getNavigationLabel8());
        tab = (Button)findViewById(R.id.tabTomorrow);
        tab.setText(config.getNavigationLabel9());
        tab = (Button)findViewById(R.id.tabAfterTomorrow);
        tab.setText(config.getNavigationLabel10());
    }

    /**
     * Page indices 0, 1 and 2 match the three entries kept by trimContents and the three tab
     * headers.
     */
    private Boolean isFirstPage(int position){
        return position == 0;
    }

    private Boolean isThirdPage(int position){
        return position == 2;
    }

    private Boolean isSecondPage(int position){
        return position == 1;
    }

    /**
     * Keeps the first three entries in their order and drops the rest. The response must hold at
     * least three entries, or get throws IndexOutOfBoundsException.
     */
    public void trimContents(){
        ArrayList<DailyHoroscope> trimmedContents = new ArrayList<DailyHoroscope>();
        trimmedContents.add(contents.get(0));
        trimmedContents.add(contents.get(1));
        trimmedContents.add(contents.get(2));
        contents = trimmedContents;
    }

    public int getSelectedIndex(){
        return selectedIndex;
    }

    /**
     * Hands the caller result code 666 with an empty intent before finishing, so a caller waiting
     * on a result can tell this exit from a normal close.
     */
    public void closeWithError() {
        dismissProgressDialog();
        Intent i = new Intent();
        this.setResult(666, i);
        finish();
    }


    public void setupMySpaceButton() {
        // Reads the same preferences and runs the same fifteen-code language test as
        // updateNavButtons and onSwipeEnd. A stored value such as "en_US" is cut to "en" and
        // passes.
        SharedPreferences prefs = context.getSharedPreferences(
                "mhdj_preferences", Context.MODE_PRIVATE);
        String lang = prefs.getString("lang", "en").substring(0, 2);
        final int sign = prefs.getInt("lastSign", 1);

        if (lang.equalsIgnoreCase("fr") || lang.equalsIgnoreCase("en") || lang.equalsIgnoreCase("es")
                || lang.equalsIgnoreCase("it") || lang.equalsIgnoreCase("pt") || lang.equalsIgnoreCase("ru")
                || lang.equalsIgnoreCase("ja") || lang.equalsIgnoreCase("jp") || lang.equalsIgnoreCase("ch")
                || lang.equalsIgnoreCase("zh") || lang.equalsIgnoreCase("vi") || lang.equalsIgnoreCase("id")
                || lang.equalsIgnoreCase("in") || lang.equalsIgnoreCase("pl") || lang.equalsIgnoreCase("de")) {
            // Only listed languages show and wire the button. For any other language the button is
            // left in its layout state.
            mySpaceButton.setVisibility(View.VISIBLE);
            mySpaceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                       Intent intent = new Intent(context, MySpaceWebViewActivity.class);
                       intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                       // The sign is read once, when the button is set up, so a later change to
                       // lastSign is not seen until the next setup.
                       intent.putExtra("signe", sign);
                       context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Called from the daily-horoscope callback with the fetched config and content, or with null
     * when the call failed.
     */
    @SuppressWarnings("unchecked")
    public void applyContent(HashMap<String,Object> responseMap){

        if(responseMap == null){
            closeWithError();
            return;
        }

        config = (HoroscopeConfig)responseMap.get("config");
        contents = (ArrayList<DailyHoroscope>)responseMap.get("content");

        // Trimming must come before the adapter is built, so the adapter sees exactly three pages.
        trimContents();
        pagerAdapter = new HoroscopePagerAdapter(getSupportFragmentManager(), contents, config);

        pager.setOnSwipeOutListener(this);
        pager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive, so with three pages the middle
        // page keeps both neighbours loaded.
        pager.setOffscreenPageLimit(1);
        setTabLabels();
        // The page listener is set only after this call, so page 0's buttons, tab and titles are
        // set here explicitly. setOnPageChangeListener replaces the one an earlier load set.
        selectPage(0);

        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                pager.setOffscreenPageLimit(1);
                selectPage(position);
                super.onPageSelected(position);
            }
        });

        // The dialog is dismissed only once content is applied; a failed fetch closes the screen
        // through closeWithError, and cancelling the dialog finishes the activity.
        dismissProgressDialog();

    }

    public void setSkipFetch(boolean skip){
        skipFetch = skip;
    }

    public void setSelectedIndex(int value){
        selectedIndex = value;
    }

    /**
     * position maps to a tab: 0 gives tab 0, 1 gives tab 1, and 2 or more gives tab 2. For
     * example, position 2 selects the third header child, deselects the others, and reports the
     * screen "and_m_j2_view".
     */
    public void selectPage(int position){
        updateNavButtons(position);

        int tabPos = 0;
        if( position < 1 ) tabPos  = 0;
        else if( position < 2 ) tabPos = 1;
        else tabPos = 2;

        // The header container's child order is taken to match tab order; only the child at tabPos
        // ends up selected.
        for(int i = 0 ; i < tabHeaderContainer.getChildCount() ; i++){
            View tabView = tabHeaderContainer.getChildAt(i);
            if( i!= tabPos ) tabView.setSelected(false);
            else tabView.setSelected(true);
        }

        analytics.setCurrentScreen(this, "and_m_j"+position+"_view" ,null);
        // Titles are read from contents at tabPos, so they always fall within the three kept
        // entries.
        updateTitles(tabPos);

    }


    /**
     * Sends two independent asynchronous calls. Their callbacks can arrive in either order, and
     * each writes its own preference keys.
     */
    public void fetchRemoteData(){

        SharedPreferences sp = context.getSharedPreferences(
                "mhdj_preferences", Context.MODE_PRIVATE );

        String uuid = sp.getString("uuid", "n/a");
        int sign = sp.getInt("lastSign", 1);
        String tz = TimeZone.getDefault().getID();
        final String lg = sp.getString("lang", "en");
        // Only the first two characters of the stored language are sent, so "fr_FR" goes out as
        // "fr".
        String lang = lg.substring(0,2);
        if( lang.equalsIgnoreCase("ja") ) lang = "jp"; //Adapter le code langue japonais
        String terminal = "mobile";
        // The device class is picked from resource booleans: "mobile" by default, "tablet" when
        // isTablet is true, and "tablet7" when isTabletMini is also true.
        if (getResources().getBoolean(R.bool.isTablet)){
            terminal = "tablet";
            if (getResources().getBoolean(R.bool.isTabletMini)) {
                terminal = "tablet7";
            }
        }

        HoroscopeApi.getService().getDailyHoroscope( uuid, sign, tz, lang, terminal ).enqueue( new Callback<HoroscopeData>() {
            @Override
            public void onResponse(Call<HoroscopeData> call, Response<HoroscopeData> response) {
                if( response.isSuccessful()){
                    HoroscopeData resp = response.body();
                    // Interstitial flags that come with the daily reply are saved with apply, so
                    // the write finishes in the background without blocking the callback.
                    InterstitialConfig interstitial = resp.getInterstitial();
                    if (interstitial != null) {
                        SharedPreferences sp = getSharedPreferences(
                                "mhdj_preferences", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                            editor.putBoolean("interstitiel_day1", interstitial.isDay1());
                            editor.putBoolean("interstitiel_day2", interstitial.isDay2());
                            editor.putBoolean("interstitiel_mz", interstitial.isMemberZone());
                            editor.putInt("interstitiel_capping_minutes", interstitial.getCapping());
                        editor.apply();
                    }

                    // The reply is repacked into the keyed map that applyContent expects, under
                    // "config" and "content".
                    HashMap<String, Object> contentMap = new HashMap<String, Object>();
                    contentMap.put("config", resp.getConfig());
                    contentMap.put("content", resp.getContent());
                    applyContent(contentMap);

                } else {
                    try {
                        String errorStr = response.errorBody().string();
                        if (AppSettings.DEBUG) Log.e("MHDJ", "error Code : " + response.code() + " error Body : " + errorStr);
                    } catch (IOException e) {
                        if (AppSettings.DEBUG) Log.e("MHDJ", "login IOException : " + e.getMessage());
                    }
                    // On an HTTP error the dialog goes first, then ServerErrorActivity is shown
                    // and this screen finishes, so the back button does not return to an empty
                    // pager.
                    dismissProgressDialog();
                    startActivity(new Intent(HoroscopeContentActivity.this, ServerErrorActivity.class));
                    finish();
                }
            }
            @Override
            public void onFailure(Call<HoroscopeData> call, Throwable t) {
                // This line logs on every build, unlike the other logs, which are guarded by
                // AppSettings.DEBUG.
                Log.e("MHDJ", "Fetch WS Failed " + t.getMessage() + " " + call.toString() );
                // A call cancelled on pause is no failure of the fetch.
                if (!call.isCanceled()) applyContent(null);
            }
        });

        /**
         INTERSTITIEL SERVICE CALL
         **/

        HoroscopeApi.getService().getInterstitialConfig(lang).enqueue( new Callback<InterstitialConfigResponse>() {
            // This response only feeds preferences. Whether it succeeds or fails has no effect on
            // the pager or the progress dialog.
            @Override
            public void onResponse(Call<InterstitialConfigResponse> call, Response<InterstitialConfigResponse> response) {
                if( AppSettings.DEBUG ) Log.e("MHDJ", "Success" + response.toString());
                if( response.isSuccessful() ){
                    InterstitialConfigResponse resp = response.body();
                    if( AppSettings.DEBUG ) Log.e("MHDJ", "Success" + resp.toString());
                    // Any count above zero turns the interstitial on: a count of "3" stores true,
                    // and "0" stores false.
                    Boolean isActive = (Integer.parseInt(resp.getInterstitialCount()) > 0);
                    int interstitialDays = Integer.parseInt(resp.getInterstitialDays());
                    SharedPreferences sp = getSharedPreferences("mhdj_preferences", Context.MODE_PRIVATE );
                    SharedPreferences.Editor ed = sp.edit();
                    ed.putBoolean("interstitiel", isActive);
                    ed.putInt("interstitiel_days", interstitialDays);
                    // commit writes synchronously, unlike the apply in the daily callback; both
                    // write to the same mhdj_preferences file under different keys.
                    ed.commit();
                } else {
                    try {
                        String errorStr = response.errorBody().string();
                        if( AppSettings.DEBUG ) Log.e("MHDJ", "error Code " + response.code() + " error Body : " + errorStr);
                    } catch (IOException e) {
                        if (AppSettings.DEBUG) Log.e("MHDJ", "login IOException : " + e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<InterstitialConfigResponse> call, Throwable t) {
                Log.e("MHDJ", "Fetch WS Failes " + call.toString() );
            }
        });
    }

    /**
     * position is a tab index from selectPage, from 0 to 2.
     */
    public void updateTitles(int position){
        TextView labelTitle = (TextView)findViewById(R.id.labelTitle);
        labelTitle.setText(contents.get(position).getDescription());
        TextView dateTitle = (TextView)findViewById(R.id.dateTitle);
        dateTitle.setText(contents.get(position).getDate());
    }

    /**
     * Page 0 labels the back button with label 5, while pages 1 and 2 use label 2. Pages 0 and 1
     * show the forward button with label 3 and hide the MySpace button. Page 2 hides the forward
     * button and shows MySpace only for the listed languages.
     */
    public void updateNavButtons(int position){

        Button nextNav = (Button)findViewById(R.id.rightNavButton);
        Button prevNav = (Button)findViewById(R.id.leftNavButton);
        Button btMySpaceNav = (Button)findViewById(R.id.mySpaceNavButton);

        if( isFirstPage(position) ){
            prevNav.setVisibility(View.VISIBLE);
            prevNav.setText(config.getNavigationLabel5());
            nextNav.setVisibility(View.VISIBLE);
            nextNav.setText(config.getNavigationLabel3());
            btMySpaceNav.setVisibility(View.INVISIBLE);
        }else if( isSecondPage(position) ){
            prevNav.setVisibility(View.VISIBLE);
            prevNav.setText(config.getNavigationLabel2());
            nextNav.setVisibility(View.VISIBLE);
            nextNav.setText(config.getNavigationLabel3());
            btMySpaceNav.setVisibility(View.INVISIBLE);
        }else if (isThirdPage(position)) {
            prevNav.setText(config.getNavigationLabel2());
            nextNav.setVisibility(View.INVISIBLE);
            SharedPreferences prefs = context.getSharedPreferences(
                    "mhdj_preferences", Context.MODE_PRIVATE);
            String lang = prefs.getString("lang", "en").substring(0, 2);
            final int sign = prefs.getInt("lastSign", 1);

            if (lang.equalsIgnoreCase("fr") || lang.equalsIgnoreCase("en") || lang.equalsIgnoreCase("es")
                    || lang.equalsIgnoreCase("it") || lang.equalsIgnoreCase("pt") || lang.equalsIgnoreCase("ru")
                    || lang.equalsIgnoreCase("ja") || lang.equalsIgnoreCase("jp") || lang.equalsIgnoreCase("ch")
                    || lang.equalsIgnoreCase("zh") || lang.equalsIgnoreCase("vi") || lang.equalsIgnoreCase("id")
                    || lang.equalsIgnoreCase("in") || lang.equalsIgnoreCase("pl") || lang.equalsIgnoreCase("de")) {

                btMySpaceNav.setVisibility(View.VISIBLE);
                // A new listener is set every time page 2 is selected, replacing the last one and
                // capturing the current lastSign.
                btMySpaceNav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            Intent intent = new Intent(context, MySpaceWebViewActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("signe", sign);
                            context.startActivity(intent);
                    }
                });
            }
        }
    }


    /**
     * The popup opens only on FROYO or a newer release; on older releases the click does nothing.
     */
    public void btAlertClicked(View view){
       if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ){
            PushPopupDialog pd = new PushPopupDialog(this);
            pd.show();
       }
    }

    /**
     * On page 0 the back button closes the screen instead of paging. Other moves go through
     * setCurrentItem, which fires onPageSelected and so selectPage.
     */
    public void btNavClicked(View view){

        int currentPosition = pager.getCurrentItem();

        switch(view.getId()){
        case R.id.leftNavButton:
            if( currentPosition == 0 ) this.finish();
            else pager.setCurrentItem(currentPosition - 1 , true);
            break;
        case R.id.rightNavButton:
            pager.setCurrentItem(currentPosition + 1, true);
            break;
        }
    }


    /**
     * The subject reads "signTitle : description date" for the current page. The body holds the
     * share description and URL, then two option text and URL blocks, each set apart by a blank
     * line.
     */
    public void btShareClicked(View view){
        DailyHoroscope currentContent = contents.get(pager.getCurrentItem());
        String title = config.getSignTitle() + " : "
                + currentContent.getDescription() + " "
                + currentContent.getDate();
        String text = config.getFbDescription() + " :\n"
                + currentContent.getShareUrl();

        text = text + "\n\n" + config.getFbOptionText1() + " :\n" + config.getFbOptionUrl1();
        text = text + "\n\n" + config.getFbOptionText2() + " :\n" + config.getFbOptionUrl2();

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Clears the chooser's activity from this task when the task is reset, so returning to the
        // app lands on this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(intent);
    }

    @Override
    public void onSwipeEnd() {
        SharedPreferences prefs = context.getSharedPreferences(
                "mhdj_preferences", Context.MODE_PRIVATE);
        String lang = prefs.getString("lang", "en").substring(0, 2);
        final int sign = prefs.getInt("lastSign", 1);

        if (lang.equalsIgnoreCase("fr") || lang.equalsIgnoreCase("en") || lang.equalsIgnoreCase("es")
                || lang.equalsIgnoreCase("it") || lang.equalsIgnoreCase("pt") || lang.equalsIgnoreCase("ru")
                || lang.equalsIgnoreCase("ja") || lang.equalsIgnoreCase("jp") || lang.equalsIgnoreCase("ch")
                || lang.equalsIgnoreCase("zh") || lang.equalsIgnoreCase("vi") || lang.equalsIgnoreCase("id")
                || lang.equalsIgnoreCase("in") || lang.equalsIgnoreCase("pl") || lang.equalsIgnoreCase("de")) {
            Intent intent = new Intent(context, MySpaceWebViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("signe", sign);
            context.startActivity(intent);
        }
    }

    @Override
    public void onSwipeStart() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences(
                "mhdj_preferences", Context.MODE_PRIVATE);

        // The locale is applied before setContentView, so the layout and every resource lookup use
        // the stored language rather than the device default.
        String lang = prefs.getString("lang", "");

        Resources res = getResources();
        Configuration config = res.getConfiguration();
        Locale lc = new Locale(lang);
        Locale.setDefault(lc);
        // This changes the shared Resources configuration and the JVM default Locale for the whole
        // process, not only this activity.
        config.locale = lc;
        res.updateConfiguration(config, res.getDisplayMetrics());


        setContentView(R.layout.fragment_pager);
        analytics = FirebaseAnalytics.getInstance(this);
        pager = (OOBTriggeredViewPager)findViewById(R.id.pager);
        tabHeaderContainer = (RelativeLayout)findViewById(R.id.tabHeaderContainer);
        RegistrationJobIntentService.refreshRegistration(this);

        mySpaceButton = (Button) findViewById(R.id.mySpaceBt);
        mySpaceButton.setBackgroundResource(R.drawable.bton_myspace_selector);
        setupMySpaceButton();


        // The dialog is shown at once and can be cancelled; cancelling finishes the activity
        // instead of waiting for the fetch.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View v = View.inflate(this, R.layout.progress_dialog_layout, null);
        dialogBuilder.setView(v);
        progressDialog = dialogBuilder.create();
        progressDialog.show();
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener( new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });


        Intent callingIntent = getIntent();
        boolean isPush = callingIntent.getBooleanExtra("isPush", false);

        // Notification push avec un type non vide : on redirige vers MySpaceWebViewActivity
        if( isPush &&
                (callingIntent.getStringExtra("type").equals("")==false)
                ) {
            // The calling intent is reused with all its extras and given a new target class, so
            // MySpaceWebViewActivity gets the same push data. This activity still goes on to
            // resume and fetch behind it.
            callingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callingIntent.setClass(this, MySpaceWebViewActivity.class);
            context.startActivity(callingIntent);
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Cancelling here is why the daily onFailure checks isCanceled. Without that check, a
        // pause would look like a failure and close the screen with an error.
        HoroscopeApi.cancelRequests();
        dismissProgressDialog();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppSettings.savePreviousScreen(this, "HoroscopeContent");
         // Each resume starts a new fetch and a fresh applyContent, unless setSkipFetch(true) was
         // called just before.
         if(skipFetch == false)
                fetchRemoteData();
        else
            skipFetch = false;

        // The initializer runs on every resume. Both Exception and Error are caught, so any
        // problem it raises is at most logged and never stops the resume.
        try{
            FacebookInitializer.initialize(getApplicationContext(), getString(R.string.fbAppId));
        }catch(Exception e){
            if (AppSettings.DEBUG) Log.e("", "Facebook parse error: " + e.toString());
        }catch(Error e){
            if (AppSettings.DEBUG) Log.e("", "Facebook parse error: " + e.toString());
        }
    }

    @Override
    public void onStart(){
       super.onStart();
    }

    /**
     * selectPage is called directly because ViewPager fires onPageSelected only when the item
     * actually changes. This way the header and titles update even when the tab's page is already
     * current.
     */
    public void tabHeaderClicked(View view){
        switch(view.getId()){
        case R.id.tabToday:
            selectPage(0);
            pager.setCurrentItem(0, true);
            break;
        case R.id.tabTomorrow:
            selectPage(1);
            pager.setCurrentItem(1, true);
            break;
        case R.id.tabAfterTomorrow:
             selectPage(2);
            pager.setCurrentItem(2, true);
           break;
        }
    }
}
