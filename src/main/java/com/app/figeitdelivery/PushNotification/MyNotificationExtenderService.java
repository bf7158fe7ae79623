/*
 * Displays OneSignal pushes itself so that each shown notification carries the launcher icon as
 * its large icon, the bundled notification sound and a blue accent color. OneSignal calls
 * onNotificationProcessing for each incoming push; when the payload has additional data, the
 * method builds an extender that rewrites OneSignal's builder, displays the notification with it
 * and logs the Android id. The method always returns true, which suppresses OneSignal's own
 * display, so a push without additional data is not shown by this code.
 */
package com.app.figeitdelivery.PushNotification;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.app.figeitdelivery.FigeitDeliveryApp;
import com.app.figeitdelivery.R;
import com.app.figeitdelivery.session.Preferences;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationDisplayResult;
import com.onesignal.OSNotificationReceivedResult;

import org.json.JSONObject;

public class MyNotificationExtenderService extends NotificationExtenderService {

    /**
     * Replaced with a new instance on every onNotificationProcessing call.
     */
    Preferences preferences;

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {

        preferences = new Preferences(FigeitDeliveryApp.getContext());
        JSONObject data = receivedResult.payload.additionalData;
        Boolean appInFocus = receivedResult.isAppInFocus;

        if (data != null) {
            int notificationType = data.optInt("notification_type");
            Log.e("ExtenderService", "onNotificationProcessing: " + data.toString());


            String uriString = "android.resource://" + getPackageName() + "/" + R.raw.notification_sound;

            Uri defaultSoundUri = Uri.parse(uriString);


            OverrideSettings overrideSettings = new OverrideSettings();
            overrideSettings.extender = new NotificationCompat.Extender() {
                @Override
                public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {

                    builder.setLargeIcon(BitmapFactory.decodeResource(FigeitDeliveryApp.getContext().getResources(), R.mipmap.ic_launcher));
                    builder.setSound(Uri.parse("android.resource://" + FigeitDeliveryApp.getContext().getPackageName() + "/" + R.raw.notification_sound));
                    return builder.setColor(Color.BLUE);
                }
            };


            // Posts the notification with the overrides now, inside processing; the result's
            // androidNotificationId identifies the posted notification.
            OSNotificationDisplayResult displayResult = displayNotification(overrideSettings);
            Log.d("OneSignalExample", "Notification displayed with id: " + displayResult.androidNotificationId);
        }

        // Return true to stop the notification from displaying.
        return true;
    }
}
