/*
 * Keeps the device's push token and push preferences registered with the horoscope server.
 * refreshRegistration either re-sends the stored token directly or enqueues this job, which asks
 * Firebase for the current token. The job hands the token to saveAuthentication, which stores it,
 * resets a launch counter and calls registerDevice. registerDevice reads identifiers, language,
 * sign and per-category push switches from the "mhdj_preferences" file and posts them
 * asynchronously; sendOpeningStat reports a push opening the same way. Both server calls only log
 * their outcome.
 */
package com.meltedex.sffactory_mhdj.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.meltedex.sffactory_mhdj.R;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.TimeZone;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import okhttp3.ResponseBody;

import app.util.AppSettings;
import app.util.NetworkUtils;

import api.HoroscopeApi;

/**
 * Service de travail gérant l'enregistrement du code push auprès du serveur :
 * récupération et sauvegarde du jeton, envoi des informations du device
 * et des statistiques d'ouverture.
 */
public class RegistrationJobIntentService extends JobIntentService {

    /**
     * Also serves as the lock object in onHandleWork.
     */
    private static final String TAG = RegistrationJobIntentService.class.getSimpleName();



    /**
     * Does nothing when Google Play services are unavailable. Trace: saveAuthentication sets the
     * counter to 1, and each call with a stored token re-registers and adds one. So counts 1 to 9
     * reuse the token, and the call that finds 10 enqueues the job, which on success saves a fresh
     * token and resets the counter.
     */
    public static void refreshRegistration(Context context){

        if(isPlayServicesAvailable(context)) {
            String authentication = getAuthentication(context);
            SharedPreferences sp = context.getSharedPreferences("mhdj_preferences", MODE_PRIVATE);
            // A missing counter counts as 1, the same value saveAuthentication writes.
            int nbLaunch = sp.getInt("nbLaunchSinceRegister", 1);

            // An empty token, which is getAuthentication's default, also sends the flow to the
            // job.
            if (!authentication.equals("") && nbLaunch<10) {

                registerDevice(context, false);
                SharedPreferences.Editor spe = context.getSharedPreferences("mhdj_preferences", Context.MODE_PRIVATE).edit();
                spe.putInt("nbLaunchSinceRegister", nbLaunch+1);
                // commit writes synchronously, so the new count is stored before the method
                // returns.
                spe.commit();
                if(AppSettings.DEBUG){
                    Log.v("MHDJ", "Already registered regid");
                }
            }
            else {

                if(AppSettings.DEBUG){
                    Log.v("MHDJ", "Check Push state");
                }
                enqueueWork(context, new Intent(context, RegistrationJobIntentService.class));
            }
        }
    }

    /**
     * Encodes a preference switch as the "1" or "0" string passed in the registration request.
     */
    public static String boolToString(Boolean bool){
        if(bool) return "1";
        else return "0";
    }
    /**
     * Unique job ID for this service.
     */
    private static final int JOB_ID = 1;
    /**
     * Static method to enqueue work in for this service.
     */
    public static void enqueueWork(Context context, Intent work) {
        // JobIntentService runs each enqueued intent through onHandleWork on a background thread.
        JobIntentService.enqueueWork(context, RegistrationJobIntentService.class, JOB_ID, work);
    }
    /**
     * Récupère l'authentification se trouvant dans le SharedPreference
     */
    public static String getAuthentication(Context context){
        SharedPreferences sp = context.getSharedPreferences("mhdj_preferences",MODE_PRIVATE);

        // When nothing was saved the empty default comes back, which refreshRegistration treats as
        // not registered.
        String authentication = sp.getString("authentication","");

        return authentication;
    }
    /**
     * Sauvegarde le regid dans le SharedPreference et envoie une requete pour l'enregistrement serveur
     */
    public static void saveAuthentication(Context context, String authentication){
        SharedPreferences.Editor ed = context.getSharedPreferences("mhdj_preferences",MODE_PRIVATE).edit();
        ed.putString("authentication", authentication);
        // Resetting the counter to 1 starts a new cycle of up to nine direct re-registrations in
        // refreshRegistration.
        ed.putInt("nbLaunchSinceRegister", 1);
        ed.commit();
        // firstRegistration is false here, so the request's last field is sent as null.
        registerDevice(context,false);
    }

    public static boolean isPlayServicesAvailable(Context context){

        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        if(AppSettings.DEBUG){
            Log.e("MHDJ", "isGooglePlayServicesAvailable "+result);
        }
        // 0 is the success result code; any other status, such as an update being required, counts
        // as unavailable.
        return result == 0;
    }

