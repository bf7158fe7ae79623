// Stand-in for the OneSignal 3.x SDK in this project, written from the app's calls
// (FigeitDeliveryApp, PushNotification/*). It is the way a push reaches the app: declare it in
// the manifest for the action com.google.android.c2dm.intent.RECEIVE and send it a broadcast
// with these extras:
//   "title"  String, the notification title
//   "alert"  String, the notification body
//   "custom" String holding JSON: {"i": "<notification id>", "a": {<additional data>}}
// While OneSignal.setSubscription(false) is in effect the push is dropped. Otherwise the handler
// registered with OneSignal.startInit(...).init() gets it, and the app's service declared for
// the action com.onesignal.NotificationExtender is started with the same extras.
package com.onesignal;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import java.util.List;

/**
 * Receives a push and hands it to the received handler and the extender service.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!OneSignal.isSubscribed()) {
            return;
        }
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        if (OneSignal.receivedHandler != null) {
            OSNotification notification = new OSNotification();
            notification.payload = OSNotificationPayload.fromExtras(extras);
            OneSignal.receivedHandler.notificationReceived(notification);
        }
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(
                new Intent(NotificationExtenderService.ACTION).setPackage(context.getPackageName()), 0);
        if (!services.isEmpty()) {
            ServiceInfo service = services.get(0).serviceInfo;
            context.startService(new Intent(NotificationExtenderService.ACTION)
                    .setComponent(new ComponentName(service.packageName, service.name))
                    .putExtras(extras)
                    .putExtra(NotificationExtenderService.EXTRA_APP_IN_FOCUS, OneSignal.isAppInFocus()));
        }
    }
}
