package com.meltedex.sffactory_mhdj.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.meltedex.sffactory_mhdj.MonHoroscopeDuJour;
import com.meltedex.sffactory_mhdj.R;
import com.meltedex.sffactory_mhdj.push.RegistrationJobIntentService;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

import adapter.LanguageAdapter;

import app.ui.PushPopupDialog;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import app.util.AppSettings;
import app.util.BitmapUtils;
import app.util.LanguageUtil;
import app.util.NetworkUtils;
import app.util.ScreenSize;

import app.horoscope.LanguageList;

import java.util.Locale;

/*
 * Main screen class 
 * Enables the wheel. 
 * * Captures and processes touch events
 * * Display the wheel 
 * * Opens the next screen for the selected sign.
 */
public class MainActivity extends Activity implements View.OnTouchListener {

	private WheelView wheel;
	ImageView overlayView;
	ImageView wheelMaskView;
	float touchX;// absolute touch coordinates
	float touchY;
	double lastTouchTime;//touch screen last time, for move speed
	float velocity;//touch move speed
	float lastTouchX;//2 points between last position for compute the move speed
	float lastTouchY;
	float horizontalOffset;//my horizontal position on screen
	float verticalOffset;//my vertical postion on screen
	private float rotation;//current rotation angle of the wheel
	float previousRotation;//previous rotation angle of the wheel
	float touchAngle;//current touch angle
	float lastAngle;//last touch angle
	float startAngle;//touch angle conrrected for comparison with screen bounds
	int direction;//1 or -1 if increment or decrement angle-trigonometrical. Use for fling.
	boolean moved=true;//state when touch move, else state idle. Use for detect if a new click is assimilate to motion event.
	float wheelOffset;//translate wheel ellement
	int signIndex;// index of the wheel's sign, assuming the 12 segments
	int screenWidth;
	int screenHeight;
	Tracker tracker;
 
	Context context;
	LanguageList languages;
	String language;

	/**
	 * Set the params rules for the RelativeLayout
	 */
	private RelativeLayout.LayoutParams buildLayoutParams(Bitmap bitmap, boolean[] rules, int[] margins){
		// The view takes the exact pixel size of the bitmap. rules holds left, top, right, bottom
		// and centre, in that order. margins holds left, top, right and bottom, and a zero margin
		// is left unset.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
		if(rules[0])layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		if(rules[1])layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		if(rules[2])layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		if(rules[3])layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		if(rules[4])layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		if(margins[0]!=0)layoutParams.leftMargin=margins[0];
		if(margins[1]!=0)layoutParams.topMargin=margins[1];
		if(margins[2]!=0)layoutParams.rightMargin=margins[2];
		if(margins[3]!=0)layoutParams.bottomMargin=margins[3];
		return layoutParams;
	}
	/**
	 * Compute scale matrix. To adjust the size of assets by screen width
	 */
	private Matrix createScaleMatrix(int id){
		final Bitmap bitmap = BitmapUtils.loadBitmap(getApplicationContext(), id);
		// Every asset uses this one factor, so it keeps its proportions to the mask. For example,
		// a 1080 px screen and a 720 px wide mask give 1.5.
		float scale = (float)screenWidth/(float)bitmap.getWidth();
		Matrix m = new Matrix();
		m.postScale(scale, scale);
		return m;
	}

	/**
	 * Show or not the alert dialog, based on launch count and Api level
	 */
	private boolean isFirstLaunch(){
		final SharedPreferences prefs = getSharedPreferences("mhdj_preferences", MODE_PRIVATE);
		// A missing count reads as -1, and the first run's onCreate stores -1+1=0. So onResume of
		// that first run sees 0 and shows the alert.
		final int nbLaunch = prefs.getInt("launchCount", -1);
		final int sdk = Build.VERSION.SDK_INT;
		if(!alertShown && nbLaunch == 0 && sdk >= Build.VERSION_CODES.FROYO)return true;
		else return false;				
	}
	/**
	 * Show or not the vote dialog
	 */
	private boolean shouldAskVote(){
		final SharedPreferences prefs = getSharedPreferences("mhdj_preferences", MODE_PRIVATE);
		final int nbLaunch = prefs.getInt("launchCount", -1);
		// 10 is the stored count during the eleventh run, counting from the 0 written on the first
		// run.
		if(!voteShown && nbLaunch == 10)return true;
		else return false;	
	}

