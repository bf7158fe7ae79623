package com.app.figeitdelivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.app.figeitdelivery.model.LoginRes;
import com.app.figeitdelivery.model.OrderDetailsRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.DeliveryBackend;

/**
 * The host's part for the tests: the backend replacement on the port of the app's base_url
 * setting, the driver logged in through the app's own client, and the looper run until a request
 * has come back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected static final String DRIVER = "DRV1001";

    protected DeliveryBackend backend;
    protected FigeitDeliveryApp app;
    /** Errors thrown in the app's reply callbacks: on a device each one ends the app. */
    private final List<Throwable> crashes = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        app = (FigeitDeliveryApp) RuntimeEnvironment.getApplication();
        backend = new DeliveryBackend(Uri.parse(app.getString(R.string.base_url)).getPort());
        backend.start();
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                crashes.add(error);
            }
        });
    }

    @After
    public void stopBackend() {
        // ButterKnife re-enables taps from the main looper: run it so no test leaves them off.
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        if (!crashes.isEmpty()) {
            throw new AssertionError("the app crashed", crashes.get(0));
        }
    }

    /** From now on the app's replies reach the main thread only when the returned scheduler runs them. */
    protected static TestScheduler holdReplies() {
        final TestScheduler held = new TestScheduler();
        RxAndroidPlugins.setMainThreadSchedulerHandler(new Function<Scheduler, Scheduler>() {
            @Override
            public Scheduler apply(Scheduler scheduler) {
                return held;
            }
        });
        return held;
    }

    /** Gives replies already asked for time to arrive, then runs those held so far. */
    protected static void deliverHeld(TestScheduler held) throws InterruptedException {
        Thread.sleep(500);
        held.triggerActions();
    }

    /** Leaves the screen with its request under way, then lets the reply arrive: it may start no screen. */
    protected void leaveBeforeReply(ActivityController<?> screen, TestScheduler held) throws Exception {
        screen.pause().stop().destroy();
        deliverHeld(held);
        shadowOf(Looper.getMainLooper()).idle();
        // Intents with no component, such as the permission prompt, are the system's.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNull(next.getComponent());
        }
    }

    /** Logs the driver in as the login and OTP screens do, and stores it as they do. */
    protected LoginRes.Data loginAs(String username) {
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        app.getApiRequestHelper().getClient().login(map).blockingGet();
        map.put("otp", backend.lastCode(username));
        LoginRes.Data user = app.getApiRequestHelper().getClient().verify_otp(map).blockingGet().getData();
        app.getPreferences().setLoggedInUser(user);
        return user;
    }

    /** Runs the main looper until the condition holds, as replies arrive from io threads. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting");
    }

    /** Waits for the next activity the app starts and starts it the way Android would. */
    protected <T extends Activity> T nextActivity(final Class<T> type) throws Exception {
        Intent intent = nextIntent(app);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity intent the app started, skipping system ones such as the permission prompt. */
    static Intent nextIntent(final FigeitDeliveryApp app) throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                while ((next[0] = shadowOf(app).getNextStartedActivity()) != null && next[0].getComponent() == null) {
                    continue;
                }
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** The next screen is the order details, opened with these extras (name, value, name, value...). */
    protected void assertOpensOrderDetails(String... extras) throws Exception {
        Intent details = nextIntent(app);
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i + 1], details.getStringExtra(extras[i]));
        }
    }

    /** The order as the backend now holds it, asked through the app's own client. */
    protected OrderDetailsRes.DataList detail(String order) {
        String[] f = order.split(" ");
        Map<String, String> map = new HashMap<>();
        map.put("buyer_id", f[2]);
        map.put("vendor_id", f[3]);
        map.put("order_type", f[1]);
        map.put("assignment_id", f[0]);
        return app.getApiRequestHelper().getClient().my_orders_detail(token(), map).blockingGet().getData().get(0);
    }

    protected String token() {
        return "bearer " + app.getPreferences().getLoggedInUser().getUserToken();
    }
}
