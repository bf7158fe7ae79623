// Stand-in for the OneSignal 3.x SDK in this project, written from the app's calls
// (MyNotificationExtenderService): the result of displayNotification.
package com.onesignal;

/**
 * The id the displayed notification was posted under.
 */
public class OSNotificationDisplayResult {
    public int androidNotificationId;
}
