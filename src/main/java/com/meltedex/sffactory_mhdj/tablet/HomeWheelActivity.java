/*
 * Home screen where the user turns a wheel of signs and opens the horoscope for the sign it points
 * at; it also picks the display language and counts launches. onCreate wires the wheel buttons and
 * reads "launchCount" and "lang" from the "mhdj_preferences" store. It then either re-initialises
 * the locale or handles a push or normal launch before filling the language spinner. Language
 * changes run through fade(false), which covers the screen before the locale is applied, while
 * onResume runs fade(true) to uncover it and restores the wheel from the "lastSign" preference
 * that startHoroscope writes.
 */
package com.meltedex.sffactory_mhdj.tablet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import com.meltedex.sffactory_mhdj.R;
import com.meltedex.sffactory_mhdj.push.RegistrationJobIntentService;

import adapter.LanguageAdapter;
import app.horoscope.LanguageList;
import app.ui.PushPopupDialog;
import app.util.AppSettings;
import app.util.LanguageUtil;
import app.util.NetworkUtils;

import java.util.Locale;

public class HomeWheelActivity extends Activity {
	
	/**
	 * Language code read from the "lang" preference in onCreate, empty when none is stored;
	 * changeLanguage replaces it and fade builds the Locale from it.
	 */
	String language;
	MainSurfaceView surfaceView;
	LanguageList languages;
	Context appContext;
	
	/**
	 * Sign index computed by startHoroscope; it is not read anywhere else in this class.
	 */
	int sign;

	public void changeLanguage(String language) {
		// Set before fading because the locale is built from this field only when the fade-in
		// animation ends.
		this.language = language;
		LanguageUtil.saveLanguage(this, language);
		fade(false);
	}
	
	public void showAlert() {
		// The dialog is shown only on API level 8 and above; older devices get nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
			new PushPopupDialog(this).show();
	}	
	
	public void btAlertClicked(View view) {
		showAlert();
	}
	
