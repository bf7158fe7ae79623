/*
 * Sends a push as a C2DM RECEIVE broadcast to the app's own package while MainActivity runs. It
 * then checks what the received handler does, which is playing a sound and logging customkey, and
 * what the extender service does, which is posting the notification. The media player is prepared
 * before the broadcast so that the player the app creates is captured and has a known duration.
 * The extender service's intent is taken from the started services, and the service is run by
 * hand.
 */
package com.app.figeitdelivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;

import java.time.Duration;

import com.app.figeitdelivery.PushNotification.MyNotificationExtenderService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A push reaches the received handler (sound, customkey) and the extender service, which
 * posts the notification.
 */
public class PushTest extends AppHarness {

    @Test
    public void pushPlaysSoundAndPostsNotification() throws Exception {
        Uri sound = Uri.parse("android.resource://" + app.getPackageName() + "/2131623939");
        // Registers the sound as playable with a 1000 ms duration and no preparation delay, so
        // playback ends after one second.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(1000, 0));
        final ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // The listener records the shadow of the player the app creates; a one-element array lets
        // the anonymous class store it.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer mediaPlayer, ShadowMediaPlayer shadow) {
                player[0] = shadow;
            }
        });
        loginAs(DRIVER);
        Robolectric.buildActivity(MainActivity.class).setup();

        // The custom payload carries additional data under a, where customkey is x.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("title", "New order")
                .putExtra("alert", "Order FGT24101 is assigned to you")
                .putExtra("custom", "{\"i\":\"n-1\",\"a\":{\"notification_type\":1,\"customkey\":\"x\"}}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
        assertEquals(DataSource.toDataSource(app, sound), player[0].getDataSource());
        // Once the sound has played, its player is released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
        // The handler logs the customkey value under the OneSignalExample tag.
        assertEquals("customkey set with value: x", ShadowLog.getLogsForTag("OneSignalExample").get(0).msg);

        // The broadcast leaves a started-service intent for the extender service, which does not
        // run on its own here.
        Intent push = shadowOf(app).getNextStartedService();
        assertEquals(MyNotificationExtenderService.class.getName(), push.getComponent().getClassName());
        // create() followed by handleIntent() runs the service's work on the test thread.
        Robolectric.buildIntentService(MyNotificationExtenderService.class, push).create().handleIntent();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New order", shadowOf(shown).getContentTitle());
        assertEquals("Order FGT24101 is assigned to you", shadowOf(shown).getContentText());
        // The posted notification has a large icon and a colour given as an ARGB int.
        assertNotNull(shown.getLargeIcon());
        assertEquals(0xFF0000FF, shown.color);
    }
}
