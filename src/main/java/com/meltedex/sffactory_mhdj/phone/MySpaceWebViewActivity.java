/*
 * Shows a web page in a WebView, in the language saved in the shared preferences. onCreate applies
 * that saved locale, sets the layout and gets the tracker. Each onResume then calls loadContent,
 * which reads the sign, language and user key from the preferences, sets up the WebView and loads
 * either the push redirect page or the home page, then sends a screen view. The tracker is set in
 * onCreate, so it exists before onResume uses it. The back key steps back through web history
 * except on the home page.
 */
package com.meltedex.sffactory_mhdj.phone;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.meltedex.sffactory_mhdj.MonHoroscopeDuJour;
import com.meltedex.sffactory_mhdj.R;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import app.util.AppSettings;

import app.ui.PushPopupDialog;

import web.MySpaceWebClient;

import java.util.Date;
import java.util.Locale;

public class MySpaceWebViewActivity extends Activity {
	private int sign;
	private String language;
	private String userKey;
	WebView webView;
	private Tracker tracker;
	/**
	 * Checks whether the current URL contains "home.php" anywhere, query string included, and
	 * relies on webView having been set by loadContent.
	 */
	private Boolean isHomePage(){
		return webView.getUrl().contains("home.php");
	}
	
	public void loadContent(){
		final Intent intent = getIntent();
		String type = intent.getStringExtra("type");
	    String id = intent.getStringExtra("id");
		final Boolean isPushNotif = intent.getBooleanExtra("isPush", false);
		
		final SharedPreferences prefs = getSharedPreferences("mhdj_preferences", MODE_PRIVATE);
		// Falls back to sign 1 and language "en" when nothing has been saved yet.
		this.sign = prefs.getInt("lastSign", 1);
		final String appLanguage=prefs.getString("lang", "en");
		// Keeps only the first two characters, so "fr_FR" becomes "fr"; the saved value needs at
		// least two characters.
		this.language = appLanguage.substring(0, 2);		
		this.userKey= prefs.getString("uuid", "n/a");
		// With no saved identity, one is saved and read back; if it is still missing, the key
		// stays "n/a".
		if(userKey.equals("n/a"))
		{
			AppSettings.saveDeviceIdentity(this);
			userKey= prefs.getString("uuid", "n/a");
		}
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setWebViewClient(new MySpaceWebClient(this));	

		// Push pages take their extras from the intent: with no type, "hq" is used, and id is
		// added only when present, so type null and id "42" give "&type=hq&id=42".
		if(isPushNotif){
			String urlPage = "";
			if(type != null){
				urlPage +="&type="+type;
			}else{
				urlPage += "&type=hq";
			}
			if(id != null){
				urlPage +="&id="+id;
			}
			String serverLangCode=language;
			// Only "ja" is remapped on this path, to "jp", while loadHomePage uses
			// AppSettings.toServerLanguageCode instead.
			if(language.equalsIgnoreCase("ja"))
				serverLangCode="jp";
			webView.loadUrl("https://app.daily-sign.example/mobile/lang_v3/"+serverLangCode+"/push_redirect.php?android_user_key="+userKey+"&sign_id="+sign+"&app_version=29"+urlPage);
			if(AppSettings.DEBUG)Log.i("MHDJ","PUSH:https://app.daily-sign.example/mobile/lang_v3/"+serverLangCode+"/push_redirect.php?android_user_key="+userKey+"&sign_id="+sign+"&app_version=29"+urlPage);
		}else{
			loadHomePage();
		}	
		tracker.setScreenName("Android - Horoscope webview");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	public void btAlertClicked(final View v){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
			new PushPopupDialog(this).show();	
	}
	public  void loadHomePage(){
		final Date mydate= new Date();
		// The date is the current time in the device's default time zone.
		final CharSequence s  = DateFormat.format("yyyy-MM-dd HH:mm:ss", mydate);
		String serverLangCode=language;
		
		serverLangCode=AppSettings.toServerLanguageCode(serverLangCode);
		
		webView.loadUrl("https://app.daily-sign.example/mobile/lang_v3/"+serverLangCode+"/home.php?user_key="+userKey+"&sign_id="+sign+"&date="+s+"&app_version=29");
		if(AppSettings.DEBUG)Log.i("MHDJ","myspace:https://app.daily-sign.example/mobile/lang_v3/"+serverLangCode+"/home.php?user_key="+userKey+"&sign_id="+sign+"&date="+s+"&app_version=29");
		tracker.setScreenName("Android - Horoscope webview zone membre");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The locale is set before setContentView so that the layout's strings resolve in the
        // saved language.
        final SharedPreferences prefs = getApplicationContext().getSharedPreferences("mhdj_preferences", MODE_PRIVATE);

        String lang = prefs.getString("lang", "");

        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        Locale.setDefault(myLocale);
        res.updateConfiguration(conf, dm);
        
        setContentView(R.layout.webvue);
        this.tracker = ((MonHoroscopeDuJour) getApplication()).getTracker();
    }
    
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {

    	if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// On the home page, or with no web history, back falls through to the default
			// handling.
			if(isHomePage()){
				return super.onKeyDown(keyCode, event);
    		}else if (webView.canGoBack()) {
    			webView.goBack();
    			return true;
            }
		}
		return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onResume(){
    	// Runs on every resume, so coming back to this screen reloads the page.
    	loadContent();
    	super.onResume();
    }
}