    public static void sendOpeningStat(Context context, String idPush){
        SharedPreferences sp = context.getSharedPreferences("mhdj_preferences",MODE_PRIVATE);
        String uuid = sp.getString("uuid", "n/a");

        // The "-1" marker is turned into null before the request.
        if(idPush.equals("-1"))
        {
            idPush = null;
        }

        // Asynchronous; the callbacks only log under DEBUG, so a failed stat is not retried. The
        // uuid falls back to "n/a" when none was stored.
        HoroscopeApi.getService().statOpening(
                "YOUR_APP_CODE",
                idPush,
                "",
                "ad",
                uuid)

                .enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(AppSettings.DEBUG){
                    Log.i("MHDJ","Response statOpening = "+response.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(AppSettings.DEBUG && t != null){
                    Log.i("MHDJ","Response Error header "+t.toString());
                }
                if(AppSettings.DEBUG){
                    Log.i("MHDJ","Response Error statOpening = "+call.toString());
                }
            }
        });
    }

    /**
     * Fonction d'enregistrement du device sur le serveur
     */
    public static void registerDevice(Context context, boolean firstRegistration){
        // With no network the method returns without sending anything, and nothing is queued for
        // later.
        if(NetworkUtils.isNetworkAvailable(context)){
            SharedPreferences sp = context.getSharedPreferences("mhdj_preferences",MODE_PRIVATE);
            String uuid = sp.getString("uuid", "n/a");
            String subuid = sp.getString("subuid", "n/a");
            String platform ="29";
            String sdkPlatform = Integer.toString(android.os.Build.VERSION.SDK_INT);
            String model = android.os.Build.MODEL;
            String userEvent = "0";
            String horoscopePushFlags = "0";

            // The default here is "0", while getAuthentication defaults to an empty string.
            String authentication = sp.getString("authentication","0");
            String timezone = TimeZone.getDefault().getID();

            String lang = sp.getString("lang","en");
            // Keeps the first two characters, so a stored "fr_FR" becomes "fr" and the default
            // "en" stays "en".
            lang = lang.substring(0,2);

            // Each category defaults to enabled. Daily pushes default to on for Monday to Friday
            // and off for Saturday and Sunday.
            String actualites = boolToString(sp.getBoolean("push_actualites", true));
            String horoscopeChinois = boolToString(sp.getBoolean("push_horoscope_chinois",  true));
            String hebdomadaire = boolToString(sp.getBoolean("push_horoscope_hebdomadaire",  true));
            String mensuel = boolToString(sp.getBoolean("push_horoscope_mensuel",  true));
            String trimestriel = boolToString(sp.getBoolean("push_horoscope_trimestriel",  true));
            String annuel = boolToString(sp.getBoolean("push_horoscope_annuel",  true));
            String quotidienlundi = boolToString(sp.getBoolean("push_horoscope_quotidien_lundi",  true));
            String quotidienmardi = boolToString(sp.getBoolean("push_horoscope_quotidien_mardi", true));
            String quotidienmercredi = boolToString(sp.getBoolean("push_horoscope_quotidien_mercredi",  true));
            String quotidienjeudi = boolToString(sp.getBoolean("push_horoscope_quotidien_jeudi",  true));
            String quotidienvendredi = boolToString(sp.getBoolean("push_horoscope_quotidien_vendredi",  true));
            String quotidiensamedi = boolToString(sp.getBoolean("push_horoscope_quotidien_samedi",  false));
            String quotidiendimanche = boolToString(sp.getBoolean("push_horoscope_quotidien_dimanche",  false));

            // Tablets store the wheel slot, phones the sign itself.
            int storedSign = sp.getInt("lastSign", 1);
            // When no sign was saved the value defaults to 1; either branch is sent as a decimal
            // string.
            String lastSign = Integer.toString(context.getResources().getBoolean(R.bool.isTablet)
                    ? AppSettings.fromMirrorIndex(storedSign) : storedSign);


            // Every argument is a String, so the order must match requestRegisterDevice's
            // parameters exactly; a swapped pair would still compile.
            HoroscopeApi.getService().requestRegisterDevice(
                    uuid,
                    subuid,
                    platform,
                    sdkPlatform,
                    model,
                    userEvent,
                    horoscopePushFlags,
                    authentication,
                    timezone,
                    lang,
                    actualites,
                    horoscopeChinois,
                    hebdomadaire,
                    mensuel,
                    trimestriel,
                    annuel,
                    quotidienlundi,
                    quotidienmardi,
                    quotidienmercredi,
                    quotidienjeudi,
                    quotidienvendredi,
                    quotidiensamedi,
                    quotidiendimanche,
                    lastSign,
                    "",
                    "ad",
                    "YOUR_APP_CODE",
                    (firstRegistration ? "1" : null)).enqueue(new Callback<ResponseBody>() {
                        // Neither callback changes stored state, so a failed registration shows
                        // only in DEBUG logs.
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if(AppSettings.DEBUG){
                                Log.i("MHDJ","Response requestRegisterDevice = "+response.message());
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            if(AppSettings.DEBUG && t != null){
                                Log.i("MHDJ","Response Error header "+t.toString());
                            }
                            if(AppSettings.DEBUG){
                                Log.i("MHDJ","Response Error requestRegisterDevice = "+call.toString());
                            }
                        }
                    });

        }
    }

    /**
     * Récupère le jeton FCM, le sauvegarde puis relance l'enregistrement du device.
     * Notifie ensuite la fin de l'enregistrement.
     */
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // The completion broadcast is sent right after the listener is attached, so receivers can
        // get it before the token has been saved.
        try {
            // The lock is held only while the listener is attached; getToken completes later,
            // outside it.
            synchronized (TAG) {

                // getToken is asynchronous, and its task listener runs on the main thread,
                // possibly after onHandleWork has returned.
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (task.isSuccessful()) {
                            String token = task.getResult();
                            if (AppSettings.DEBUG) {
                                Log.i("MHDJ", "FCM Registration Token received");
                            }
                            // saveAuthentication stores the token, resets the launch counter and
                            // sends the registration to the server.
                            saveAuthentication(getApplicationContext(), token);
                        }else{
                            if (AppSettings.DEBUG) {
                                Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            }
                        }
                    }});

            }
        }catch (Exception e) {
            // Logged regardless of DEBUG, unlike the other logs.
            Log.d(TAG, "Failed to complete token refresh " + e.getLocalizedMessage());
        }
        // Notify UI that registration has completed.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registration complete"));

    }
}
