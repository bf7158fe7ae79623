// Stand-in for the OneSignal 3.x SDK in this project, written from the app's calls
// (FigeitDeliveryApp, MainActivity, PushNotification/*). Nothing goes to a push service: tags
// and the subscription are kept here in memory, init() registers the received handler, and
// pushes arrive through GcmBroadcastReceiver (its header describes the push intent).
package com.onesignal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Static entry point: registration, tags and the subscription switch.
 */
public final class OneSignal {

    static NotificationReceivedHandler receivedHandler;
    private static final JSONObject tags = new JSONObject();
    private static boolean subscribed = true;
    private static int resumedActivities;

    private OneSignal() {
    }

    /**
     * Called for every push the device receives.
     */
    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    /** Adds or replaces the given tags. */
    public static void sendTags(JSONObject keyValues) {
        Iterator<String> keys = keyValues.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                tags.put(key, keyValues.opt(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static JSONObject getTags() {
        return tags;
    }

    /** While false, received pushes are dropped. */
    public static void setSubscription(boolean enable) {
        subscribed = enable;
    }

    public static boolean isSubscribed() {
        return subscribed;
    }

    static boolean isAppInFocus() {
        return resumedActivities > 0;
    }

    /**
     * Collects the settings of {@link #startInit(Context)}; {@link #init()} applies them.
     */
    public static class Builder {
        private final Context context;
        private NotificationReceivedHandler handler;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            this.handler = handler;
            return this;
        }

        /** Registers the handler and starts tracking whether an activity of the app is resumed. */
        public void init() {
            receivedHandler = handler;
            resumedActivities = 0;
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                    new Application.ActivityLifecycleCallbacks() {
                        @Override
                        public void onActivityResumed(Activity activity) {
                            resumedActivities++;
                        }

                        @Override
                        public void onActivityPaused(Activity activity) {
                            resumedActivities--;
                        }

                        @Override
                        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        }

                        @Override
                        public void onActivityStarted(Activity activity) {
                        }

                        @Override
                        public void onActivityStopped(Activity activity) {
                        }

                        @Override
                        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                        }

                        @Override
                        public void onActivityDestroyed(Activity activity) {
                        }
                    });
        }
    }
}
