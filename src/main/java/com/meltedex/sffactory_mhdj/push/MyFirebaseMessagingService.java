package com.meltedex.sffactory_mhdj.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.meltedex.sffactory_mhdj.R;
import com.meltedex.sffactory_mhdj.phone.MainActivity;
import com.meltedex.sffactory_mhdj.tablet.HomeWheelActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.util.AppSettings;
import app.util.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import androidx.core.app.NotificationCompat;

/**
 * Classe gérant la reception et toute la gestion des push.
 * Hérite de la classe FirebaseMessagingService
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Returns null on any failure, including a malformed URL, and the caller then shows no
     * picture. Runs on the calling thread, which is the messaging service's background thread.
     */
    private InputStream downloadImage(String imageUrl){
        InputStream is = null;
        try{
            URL url = new URL(imageUrl);
            is = ((HttpURLConnection) url.openConnection()).getInputStream();
        }
        catch(Exception e){
            is = null;
            if(AppSettings.DEBUG){
                Log.e(getString(R.string.app_name),"Unable to download image");
            }
        }
        return is;
    }

    private int getNotificationIcon() {
        // From Lollipop the system draws the small icon as a silhouette, so a dedicated icon is
        // used; earlier versions get the launcher icon.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.icon_notif : R.mipmap.ic_launcher;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if(AppSettings.DEBUG){
            Log.e(getString(R.string.app_name), "MESSAGE RECEIVED FROM "+remoteMessage.getFrom());
        }
        // Starts empty so showNotification never gets null; a notification-only message still
        // posts a notification with blank text and id 0.
        Map<String, String> data = new HashMap<String, String>();
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            if(AppSettings.DEBUG){
               Log.e(getString(R.string.app_name), "Message data payload: " + remoteMessage.getData());
            }
            data = remoteMessage.getData();
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            if(AppSettings.DEBUG){
               Log.e(getString(R.string.app_name), "Message Notification Body: " + remoteMessage.getNotification().getBody());
            }
        }
        // On appelle la fonction showNotification(data) qui va afficher la notification
        showNotification(data);

    }

    @Override
    public void onNewToken(String refreshedToken) {

        // Saving the token also re-registers the device at once; the enqueued job fetches the
        // token again.
        RegistrationJobIntentService.enqueueWork(this, new Intent(this, RegistrationJobIntentService.class));
		RegistrationJobIntentService.saveAuthentication(this,refreshedToken);
    }

    protected void showNotification(Map data ) {
        // Avant de construire la notification, vient chercher les préférence depuis le SharedPreference.

        String horoscopeMsg = (String)data.get("message");
        // Missing keys become empty strings, and a missing id becomes "0" so it still parses as a
        // number.
        if(horoscopeMsg==null)
            horoscopeMsg = "";
        String pushType = (String)data.get("title");
        if(pushType==null)
            pushType = "";
            String typepush = (String)data.get("type");
        if(typepush==null)
            typepush = "";
        String idpage = (String)data.get("idpage");
        if(idpage==null)
            idpage = "";
        String idNotif = (String)data.get("id_notification");
        if(idNotif==null)
            idNotif="0";

        if(AppSettings.DEBUG){
            Log.e(getString(R.string.app_name), "buildNotification horoscopeMsg : "+horoscopeMsg);
        }

        SharedPreferences sp = getSharedPreferences("mhdj_preferences",MODE_PRIVATE);
        int signe = sp.getInt("lastSign",0);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Intent startIntent = null;
            // Tablets open HomeWheelActivity and phones MainActivity, chosen by the isTablet
            // resource.
            if (getResources().getBoolean(R.bool.isTablet))
            {
                startIntent = new Intent(this, HomeWheelActivity.class);
            }
            else
            {
                startIntent = new Intent(this, MainActivity.class);
            }


            startIntent.putExtra("isPush", true);
            startIntent.putExtra("signe", signe);
            startIntent.putExtra("type",  typepush);
            startIntent.putExtra("idNotif", idNotif);
            startIntent.putExtra("id",  idpage);

        startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The notification id is the request code, so each notification keeps its own extras;
        // FLAG_UPDATE_CURRENT refreshes them when a push reuses an id.
        PendingIntent pi = PendingIntent.getActivity(this, Integer.valueOf(idNotif), startIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //Si on est en Android Oreo ou supérieur, on crée un Channel de notification.
        //Cela permettra à l'utilisateur de gérer ce type de push dans le paramètre du téléphone.
        String NOTIFICATION_CHANNEL_ID = "mhdj_notification_channel";

        // This channel id must equal the one created in createChannel, or the notification is not
        // shown on Oreo and later.
        NotificationCompat.Builder b = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setContentIntent(pi)//intent qui sera lancé lors du click sur la notification
                .setAutoCancel(true)
                .setSmallIcon(getNotificationIcon())
                .setContentTitle(pushType)
                .setTicker(pushType)
                .setContentText(horoscopeMsg)//Le texte de la notification
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setWhen(System.currentTimeMillis())
                .setVibrate(new long[]{100,100,200,500})
                .setSound(defaultSoundUri);


        //On vérifie si on doit afficher une image avec le texte ou simplement le texte.
        String imageUrl = (String)data.get("imageurl");
        //Si c'est le cas on télécharge et affiche l'image.
        if(imageUrl!=null){
            if(AppSettings.DEBUG){
                Log.i("received", "url : " + imageUrl);
            }
            // An imageurl whose download fails gets neither a picture nor the long-text style.
            InputStream image = downloadImage(imageUrl);
            if(image !=null ){
                Bitmap bitmap = BitmapFactory.decodeStream(image);
                try {
                    image.close();
                } catch (IOException e) {
                }
                NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle()
                        .bigPicture(bitmap);
                b.setStyle(s);
            }
        }
        //Si l'image n'est pas définie dans la push, on affiche alors uniquement du texte, si ce dernier fait plus de 15 char
        else if (horoscopeMsg.length() > 15){
            // Expanded text only above 15 characters: a 16-character message expands, a
            // 15-character one does not.
            NotificationCompat.BigTextStyle s = new NotificationCompat.BigTextStyle().bigText(horoscopeMsg);
            b.setStyle(s);
        }

        //Icône de l'application convertie en bitmap pour la notification
        b.setLargeIcon(BitmapUtils.drawableToBitmap(getResources().getDrawable(R.mipmap.ic_launcher)));

        //On cré le channel si l'utilisateur était sur Oreo, puis on affiche la notification.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Must run before notify on Oreo and later; re-creating an existing channel only updates
        // its name and description.
        createChannel(notificationManager);

        // The same id replaces a notification already shown, so pushes without id_notification all
        // share id 0.
        notificationManager.notify(Integer.valueOf(idNotif) /* ID of notification */, b.build());

    }

    /**
     * Fonction qui crée le Channel de notification si l'utilisateur est sur Android Oreo ou supérieur.
     */
    private NotificationManager createChannel(NotificationManager notificationManager){
        String NOTIFICATION_CHANNEL_ID = "mhdj_notification_channel";
        String channelName = getString(R.string.app_name);
        String channelDescription = getString(R.string.push_popup_title_free_push);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            // Create the channel for the notification
            NotificationChannel mChannel =
                    new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, importance);

            // Set the Notification Channel description
            mChannel.setDescription(channelDescription);

            // Set the  Channel registration with the notification manager
            notificationManager.createNotificationChannel(mChannel);

            return notificationManager;
        }else{
            return notificationManager;
        }
    }
}
