/*
 * Reacts to OneSignal's received-notification callback by playing the bundled notification sound
 * and logging the payload. The constructor caches preferences, a connection detector and the
 * application object from the given context. notificationReceived reads the payload, plays the
 * sound in a self-releasing MediaPlayer, then logs the value of "customkey" when the additional
 * data carries one.
 */
package com.app.figeitdelivery.PushNotification;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.app.figeitdelivery.FigeitDeliveryApp;
import com.app.figeitdelivery.R;
import com.app.figeitdelivery.session.Preferences;
import com.app.figeitdelivery.utils.ConnectionDetector;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class MyNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {
    Preferences preferences;
    FigeitDeliveryApp drooosiApp;
    ConnectionDetector cd;
    Context context;

    /**
     * The context's getApplicationContext must be a FigeitDeliveryApp, or the cast below throws
     * ClassCastException.
     */
    public MyNotificationReceivedHandler(Context context) {

        this.context = context;
        preferences = new Preferences(context);
        cd = new ConnectionDetector(context);
        drooosiApp = (FigeitDeliveryApp) context.getApplicationContext();

    }

    @Override
    public void notificationReceived(OSNotification notification) {
        // Null when the push carries no additional data; the check further down guards its use.
        JSONObject data = notification.payload.additionalData;
        String notificationId = notification.payload.notificationID;
        String title = notification.payload.title;
        String body = notification.payload.body;


        Log.e("ReceivedHandler", "notificationReceived: " + data);

        // Same raw resource the extender service uses, so both paths use the same sound.
        String uriString = "android.resource://" + FigeitDeliveryApp.getContext().getPackageName() + "/" + R.raw.notification_sound;

        // The sound plays before, and regardless of, the data check below. Each player is released
        // once it has played; create gives null when the sound can't be opened.
        MediaPlayer mp = MediaPlayer.create(context, Uri.parse(uriString));
        if (mp != null) {
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            mp.start();
        }

        if (data != null) {

            // With a null fallback, a missing key yields null instead of an empty string, so only
            // a present key is logged.
            String customKey = data.optString("customkey", null);
            if (customKey != null)
                Log.i("OneSignalExample", "customkey set with value: " + customKey);
        }
    }
}
