/*
 * Shows a dialog for choosing push notification topics and weekdays. The constructor loads saved
 * choices from the "mhdj_preferences" store into SlideSwitch views and routes every switch and
 * both buttons to onClick. A switch click toggles only that switch. Confirm writes every state
 * back, commits, re-registers the device and shows a confirmation, while cancel just closes. The
 * six topic switches are read and written only when the stored language starts with "fr"; the
 * seven day switches are always handled.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.meltedex.sffactory_mhdj.R;
import com.meltedex.sffactory_mhdj.push.RegistrationJobIntentService;
import com.meltedex.sffactory_mhdj.utils.SlideSwitch;

public class PushPopupDialog extends Dialog implements View.OnClickListener {

	/**
	 * Kept to reopen the preferences in saveSettings and to build the confirmation dialog.
	 */
	Context context;
	/**
	 * Read once in the constructor and reused by saveSettings, so loading and saving cover the
	 * same set of switches.
	 */
	String language;

	public PushPopupDialog(Context context) {
		super(context);
		this.context = context;
		
		// Gestion du background
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		
		// Chargement de la vue
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title request above must come before this call, because Android rejects window
		// features once content is set.
		setContentView(R.layout.dialog_push_popup);			
		
		SharedPreferences preferences = context.getSharedPreferences("mhdj_preferences", Context.MODE_PRIVATE);
		// A value of at least two characters is expected, since substring(0, 2) below throws on
		// anything shorter, including this empty default.
		language = preferences.getString("lang", "");
		
		// Topic switches may be missing from the layout, so each one is null-checked before use; a
		// switch with no stored value starts on.
		if(language.substring(0, 2).equalsIgnoreCase("fr")) {
			if (findViewById(R.id.newsSwitch) != null)
				((SlideSwitch) findViewById(R.id.newsSwitch)).setChecked(preferences.getBoolean("push_actualites", true));
			if (findViewById(R.id.weeklySwitch) != null)
				((SlideSwitch) findViewById(R.id.weeklySwitch)).setChecked(preferences.getBoolean("push_horoscope_hebdomadaire", true));
			if (findViewById(R.id.chineseWeeklySwitch) != null)
				((SlideSwitch) findViewById(R.id.chineseWeeklySwitch)).setChecked(preferences.getBoolean("push_horoscope_chinois", true));
			if (findViewById(R.id.monthlySwitch) != null)
				((SlideSwitch) findViewById(R.id.monthlySwitch)).setChecked(preferences.getBoolean("push_horoscope_mensuel", true));
			if (findViewById(R.id.quarterlySwitch) != null)
				((SlideSwitch) findViewById(R.id.quarterlySwitch)).setChecked(preferences.getBoolean("push_horoscope_trimestriel", true));
			if (findViewById(R.id.annualSwitch) != null)
				((SlideSwitch) findViewById(R.id.annualSwitch)).setChecked(preferences.getBoolean("push_horoscope_annuel", true));
		}
		
		((SlideSwitch) findViewById(R.id.mondaySwitch)).setChecked(preferences.getBoolean("push_horoscope_quotidien_lundi", true));
		((SlideSwitch) findViewById(R.id.tuesdaySwitch)).setChecked(preferences.getBoolean("push_horoscope_quotidien_mardi", true));
		((SlideSwitch) findViewById(R.id.wednesdaySwitch)).setChecked(preferences.getBoolean("push_horoscope_quotidien_mercredi", true));
		((SlideSwitch) findViewById(R.id.thursdaySwitch)).setChecked(preferences.getBoolean("push_horoscope_quotidien_jeudi", true));
		((SlideSwitch) findViewById(R.id.fridaySwitch)).setChecked(preferences.getBoolean("push_horoscope_quotidien_vendredi", true));
		((SlideSwitch) findViewById(R.id.saturdaySwitch)).setChecked(preferences.getBoolean("push_horoscope_quotidien_samedi", false));
		((SlideSwitch) findViewById(R.id.sundaySwitch)).setChecked(preferences.getBoolean("push_horoscope_quotidien_dimanche", false));
		
		// Both buttons and every switch share this dialog as their click listener, so onClick
		// tells them apart by view id.
		findViewById(R.id.btonCancel).setOnClickListener(this);
		findViewById(R.id.btonConfirm).setOnClickListener(this);
		
		if(language.substring(0, 2).equalsIgnoreCase("fr")) {
			if (findViewById(R.id.newsSwitch) != null)
				findViewById(R.id.newsSwitch).setOnClickListener(this);
			if (findViewById(R.id.weeklySwitch) != null)
				findViewById(R.id.weeklySwitch).setOnClickListener(this);
			if (findViewById(R.id.chineseWeeklySwitch) != null)
				findViewById(R.id.chineseWeeklySwitch).setOnClickListener(this);
			if (findViewById(R.id.monthlySwitch) != null)
				findViewById(R.id.monthlySwitch).setOnClickListener(this);
			if (findViewById(R.id.quarterlySwitch) != null)
				findViewById(R.id.quarterlySwitch).setOnClickListener(this);
			if (findViewById(R.id.annualSwitch) != null)
				findViewById(R.id.annualSwitch).setOnClickListener(this);
		}
		
		// Day switches are looked up without a null check, so the layout must contain all seven.
		findViewById(R.id.mondaySwitch).setOnClickListener(this);
		findViewById(R.id.tuesdaySwitch).setOnClickListener(this);
		findViewById(R.id.wednesdaySwitch).setOnClickListener(this);
		findViewById(R.id.thursdaySwitch).setOnClickListener(this);
		findViewById(R.id.fridaySwitch).setOnClickListener(this);
		findViewById(R.id.saturdaySwitch).setOnClickListener(this);
		findViewById(R.id.sundaySwitch).setOnClickListener(this);
	}
	
	/**
	 * Writes each switch under the same key the constructor reads, so the next opening shows these
	 * states. Under an "fr" language all six topic switches must exist, because they are cast and
	 * read here without a null check.
	 */
	public void saveSettings() {
		SharedPreferences preferences = context.getSharedPreferences("mhdj_preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		
		if(language.substring(0, 2).equalsIgnoreCase("fr")) {		
			editor.putBoolean("push_actualites", ((SlideSwitch) findViewById(R.id.newsSwitch)).isChecked());
			editor.putBoolean("push_horoscope_hebdomadaire", ((SlideSwitch) findViewById(R.id.weeklySwitch)).isChecked());
			editor.putBoolean("push_horoscope_chinois", ((SlideSwitch) findViewById(R.id.chineseWeeklySwitch)).isChecked());
			editor.putBoolean("push_horoscope_mensuel", ((SlideSwitch) findViewById(R.id.monthlySwitch)).isChecked());
			editor.putBoolean("push_horoscope_trimestriel", ((SlideSwitch) findViewById(R.id.quarterlySwitch)).isChecked());
			editor.putBoolean("push_horoscope_annuel", ((SlideSwitch) findViewById(R.id.annualSwitch)).isChecked());
		}
		editor.putBoolean("push_horoscope_quotidien_lundi", ((SlideSwitch) findViewById(R.id.mondaySwitch)).isChecked());
		editor.putBoolean("push_horoscope_quotidien_mardi", ((SlideSwitch) findViewById(R.id.tuesdaySwitch)).isChecked());
		editor.putBoolean("push_horoscope_quotidien_mercredi", ((SlideSwitch) findViewById(R.id.wednesdaySwitch)).isChecked());
		editor.putBoolean("push_horoscope_quotidien_jeudi", ((SlideSwitch) findViewById(R.id.thursdaySwitch)).isChecked());
		editor.putBoolean("push_horoscope_quotidien_vendredi", ((SlideSwitch) findViewById(R.id.fridaySwitch)).isChecked());
		editor.putBoolean("push_horoscope_quotidien_samedi", ((SlideSwitch) findViewById(R.id.saturdaySwitch)).isChecked());
		editor.putBoolean("push_horoscope_quotidien_dimanche", ((SlideSwitch) findViewById(R.id.sundaySwitch)).isChecked());
			
		// commit is synchronous, so the values are stored before registerDevice runs.
		editor.commit();
		
		RegistrationJobIntentService.registerDevice(context, false);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);                	
    	builder.setMessage(context.getResources().getText(R.string.push_popup_confirm_save))
    	         .setCancelable(true)           	        
    	         .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
    	        	 	@Override
    	        	 	public void onClick(DialogInterface dialog, int id) {
    	        	 		// The Ok button only dismisses the confirmation; the settings are
    	        	 		// already saved.
    	        	 		dialog.cancel();
    	        	 	}
    	         });
    	AlertDialog alert = builder.create();
    	alert.show();
	}

	@Override
	public void onClick(View view) {
		// Switch clicks only change what is on screen; nothing is stored until confirm calls
		// saveSettings.
		switch(view.getId()) {
		
		//Touches du haut
			case R.id.newsSwitch:
			case R.id.weeklySwitch:
			case R.id.chineseWeeklySwitch:
			case R.id.monthlySwitch:
			case R.id.quarterlySwitch:
			case R.id.annualSwitch:
				
			// The topic cases fall through into the day cases, so every switch gets the same
			// toggle.
			case R.id.mondaySwitch:
			case R.id.tuesdaySwitch:
			case R.id.wednesdaySwitch:
			case R.id.thursdaySwitch:
			case R.id.fridaySwitch:
			case R.id.saturdaySwitch:
			case R.id.sundaySwitch:	
				((SlideSwitch) view).toggle();
				
				break;
	
    		case R.id.btonConfirm:
    			saveSettings();
    			// falls through: the dialog closes after saving
    		
    		case R.id.btonCancel:
				// For cancel, any unconfirmed toggles are dropped and the stored values stay as
				// they were.
				cancel();
				
				break;

		}
	
	}
	
}
