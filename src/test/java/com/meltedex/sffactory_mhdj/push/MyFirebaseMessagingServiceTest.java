/*
 * Robolectric tests of MyFirebaseMessagingService: a data message becomes a notification on its
 * own channel, and the notification's intent drives the rest. On a phone it leads to MainActivity,
 * which reports the opening once and starts HoroscopeContentActivity, which in turn opens
 * MySpaceWebViewActivity with the push type and page id. On a tablet (sw600dp) it goes through
 * HomeWheelActivity to HoroscopeActivity, whose large WebView shows the push page. The push helper
 * feeds the service and returns what it posted under the message's numeric id.
 */
package com.meltedex.sffactory_mhdj.push;

import static com.meltedex.sffactory_mhdj.Backend.await;
import static com.meltedex.sffactory_mhdj.Backend.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.google.firebase.messaging.RemoteMessage;
import com.meltedex.sffactory_mhdj.Backend;
import com.meltedex.sffactory_mhdj.R;
import com.meltedex.sffactory_mhdj.phone.HoroscopeContentActivity;
import com.meltedex.sffactory_mhdj.phone.MainActivity;
import com.meltedex.sffactory_mhdj.phone.MySpaceWebViewActivity;
import com.meltedex.sffactory_mhdj.tablet.HomeWheelActivity;
import com.meltedex.sffactory_mhdj.tablet.HoroscopeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Rule
    public final Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Creates a fresh service, delivers a data-only message and returns the notification posted
     * under id_notification, so id must parse as an int; idpage surfaces later as the "id" extra.
     */
    private Notification push(String id, String message, String type) {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(
                Map.of("message", message, "title", "Horoscope", "type", type, "id_notification", id, "idpage", "7"),
                null, "sender"));
        return shadowOf(notifications).getNotification(Integer.parseInt(id));
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void messageBecomesNotificationWithBigTextOnlyOver15Characters() {
        // "Fifteen chars!!" is exactly 15 characters and "Sixteen chars!!!" is 16, the boundary
        // for the big-text style.
        Notification shortOne = push("43", "Fifteen chars!!", "");
        Notification longOne = push("42", "Sixteen chars!!!", "");

        assertNotNull(notifications.getNotificationChannel("mhdj_notification_channel"));
        assertEquals("mhdj_notification_channel", longOne.getChannelId());
        assertEquals("Horoscope", longOne.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Sixteen chars!!!", longOne.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Notification.BigTextStyle.class.getName(), longOne.extras.getString(Notification.EXTRA_TEMPLATE));
        // No template on the 15-character message means the default style is used.
        assertNull(shortOne.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("43", shadowOf(shortOne.contentIntent).getSavedIntent().getStringExtra("idNotif"));
    }

    @Test
    public void openingOnPhoneIsReportedOnceAndLeadsToContentThenMySpace() throws Exception {
        prefs().edit().putString("lang", "en").putInt("lastSign", 4).commit();
        // Push id 42 becomes idNotif on the content intent, and idpage 7 becomes id.
        Intent content = shadowOf(push("42", "Your weekly horoscope", "weekly").contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), className(content));
        assertTrue(content.getBooleanExtra("isPush", false));
        assertEquals("weekly", content.getStringExtra("type"));
        assertEquals("42", content.getStringExtra("idNotif"));
        assertEquals("7", content.getStringExtra("id"));

        Activity main = Robolectric.buildActivity(MainActivity.class, content).setup().get();
        await(() -> backend.server.openings().size() == 1);
        // The sleep gives a duplicate opening report time to arrive; exactly one may remain,
        // carrying id_push 42.
        Thread.sleep(300);
        assertEquals(1, backend.server.openings().size());
        assertEquals("42", backend.server.openings().get(0).get("id_push"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HoroscopeContentActivity.class.getName(), className(next));
        assertTrue(next.getBooleanExtra("isPush", false));
        // Apart from the content screen, nothing else was started.
        assertNull(shadowOf(app).getNextStartedActivity());

        Robolectric.buildActivity(HoroscopeContentActivity.class, next).setup();
        // The content screen forwards the push type and page id to MySpace.
        Intent mySpace = shadowOf(app).getNextStartedActivity();
        assertEquals(MySpaceWebViewActivity.class.getName(), className(mySpace));
        assertEquals("weekly", mySpace.getStringExtra("type"));
        assertEquals("7", mySpace.getStringExtra("id"));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void openingOnTabletGoesThroughTheHomeToTheHoroscopeShowingThePushPage() {
        // lang is stored as en_US, yet the page path below uses en.
        prefs().edit().putString("lang", "en_US").putInt("lastSign", 4).commit();
        Intent content = shadowOf(push("42", "Your member zone", "mz").contentIntent).getSavedIntent();
        assertEquals(HomeWheelActivity.class.getName(), className(content));

        Activity home = Robolectric.buildActivity(HomeWheelActivity.class, content).setup().get();
        await(() -> backend.server.openings().size() == 1);
        assertEquals("42", backend.server.openings().get(0).get("id_push"));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HoroscopeActivity.class.getName(), className(next));
        assertEquals("mz", next.getStringExtra("type"));
        // The tablet passes lastSign 4 unchanged as signe, while the page URL below carries
        // sign_id 5.
        assertEquals(4, next.getIntExtra("signe", -1));

        WebView page = Robolectric.buildActivity(HoroscopeActivity.class, next).setup().get().findViewById(R.id.webviewmaxi);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals("https://app.content.example/tablet7/lang_v3/en/push_redirect.php?android_user_key="
                + prefs().getString("uuid", null) + "&sign_id=5&type=mz&id=7", shadowOf(page).getLastLoadedUrl());
    }
}