	/**
	 * Static, so each dialog is shown at most once per process, even though onResume runs again on
	 * every return.
	 */
	private static boolean alertShown = false, voteShown = false;

	/**
	 * Init SDK param for facebook login
	 */
	private void initFacebookSdk(){
		//Facebooks SDK initialization
		FacebookSdk.setIsDebugEnabled(true);
		FacebookSdk.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
		FacebookSdk.sdkInitialize(getApplicationContext());
	}	

	/**
	 * Listener for button alert
	 * @param v
	 */
	public void btAlertClicked(View v){
		showAlert();
	}
	/**
	 * Activate a locale and save it.
	 * @param language
	 */
	public void setLanguage(String language){
		this.language = language;
		LanguageUtil.saveLanguage(this, language);
		Locale newLocale = new Locale(language);
		LanguageUtil.applyLocale(this, newLocale);
	}
	/**
	 * Snaps the wheel to the nearest sign
	 */
	public void snapWheel() {
		// Java's % keeps the sign of the dividend, so positive and negative angles are rounded
		// separately to the nearest multiple of 30: 47 becomes 60, 40 becomes 30, -40 becomes -30
		// and -50 becomes -60.
		if((rotation%360) % 30 > 0){
			if((rotation%360 % 30) > 15){
				rotation = rotation + 30 - (rotation % 360 % 30);
			}else{
				rotation -= rotation % 360 % 30;
			}
		}
		else{
			if((rotation%360 % 30) > -15){
				rotation += (rotation % 360 % 30) * (-1);
			}else{
				rotation = rotation - (30-(rotation % 360 % 30)*(-1));
			}
		}
		wheel.setInertie(true);
		// set course degree
		setWheelRotation(rotation);
		// The index follows the sign of rotation, so it ranges from -11 to 11: 60 gives 2, -60
		// gives -2 and 390 gives 1.
		signIndex = ((int)(rotation%360))/30;
	}


