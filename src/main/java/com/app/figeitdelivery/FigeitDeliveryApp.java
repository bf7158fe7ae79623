package com.app.figeitdelivery;

import android.app.Application;
import android.content.Context;

import com.app.figeitdelivery.PushNotification.MyNotificationReceivedHandler;
import com.app.figeitdelivery.api.ApiRequestHelper;
import com.app.figeitdelivery.session.Preferences;
import com.onesignal.OneSignal;

/**
 * The application object every screen reaches through getApplicationContext(). It holds the
 * stored session and the API client, and registers the push handler at start.
 */
public class FigeitDeliveryApp extends Application {

    private static Context context;
    private Preferences preferences;
    private ApiRequestHelper apiRequestHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        preferences = new Preferences(this);
        apiRequestHelper = new ApiRequestHelper(getString(R.string.base_url));

        OneSignal.startInit(this)
                .setNotificationReceivedHandler(new MyNotificationReceivedHandler(this))
                .init();
    }

    public static Context getContext() {
        return context;
    }

    public Preferences getPreferences() {
        return preferences;
    }

    public ApiRequestHelper getApiRequestHelper() {
        return apiRequestHelper;
    }
}
