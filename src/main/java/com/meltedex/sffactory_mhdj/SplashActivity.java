package com.meltedex.sffactory_mhdj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meltedex.sffactory_mhdj.phone.MainActivity;
import com.meltedex.sffactory_mhdj.tablet.HomeWheelActivity;

import app.util.AppSettings;

/**
 * The launcher: records "Splash" as the previous screen, which lets the phone home reopen the last
 * sign, then opens the home screen of the device and closes.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings.savePreviousScreen(this, "Splash");
        startActivity(new Intent(this, getResources().getBoolean(R.bool.isTablet)
                ? HomeWheelActivity.class : MainActivity.class));
        finish();
    }
}