	/**
	 * Show the <b>NO INTERNET</b> alert dialog
	 */
	public void showNoInternetDialog(){
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.no_internet_subtitle))
			.setCancelable(false)
			.setPositiveButton(getString(R.string.bt_confirm), new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, final int id) {
					dialog.cancel();
				}
			}).setTitle(getString(R.string.no_internet_btn_title));
			
		  builder.create().show();
	}

	/**
	 * Show the alert dialog "PUSH Notifications"
	 */
	public void showAlert(){
		new PushPopupDialog(this).show();
	}

	private static final int HOROSCOPE_ID = 1000;
	/**
	 * Show the <b>VOTE</b> alert dialog
	 */
	public void showVoteDialog(){
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.vote_msg))
			.setCancelable(false)
			.setPositiveButton(getString(R.string.bt_cancel), new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, final int id) {
					dialog.cancel();
				}
			})
			.setNegativeButton(getString(R.string.vote_btn), new DialogInterface.OnClickListener(){
				public void onClick(final DialogInterface dialog, final int id){
					try {
						// This fails where no app handles market links; the exception is only
						// logged.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.meltedex.sffactory_mhdj")));
					} catch (final Exception e) {
						if(AppSettings.DEBUG)Log.i("MHDJ","Ouverture du market impossible "+e.toString());
					}
				}
			});	
		  builder.create().show();
	}
	
	/**
	 * Save the incremented launch count
	 * @param nbLaunch
	 */
	public void incrementLaunchCount(final int nbLaunch){		
			//Increment the number of launches
			final SharedPreferences prefs = getSharedPreferences("mhdj_preferences", MODE_PRIVATE);
			final SharedPreferences.Editor editor=prefs.edit();
			editor.putInt("launchCount", nbLaunch+1);
			// commit writes synchronously, so the new count is on disk before the screen
			// continues.
			editor.commit();
	}

	public void flingWheel(){
		// Adds half the last velocity in the last move direction, then snaps. For example,
		// velocity 150 with direction -1 turns back 75 degrees.
		lastAngle+=velocity/2 * direction;
		rotation+=velocity/2 * direction;
		snapWheel();
	}
	
	/**
	 * Create the spinner for languages. Save/Apply it.
	 */
	public void setupLanguageSpinner(){

		languages = new LanguageList(context);

		final Spinner spinner = (Spinner) findViewById(R.id.language_spinner);	
		final LanguageAdapter languageLayout = new LanguageAdapter(this, android.R.layout.simple_spinner_item, 
				languages);
		spinner.setAdapter(languageLayout);

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			private int previous=-1;
			public void onItemSelected(final AdapterView<?> av, final View v, final int position, final long id) {
				//ignore the initial selection and the reselection of the same item
				if(previous==-1 ||previous==position)
				{
					previous=position;
					return;
				}
				previous=position;

				// Only a change to a different entry after the first callback saves and applies a
				// new language.
				setLanguage(languages.get(position).getCode());
			}

			public void onNothingSelected(final AdapterView<?> parent) {}
		});
		// Preselects the entry for the current language. If nothing matches, the spinner keeps its
		// default entry.
		selectLanguage(languages,spinner);
	}


	//start app and then...	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
		// Checked for any request code: any finished activity returning 666 brings up the
		// no-internet dialog.
		if(resultCode == 666)
		{
			showNoInternetDialog();
		}
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// this is that code for faceboook
		initFacebookSdk();
		//Window format and dithering
		final Window window = getWindow();
		// A 32-bit window with dithering reduces colour banding on the scaled wheel and mask
		// bitmaps.
		window.setFormat(PixelFormat.RGBA_8888);
		window.addFlags(WindowManager.LayoutParams.FLAG_DITHER);
		setContentView(R.layout.main);

		context = getApplicationContext();
		
		rotation = 0f;

		//getScreenh
		screenHeight = ScreenSize.getScreenHeight(getApplicationContext());
		screenWidth = ScreenSize.getScreenWidth(getApplicationContext());

		//ScreenTouch
		overlayView = (ImageView) findViewById(R.id.screenTouchOverlay);
		//ScreenTouch
		overlayView.setOnTouchListener(this);
		//WHEEL
		wheel = (WheelView) findViewById(R.id.drawWheel);
		final Button buttonAlert = (Button) findViewById(R.id.buttonAlertes);			
		buttonAlert.setBackgroundResource(R.drawable.bton_alertes_selector);
		final Matrix m = createScaleMatrix(R.drawable.wheel_mask);
		final Bitmap wheelMaskBitmap = createScaledBitmap(R.drawable.wheel_mask,m);	
		wheelMaskView = (ImageView) findViewById(R.id.imageViewWheelMask);
		wheelMaskView.setImageBitmap(wheelMaskBitmap);
		// For example, an 800 px high scaled mask gives an offset of 98 px.
		wheelOffset = (int) (wheelMaskBitmap.getHeight() * .123);//percentage as displaces in object editor
		//Assets
		final Bitmap wheel = createScaledBitmap(R.drawable.wheel,m);
		final Bitmap left = createScaledBitmap(R.drawable.btonleft,m);
		final Bitmap leftOff = createScaledBitmap(R.drawable.btonleft_off,m);
		final Bitmap right = createScaledBitmap(R.drawable.btonright,m);
		final Bitmap rightOff = createScaledBitmap(R.drawable.btonright_off,m);
		final Bitmap ok = createScaledBitmap(R.drawable.btonok,m);
		final Bitmap okOff = createScaledBitmap(R.drawable.btonok_off,m);

		final Resources res = getResources();

		// With a bottom margin of -(half width - wheelOffset), a square wheel's centre sits
		// wheelOffset pixels above the bottom edge. This is the same pivot verticalOffset uses for
		// touches.
		int margin = (int) ((wheel.getWidth() / 2) - wheelOffset);	
		/*l,t,r,b*/
		RelativeLayout.LayoutParams wheelLayoutParams = buildLayoutParams(wheel, new boolean[]{false,false,false,true,false}, new int[]{0,0,0,-margin});
		this.wheel.setLayoutParams(wheelLayoutParams);
		//Apply same adapted scale for picto
		int pictoMarginY = (int)(wheelMaskBitmap.getHeight() * .478);
		int pictoMarginXleft = (int)(wheelMaskBitmap.getHeight() * .0109);
		int pictoMarginXright = (int)(wheelMaskBitmap.getWidth() * .0375);
		final Button leftButton = (Button) findViewById(R.id.buttonleft);
		/*l,t,r,b*/
		leftButton.setLayoutParams(buildLayoutParams(left, new boolean[]{true,false,false,true,false}, new int[]{pictoMarginXright,0,0,pictoMarginY}));					
		setStateBackground(leftButton, new BitmapDrawable(res,leftOff), new BitmapDrawable(res,left));

		leftButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View view) {				
				// Steps one 30-degree segment; snapWheel then recomputes signIndex.
				MainActivity.this.rotation += 30;
				snapWheel();
			}
		});

		final Button rightButton = (Button) findViewById(R.id.buttonright);
		/*l,t,r,b*/
		rightButton.setLayoutParams(buildLayoutParams(right, new boolean[]{false,false,true,true,false}, new int[]{0,0,pictoMarginXright,pictoMarginY}));
		setStateBackground(rightButton, new BitmapDrawable(res,rightOff), new BitmapDrawable(res,right));

		rightButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View view) {
				MainActivity.this.rotation -= 30;
				snapWheel();
			}
		});

		final Button okButton = (Button) findViewById(R.id.buttonok);
		/*l,t,r,b*/
		okButton.setLayoutParams(buildLayoutParams(ok, new boolean[]{false,false,false,true,true}, new int[]{0,0,0,pictoMarginXleft}));
		setStateBackground(okButton, new BitmapDrawable(res,okOff), new BitmapDrawable(res,ok));

		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View view) {
				// Snap first, so signIndex matches the segment shown before it is mapped to a
				// sign.
				snapWheel();
				openHoroscope(AppSettings.fromMirrorIndex(signIndex));
			}
		});
		
		//Find out if the app has been launching with notification.
		final SharedPreferences prefs = getSharedPreferences("mhdj_preferences", MODE_PRIVATE);
		// 100 means no sign is stored yet, and the previousScreen default never equals "Splash".
		// Missing keys therefore never trigger the automatic open.
		final int lastSign = prefs.getInt("lastSign", 100);
		final int nbLaunch = prefs.getInt("launchCount", -1);
		final String previousScreen = prefs.getString("previousScreen", "NotTheOneWeWant");
		//Check current language
		language= prefs.getString("lang", "");
		final String lastLang = prefs.getString("last_lang", "");
		//Initi language according to the default/last used one
		this.tracker = ((MonHoroscopeDuJour) getApplication()).getTracker();
		// When the saved language is not the current locale, only the locale is initialised: the
		// recreated screen does the launch work below.
		if(!LanguageUtil.isCurrentLocale(this)){
			LanguageUtil.initLanguage(this);			
			return;
		}
		// Incremented before isFirstLaunch and shouldAskVote read the count, here and in onResume.
		incrementLaunchCount(nbLaunch);
		final Intent intent = getIntent();
		if(intent.getBooleanExtra("isPush", false)){// from push directly show content
			setWheelForSign(lastSign);
			signIndex = AppSettings.toMirrorIndex(lastSign);
			if(NetworkUtils.isNetworkAvailable(context))
			{
				RegistrationJobIntentService.sendOpeningStat(context, intent.getStringExtra("idNotif"));
			}

		    // The incoming intent is reused with its extras, so the push data reaches the content
		    // screen.
		    intent.setClass(this, HoroscopeContentActivity.class);
		    startActivityForResult(intent, HOROSCOPE_ID);
		}else{		
			//Notif Horscope Intent if a signe has been registered
			if(NetworkUtils.isNetworkAvailable(context))
			{
				// Launches that don't come from a push report "-1" in place of a notification id.
				RegistrationJobIntentService.sendOpeningStat(context, "-1");
			}
			// Skipped when the first-launch alert or the vote dialog is due, so the main screen
			// stays up for them.
			if(lastSign != 100 && !isFirstLaunch() && !shouldAskVote() ){ //If a sign has been stored during a previous launch, we display it.
				
				setWheelForSign(lastSign);
				signIndex = AppSettings.toMirrorIndex(lastSign);				
				
				if(lastLang.equals(language) && previousScreen.equals("Splash")){// same language and coming from the splash screen
					openHoroscope(lastSign);
				}
			}	
		}
		// Views are not measured yet in onCreate, so getWidth() is 0 here and this reduces to
		// -screenWidth/2. Touch x is then measured from the screen's horizontal centre.
		horizontalOffset = (this.wheel.getWidth()-screenWidth)/2-(this.wheel.getWidth()/2);
		// Pivot y in pixels from the top. onTouch subtracts the touch y from it, so y grows
		// upward.
		verticalOffset = screenHeight-(int)wheelOffset;//screenYresol-OffsetWheel.
		//Registration notifications for Push
		RegistrationJobIntentService.refreshRegistration(this);	
		setupLanguageSpinner();
	}

	@Override
	protected void onResume() {
		super.onResume();
		//SIGNE
		final SharedPreferences prefs = getSharedPreferences("mhdj_preferences", MODE_PRIVATE);
		// Reread on every return, so signIndex follows the last stored sign.
		signIndex = AppSettings.toMirrorIndex(prefs.getInt("lastSign", 100));
		fadeOverlay(true);
		//ALERT
		if(isFirstLaunch()){
			//ShowAlertDialog.
			showAlert();
			alertShown = true;
		}
		if(shouldAskVote()){
			showVoteDialog();
			voteShown = true;
		}	
	}
	@Override
	public void onStart() {
	    super.onStart();
	    tracker.setScreenName("Android - Home");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	@Override
	public void onStop() {
	    super.onStop();
	}


	/**
	 * Rotattion calculated by horizontal and vertical touch position on screen,<br/>
	 * the displayed wheel play the virtual roation angle simultaneously.
	 * @param v The view on which the touch occurred
	 * @param event The motion event.
	 * @return Always true, the event is consumed.
	 */
	public boolean onTouch(final View v, final MotionEvent event) {		
		switch (event.getAction() & MotionEvent.ACTION_MASK){
		case MotionEvent.ACTION_DOWN:
			moved=false;
			//Intercept motion area by the process
			touchX = (int)event.getX()+ horizontalOffset;
			touchY = verticalOffset - (int) event.getY();
			// atan2 yields -180 to 180 degrees, and adding 270 gives 90 to 450. Straight up is
			// 360, right is 270, and left is 90 or 450.
			lastAngle = (float) Math.toDegrees(Math.atan2(touchY, touchX))+270;
			wheel.setInertie(false);

			startAngle = (float) (Math.toDegrees(Math.atan2(touchY, touchX))+270);
			//Keeps the angle below 360.
			if (startAngle > 360)
				startAngle -= 360;
			if(AppSettings.DEBUG)
			{
				Log.i("angle  ", Math.toDegrees(Math.atan2(touchY, touchX))+270+ "  ");
				Log.i("angle corrig\u00e9 ", startAngle+ "  ");
			}
			break;

		case MotionEvent.ACTION_MOVE:						
			//Intercept motion area by the process
			touchX = (int)event.getX()+ horizontalOffset;
			touchY = verticalOffset - (int) event.getY();

			//The angle to rotate the wheel
			touchAngle = (float) (Math.toDegrees(Math.atan2(touchY, touchX))+270);
			// A turn of more than 10 degrees from the start marks the gesture as a drag instead of
			// a tap. The difference is taken modulo a turn, as startAngle has had 360 taken off.
			if(Math.abs(startAngle-touchAngle)%360>10&&Math.abs(startAngle-touchAngle)%360<350)
				moved=true;
			//Calculate the speed of movement/
			if(lastTouchTime>0){
				// Pixels per millisecond times 200, e.g. 30 px in 40 ms gives 150, above the fling
				// threshold of 100. The very first move is skipped while lastTouchTime is still 0.
				velocity = (float)((float)Math.sqrt((touchX-lastTouchX)*(touchX-lastTouchX)+(touchY-lastTouchY)*(touchY-lastTouchY))/Math.max(1, System.currentTimeMillis()-lastTouchTime))*200;
			}
			//Get current stats
			lastTouchTime = System.currentTimeMillis();
			lastTouchX = touchX;
			lastTouchY = touchY;

			// Only the change since the last event is added, so the wheel turns with the finger
			// instead of jumping to the touch angle.
			rotation = rotation + touchAngle - lastAngle;
			// direction of the rotation, used for fling
			direction = (rotation > previousRotation)?  1 : -1 ;
			previousRotation = rotation;
			//Set rotation to view
			setWheelRotation(rotation);

			lastAngle = touchAngle;		

			break;
		case MotionEvent.ACTION_UP:

			if(!moved){
				moved=true;
				if(startAngle > 180){
					// A tap turns the wheel by twice its angle from the top, truncated to
					// 30-degree steps: 300 gives +120 and 60 gives -120.
					rotation+=((int)((360-startAngle)*2/30))*30;
				}else{
					final int a= (int)(startAngle*2)/30*30;
					rotation-=a;

				}
			}//Need to catch the screen fling.
			else if(velocity > 100){
				flingWheel();				
				// flingWheel already snaps, so return here to skip the snap below.
				return true;				
			}
			snapWheel();
			break;
		}
		return true;

	}
	/**
	 * Set some rotation degree state depending on the sign index.
	 * Used when restore state.
	 * (a simple sign per index thats serve to save the last user sign).
	 * @param sign
	 */
	public void setWheelForSign(final int sign) {
		// Index 9 is 0 degrees, and each step turns 30 degrees more negative, wrapping at 180. Any
		// other value, such as the 100 default, keeps the current rotation.
		switch (sign) {
		case 0:
			rotation = -90;
			break;
		case 1:
			rotation = -120;
			break;
		case 2:
			rotation = -150;
			break;
		case 3:
			rotation = 180;
			break;
		case 4:
			rotation = 150;
			break;
		case 5:
			rotation = 120;
			break;
		case 6:
			rotation = 90;
			break;
		case 7:
			rotation = 60;
			break;
		case 8:
			rotation = 30;
			break;
		case 9:
			rotation = 0;
			break;
		case 10:
			rotation = -30;
			break;
		case 11:
			rotation = -60;
			break;
		}
		// Resets the direction baseline, so the first drag after a restore compares against this
		// angle.
		previousRotation = rotation;
		setWheelRotation(rotation);
	}	

	/**
	 * Fade the overlay image
	 * @param hide Set to true to make overlay disappear, unhide otherwise
	 */
	public void fadeOverlay(final Boolean hide){
		// hide is unboxed, so it must not be null. Hiding fades out in 300 ms and then removes the
		// view from layout. Showing fades in over 400 ms and then reapplies the stored locale.
		final ImageView fade = (ImageView) findViewById(R.id.imageViewFade);
		Animation anim = new AlphaAnimation(0.0f, 1.0f);
		if(hide)
			anim = new AlphaAnimation(1.0f, 0.0f);
		anim.setDuration(hide?300:400);
		anim.setAnimationListener(new Animation.AnimationListener()
		{
			public void onAnimationStart(final Animation animation) {}
			public void onAnimationRepeat(final Animation animation) {}
			public void onAnimationEnd(final Animation animation) {
				if(!hide){
					LanguageUtil.applyLocale(MainActivity.this, new Locale(language));
				}else
				{
					fade.setVisibility(View.GONE);
				}
			}
		});
		fade.startAnimation(anim);	
	}

	/**
	 * Set to next screen.
	 * 
	 * Saves the selected sign and opens HoroscopeContentActivity.
	 * @param sign
	 */
	public void openHoroscope(final int sign){

		// Sign 99 opens the content screen without overwriting the stored sign.
		if(sign != 99){
			//Indicates the user's sign
			saveSign(sign);
		}

		final Intent horoscopeIntent = new Intent(this, HoroscopeContentActivity.class);
		startActivityForResult(horoscopeIntent, HOROSCOPE_ID);
	}
	/**
	 * Return a scaled version of resources picture
	 * @param id
	 * @param m
	 * @return
	 */
	public Bitmap createScaledBitmap(final int id, final Matrix m){
		final Bitmap b = BitmapUtils.loadBitmap(getApplicationContext(), id);
		return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
	}

	/**
	 * Save in the user preferences the current sign.
	 * @param sign
	 */
	public void saveSign(final int sign){
		if(AppSettings.DEBUG)Log.i("MHDJ","signe saved : "+sign);

		final SharedPreferences prefs = getSharedPreferences("mhdj_preferences", MODE_PRIVATE);
		final SharedPreferences.Editor editor=prefs.edit();
		editor.putInt("lastSign", sign);
		// The language is stored with the sign. onCreate only reopens the sign automatically while
		// this still equals the current language.
		editor.putString("last_lang", language);
		editor.commit();
	}
	/**
	 * Add focused states for buttons with picto background
	 * @param button
	 * @param pressed_state
	 * @param default_state
	 */
	@SuppressLint("NewApi") //ignore error override with false version code.
	public void setStateBackground(final Button button, final Drawable pressed_state, final Drawable default_state){
		final StateListDrawable bg = new StateListDrawable();
		// Pressed must come first: StateListDrawable uses the first matching entry, and the empty
		// state set matches everything.
		bg.addState(new int[] {android.R.attr.state_pressed}, pressed_state); 
		bg.addState(new int[] {}, default_state);
		// setBackground exists only from API 16, so older versions need the older setter.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
			button.setBackgroundDrawable(bg);
		}else{
			button.setBackground(bg);
		}
	}
	/**
	 * Selects in the spinner the entry matching the current language code (ISO 639-1)
	 */
	public void selectLanguage(final LanguageList languages,final Spinner spinner)
	{
		String lang =this.language;
		// The spinner codes use "in" for Indonesian, the legacy code Java's Locale uses, so "ID"
		// is mapped before comparing.
		if(lang.equalsIgnoreCase("ID"))//Indonesia to in
			lang="in";
		// Regional forms are cut to the language, e.g. "pt_BR" becomes "pt".
		if(lang.length()>2)
			lang=lang.substring(0, 2);

		// There is no break, so with duplicate codes the last match is selected.
		for (int i = 0; i < languages.size(); i++) {
			if(languages.get(i).getCode().equalsIgnoreCase(lang)){ 
				spinner.setSelection(i);
			}
		}
	}

	protected void setWheelRotation(final float newRotationZ) {
		// apply rotation 
		wheel.setNorthOrientation(newRotationZ);
	}
}