	public void saveLaunchCount(int launchCount) {
		SharedPreferences preferences = getSharedPreferences("mhdj_preferences", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		
		// Stores one more than the value passed in, so a missing count read as -1 becomes 0 after
		// the first normal launch.
		editor.putInt("launchCount", launchCount+1);
		// commit writes synchronously, so the new count is saved before onCreate continues.
		editor.commit();
	}

	public void setupLanguageSpinner(){
		languages = new LanguageList(appContext);
		Spinner spinner = (Spinner) findViewById(R.id.language_spinner);
		spinner.setAdapter(new LanguageAdapter(this, android.R.layout.simple_spinner_item, languages));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        	// Starts at -1 so the first callback, which a Spinner delivers for its initial
        	// position, only records the position instead of changing the language; later
        	// callbacks act only when the position really changes.
        	private int lastPosition = -1;

        	@Override
        	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        		if(lastPosition != -1  && lastPosition != position){
        			changeLanguage(languages.get(position).getCode());
        		}
        		lastPosition = position;

        	}

        	@Override
        	public void onNothingSelected(AdapterView<?> parent) {
        	}
        });

        // Only the first two characters are compared, case-insensitively, so "fr_FR" selects the
        // entry whose code is "fr"; an empty or one-character value leaves the default selection,
        // and if several entries match, the last one wins.
        if(language.length() >= 2){
        	for(int i=0; i < languages.size() ; i++){
        		if(languages.get(i).getCode().equalsIgnoreCase(language.substring(0,2))){
        			spinner.setSelection(i);
        		}
        	}
        }
	}

	@Override
     public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.main);
        
         appContext = getApplicationContext();
         
         surfaceView = (MainSurfaceView) findViewById(R.id.mainSurfView);
         
         Button bt = (Button) findViewById(R.id.buttonAlertes);
         bt.setBackgroundResource(R.drawable.bton_alertes_selector);

         Button home = (Button)findViewById(R.id.buttonOk);
         home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startHoroscope();							
			}
		});
                            
         Button left = (Button)findViewById(R.id.buttonleftmain);
         left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The two arrow buttons pass 30 and -30, matching the 30-degree slots that
				// startHoroscope divides by.
				surfaceView.setCurrent(30);						
			}
		});
         
         Button right = (Button)findViewById(R.id.buttonrightmain);
         right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				surfaceView.setCurrent(-30);						
			}
		});

		SharedPreferences preferences = getSharedPreferences("mhdj_preferences", MODE_PRIVATE);
		int launchCount = preferences.getInt("launchCount", -1);

		language = preferences.getString("lang", "");

		// When the locale still has to be set, initLanguage runs and the launch count, statistics,
		// registration refresh and spinner setup are all skipped for this creation.
		if (!LanguageUtil.isCurrentLocale(this)) {
			LanguageUtil.initLanguage(this);
		} else {
			Intent intent = getIntent();
			if (intent.getBooleanExtra("isPush", false)) {
				if (NetworkUtils.isNetworkAvailable(appContext))
					RegistrationJobIntentService.sendOpeningStat(appContext, intent.getStringExtra("idNotif"));

				// The incoming push intent is retargeted rather than copied, so every extra it
				// carries reaches HoroscopeActivity.
				intent.setClass(this, HoroscopeActivity.class);
				startActivity(intent);
			} else {
				// The launch count starts at -1 when nothing is stored and is saved one higher on
				// each normal launch, so the first launch shows the alerts dialog and the read
				// value reaches 10 on the twelfth. Push launches and locale re-initialisation are
				// not counted.
				if (launchCount == -1) {
					showAlert();
				}
				if (launchCount == 10) {
					showVoteDialog();
				}
				saveLaunchCount(launchCount);
				// Normal launches report "-1" in place of a notification id, and only when a
				// network is available.
				if (NetworkUtils.isNetworkAvailable(appContext))
					RegistrationJobIntentService.sendOpeningStat(appContext, "-1");
			}

			RegistrationJobIntentService.refreshRegistration(this);
			
			setupLanguageSpinner();
		}
     }
     
     
     @Override
     protected void onResume() {
         super.onResume();
    	
    	 // 100 is the default when no sign has been chosen yet; it is passed unchanged to
    	 // AppSettings.fromMirrorIndex.
    	 int lastSign = this.getSharedPreferences("mhdj_preferences", MODE_PRIVATE).getInt("lastSign", 100);
    	 
    	 // Fades the cover view from opaque to transparent over 300 ms and then hides it.
    	 fade(true);
    	 
    	 surfaceView = (MainSurfaceView)findViewById(R.id.mainSurfView);
    	 surfaceView.setSlot(AppSettings.fromMirrorIndex(lastSign));
     }
    
     @SuppressLint("NewApi")
	public void startHoroscope(){
    	 
    	 Intent next = null;
    	 // Offline, the user is sent to NoInternetActivity and "lastSign" is left unchanged.
    	 if (!isNetworkAvailable()) {
    		next = new Intent();
 			next.setClass(this, NoInternetActivity.class);
    	 }else{
    		// The wheel value is reduced to one turn and split into 30-degree slots, e.g. 400 %
    		// 360 = 40, then 40 / 30 = 1.
    		sign = (surfaceView.getCurrent() % 360) / 30;
    	 
    		SharedPreferences preferences = getSharedPreferences("mhdj_preferences", MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("lastSign", sign);
			editor.commit();
    	 
	     	next = new Intent(this, HoroscopeActivity.class);
	     	// HoroscopeActivity receives the sign index under the "signe" key.
	     	next.putExtra("signe",sign);
    	 }
     	 startActivity(next);
     }
    
     public boolean isNetworkAvailable() {
         ConnectivityManager connectivityManager 
               = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
         NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
         // Reports true whenever an active network entry exists, without checking whether it is
         // connected.
         return activeNetworkInfo != null;
      }
     
     public void fade(Boolean out){

    	 final ImageView fadeView = (ImageView)findViewById(R.id.imageViewFade);
    	 
    	 // Fading in goes from transparent to opaque over 400 ms; fading out reverses this over
    	 // 300 ms.
    	 AlphaAnimation anim = new AlphaAnimation(0f, 1f);

         if(out)
         	anim = new AlphaAnimation(1f, 0f);

         anim.setDuration(out ? 300 : 400);
         anim.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {}
				
				@Override
				public void onAnimationRepeat(Animation animation) {}
				
				@Override
				public void onAnimationEnd(Animation animation) {
						// After a fade-in the locale is applied once the screen is covered; after
						// a fade-out the cover view is set to GONE so it no longer takes space.
						if(!out)
							LanguageUtil.applyLocale(HomeWheelActivity.this, new Locale(language));
						else
							fadeView.setVisibility(View.GONE);
				}
			});
         fadeView.startAnimation(anim);
     }
     
     /* 
      * Vote dialog
      */

     public void showVoteDialog() {
 	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
 	    builder.setMessage(getString(R.string.vote_msg))
 	    .setCancelable(false)
 	    .setPositiveButton(getString(R.string.bt_cancel), new DialogInterface.OnClickListener() {
 	    public void onClick(DialogInterface dialog, @SuppressWarnings("unused") int id) {
 				dialog.cancel();
 	    		}
 			})
 	    .setNegativeButton(getString(R.string.vote_btn), new DialogInterface.OnClickListener() {
 	    public void onClick(DialogInterface dialog, @SuppressWarnings("unused") int id) {
 			    try {
 			    	
 			    	// Opening the market URI can throw when no app handles it; the failure is only
 			    	// logged, and only when AppSettings.DEBUG is set.
 			    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.horoscopeapp"));
 					startActivity(intent);
 			    } catch (Exception e) {
 				   if(AppSettings.DEBUG)
 					   Log.i("Can't open market", e.toString());
 			    }
 			}
 	    });
 	    AlertDialog alert = builder.create();
 	    alert.show();
 	}
}
