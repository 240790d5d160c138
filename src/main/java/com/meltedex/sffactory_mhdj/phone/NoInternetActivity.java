/*
 * Shows a non-cancelable no-connection dialog, then polls connectivity on a worker thread and
 * finishes the activity when a network appears or the screen leaves the foreground. Each round of
 * the worker posts a toast to the main thread, checks the active network and sleeps five seconds.
 * The volatile stopped flag is its only other exit; onPause, onStop and onDestroy all set it. Each
 * onResume also tries to initialize the Facebook SDK.
 */
package com.meltedex.sffactory_mhdj.phone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.meltedex.sffactory_mhdj.R;

import app.util.AppSettings;

import facebook.FacebookInitializer;

/**
 * Classe de l'activité lorsqu'aucune connexion internet n'est détectée,
* affiche une alerte système simple avec ce message d'erreur et un bouton
* de fermeture. Vérifie la connexion toutes les 5 secondes et se ferme dès qu'elle revient.
*/
public class NoInternetActivity extends Activity {

    /**
     * The main thread writes this flag and the worker reads it, hence volatile. Nothing resets it
     * to false, so once the screen is paused the polling loop ends for good.
     */
    private volatile boolean stopped = false;
    int retryCount ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setFormat(PixelFormat.RGBA_8888);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.nointernet);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.no_internet_msg))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.no_internet_btn),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }).setTitle(getString(R.string.no_internet_btn_title));
        AlertDialog alert = builder.create();
        alert.show();

        // Created on the main thread, so the toast runnable runs there even though the worker
        // posts it.
        final Handler handler = new Handler();
        final Runnable toast = new Runnable() {
            public void run() {
                Toast.makeText(NoInternetActivity.this.getApplicationContext(), getString(R.string.no_internet_toast), Toast.LENGTH_SHORT).show();


            }
        };

        new Thread(new Runnable() {
            public void run() {

                ConnectivityManager connectivityManager = (ConnectivityManager) NoInternetActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);

                retryCount = 0;
                NetworkInfo info = null;

                // Because this is a do-while, the toast and one five-second sleep happen at least
                // once, even if a network is already active when the thread starts.
                do {
                    handler.post(toast);
                    retryCount++;


                    // A null result means there is no default network. Any non-null info ends the
                    // loop, whether or not it reports being connected.
                    info = connectivityManager.getActiveNetworkInfo();
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } while (info == null && !stopped);

                // Reached both when a network appeared and when stopped was set, so pausing also
                // closes this screen, up to five seconds later.
                NoInternetActivity.this.finish();

            }

        }).start();
    }

    @Override
    protected void onDestroy() {
        stopped = true;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        stopped = true;
        super.onPause();
    }

    /**
     * Runs on every resume, not only the first, so initialize is called again each time the screen
     * comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Error is caught as well as Exception, so init never crashes this screen; failures
            // are logged only under DEBUG.
            FacebookInitializer.initialize(getApplicationContext(),getString(R.string.fbAppId));
        }
        catch(Exception e){
            if(AppSettings.DEBUG){
                Log.e("","Facebook parse error: "+e.toString());
            }
        }
        catch(Error e){
            if(AppSettings.DEBUG){
                Log.e("","Facebook parse error: "+e.toString());
            }
        }
    }

    @Override
    protected void onStop() {
        stopped = true;
        super.onStop();
    }
}
