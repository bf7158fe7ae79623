// Stand-in for the OneSignal 3.x SDK in this project, written from the app's calls
// (PushNotification/*): the content of a push, read from the push intent's extras as described
// in GcmBroadcastReceiver.
package com.onesignal;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Id, title, body and additional data of a push.
 */
public class OSNotificationPayload {
    public String notificationID;
    public String title;
    public String body;
    public JSONObject additionalData;

    /** Reads "title", "alert" and the "custom" JSON ("i" id, "a" additional data). */
    static OSNotificationPayload fromExtras(Bundle extras) {
        OSNotificationPayload payload = new OSNotificationPayload();
        payload.title = extras.getString("title");
        payload.body = extras.getString("alert");
        try {
            JSONObject custom = new JSONObject(extras.getString("custom", "{}"));
            payload.notificationID = custom.optString("i", null);
            payload.additionalData = custom.optJSONObject("a");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload;
    }
}
