// Stand-in for the OneSignal 3.x SDK in this project, written from the app's calls
// (MyNotificationExtenderService). GcmBroadcastReceiver starts the app's subclass (declared with
// the action below) for each push; onHandleIntent hands the push to onNotificationProcessing, and
// displayNotification posts it through NotificationCompat and NotificationManager. As in the SDK,
// returning false without having displayed it displays it with the default settings.
package com.onesignal;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Base of the app's service that decides how a received push is shown.
 */
public abstract class NotificationExtenderService extends IntentService {

    static final String ACTION = "com.onesignal.NotificationExtender";
    static final String EXTRA_APP_IN_FOCUS = "com.onesignal.isAppInFocus";
    private static final String CHANNEL_ID = "push_notifications";
    private static int lastNotificationId;

    private OSNotificationPayload payload;
    private boolean displayed;

    public NotificationExtenderService() {
        super("NotificationExtenderService");
    }

    /**
     * Settings applied to one displayed notification.
     */
    public static class OverrideSettings {
        public NotificationCompat.Extender extender;
    }

    /** Returns true when the push has been handled and must not be displayed by default. */
    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    protected void onHandleIntent(Intent intent) {
        OSNotificationReceivedResult result = new OSNotificationReceivedResult();
        result.payload = OSNotificationPayload.fromExtras(intent.getExtras());
        result.isAppInFocus = intent.getBooleanExtra(EXTRA_APP_IN_FOCUS, false);
        payload = result.payload;
        displayed = false;
        if (!onNotificationProcessing(result) && !displayed) {
            displayNotification(new OverrideSettings());
        }
    }

    protected OSNotificationDisplayResult displayNotification(OverrideSettings overrideSettings) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getApplicationInfo().loadLabel(getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(payload.title)
                .setContentText(payload.body)
                .setAutoCancel(true);
        if (overrideSettings.extender != null) {
            builder = overrideSettings.extender.extend(builder);
        }
        OSNotificationDisplayResult result = new OSNotificationDisplayResult();
        result.androidNotificationId = nextNotificationId();
        manager.notify(result.androidNotificationId, builder.build());
        displayed = true;
        return result;
    }

    private static synchronized int nextNotificationId() {
        return ++lastNotificationId;
    }
}
