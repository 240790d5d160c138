/*
 * Shows a modal no-internet dialog and starts a worker thread. The thread posts a toast and checks
 * for an active network every five seconds, and finishes the activity once a network appears or a
 * stop is requested. The lifecycle methods and the thread share only the volatile stop flag, which
 * pausing, stopping or destroying the activity sets.
 */
package com.meltedex.sffactory_mhdj.tablet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.meltedex.sffactory_mhdj.R;

public class NoInternetActivity extends Activity {
    /**
     * Number of checks the worker has made; reset to 0 when the thread starts.
     */
    int attemptCount;
    /**
     * Written on the main thread and read by the worker, so it is volatile for the loop to see the
     * change.
     */
    private volatile boolean stopRequested = false;

    @Override
    public void onCreate(Bundle bundle) {
        getWindow().setFormat(PixelFormat.RGBA_8888);
        super.onCreate(bundle);
        setContentView(R.layout.nointernet);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(getString(R.string.no_internet_msg))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.no_internet_btn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Closing the dialog leaves the activity open; only the worker thread
                        // finishes it.
                        dialog.cancel();
                    }
                })
                .setTitle(getString(R.string.no_internet_btn_title));

        AlertDialog alert = builder.create();
        alert.show();

        // Created on the main thread, so toasts posted from the worker run on the main looper.
        final Handler h = new Handler();
        final Runnable toastRunnable = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), getString(R.string.no_internet_toast), Toast.LENGTH_SHORT).show();
            }
        };

        // Polls the network every 5 seconds until it is back or the activity goes away
        new Thread(new Runnable() {
            @Override
            public void run() {

                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo info;
                attemptCount = 0;

                // The body runs at least once, so one toast appears even when a network is already
                // up. The check comes before the sleep, so finish follows a successful check by up
                // to five seconds.
                do {
                    h.post(toastRunnable);
                    attemptCount++;
                    info = connectivityManager.getActiveNetworkInfo();
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                } while (info == null && stopRequested == false);
                // Reached both when a network appears and when a stop was requested.
                finish();

            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        stopRequested = true;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pausing already sets the flag, so polling ends when the activity pauses, not only when
        // it is destroyed.
        stopRequested = true;
        super.onPause();
    }

    @Override
    protected void onStop() {
        stopRequested = true;
        super.onStop();
    }
}
