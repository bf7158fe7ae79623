// Stand-in for the OneSignal 3.x SDK in this project, written from the app's calls
// (MyNotificationExtenderService): what the extender service is given.
package com.onesignal;

/**
 * A received push and whether an activity of the app was in front when it came.
 */
public class OSNotificationReceivedResult {
    public OSNotificationPayload payload;
    public boolean isAppInFocus;
}
