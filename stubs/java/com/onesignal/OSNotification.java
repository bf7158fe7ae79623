// Stand-in for the OneSignal 3.x SDK in this project, written from the app's calls
// (MyNotificationReceivedHandler): what the received handler is given.
package com.onesignal;

/**
 * A received push.
 */
public class OSNotification {
    public OSNotificationPayload payload;
}
