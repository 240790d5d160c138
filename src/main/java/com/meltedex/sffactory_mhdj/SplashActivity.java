package com.meltedex.sffactory_mhdj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meltedex.sffactory_mhdj.phone.MainActivity;
import com.meltedex.sffactory_mhdj.phone.NoInternetActivity;
import com.meltedex.sffactory_mhdj.tablet.HomeWheelActivity;

import app.util.AppSettings;
import app.util.NetworkUtils;

/**
 * The launcher: records "Splash" as the previous screen, which lets the phone home reopen the last
 * sign, then opens the home screen of the device (and a phone's no-internet screen over it when
 * there is no network) and closes.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings.savePreviousScreen(this, "Splash");
        final boolean tablet = getResources().getBoolean(R.bool.isTablet);
        startActivity(new Intent(this, tablet ? HomeWheelActivity.class : MainActivity.class));
        // Without a network, a phone opens its no-internet screen over the home.
        if (!tablet && !NetworkUtils.isNetworkAvailable(this)) {
            startActivity(new Intent(this, NoInternetActivity.class));
        }
        finish();
    }
}
