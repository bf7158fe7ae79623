/*
 * Tests the main screen by logging a driver in through the harness, building MainActivity with
 * Robolectric and reading the fragment in the dashboard container. Changes the tests need at the
 * backend, such as dropping an order or asking for a plan, go through the app's own client, and
 * the lists are then refreshed and polled until they show the new rows. Some tests swap RxJava's
 * scheduler hooks or the connectivity state for a while, so replies arrive late or offline.
 * Several static helpers at the end are also called from NotificationsTest.
 */
package com.app.figeitdelivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.figeitdelivery.api.ApiService;
import com.app.figeitdelivery.fragments.DashboardFragment;
import com.app.figeitdelivery.fragments.MyAccountFragment;
import com.app.figeitdelivery.fragments.NotificationFragment;
import com.app.figeitdelivery.fragments.OrdersFragment;
import com.app.figeitdelivery.model.OrderRes;
import com.app.figeitdelivery.session.Preferences;
import com.app.figeitdelivery.utils.Utils;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.onesignal.OneSignal;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen's tabs, back and push registration, the dashboard and logout.
 */
public class MainDashboardTest extends AppHarness {

    @Test
    public void tabsSwitchBackTwiceExitsAndPushIsRegistered() throws Exception {
        // Starts unsubscribed and with the tag at 0, so the values read after the screen starts
        // can only come from the screen's own registration.
        OneSignal.setSubscription(false);
        OneSignal.sendTags(new JSONObject("{\"active_user_id\":0}"));
        MainActivity main = startMain(DRIVER);
        assertEquals(11, OneSignal.getTags().optInt("active_user_id"));
        assertTrue(OneSignal.isSubscribed());
        assertTrue(shown(main) instanceof DashboardFragment);
        Class<?>[] tabs = {NotificationFragment.class, OrdersFragment.class, MyAccountFragment.class,
                DashboardFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            // (i + 1) % 4 walks positions 1, 2, 3, 0 in step with the tabs array, so the loop ends
            // back on the dashboard.
            main.bottomNavigation.getViewAtPosition((i + 1) % 4).performClick();
            // Idles the looper so the work the tap posted has run before shown() is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tabs[i], shown(main).getClass());
        }
        main.onBackPressed();
        assertEquals("Please click BACK again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The hint expires after a second; then back only shows it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Clears the toast record, so the next assertion can only pass on a toast shown by this
        // back press.
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals("Please click BACK again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void storedOrdersTabOpensOnceWithItsPage() throws Exception {
        loginAs(DRIVER);
        Preferences prefs = app.getPreferences();
        // Each row gives the stored orders tab (null leaves it as it is), the stored order type
        // (null leaves it), and the expected result: either the dashboard or the orders pager
        // page.
        String[][] table = {{null, null, "dashboard"}, {"2", null, "0"}, {"2", "1", "1"}};
        for (String[] row : table) {
            if (row[0] != null) {
                prefs.setCurrentItemOrders(row[0]);
            }
            if (row[1] != null) {
                prefs.setCurrentOrderType(row[1]);
            }
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = shown(main);
            if (row[2].equals("dashboard")) {
                assertTrue(shown instanceof DashboardFragment);
            } else {
                // Item 2 of the bottom navigation holds the orders tab.
                assertEquals(2, main.bottomNavigation.getCurrentItem());
                assertEquals(Integer.parseInt(row[2]),
                        ((ViewPager) shown.getView().findViewById(R.id.viewPagerOrders)).getCurrentItem());
            }
            // The stored tab reads "0" after each start, which is why each row must store "2"
            // again to reach the orders tab.
            assertEquals("0", prefs.getCurrentItemOrders());
        }
    }

    @Test
    public void dashboardShowsProfileOrdersAndIncentive() throws Exception {
        MainActivity main = startMain(DRIVER);
        View view = shown(main).getView();
        assertEquals("Arjun Mehta", text(view, R.id.tvDashboardName));
        assertEquals("12, 4th Cross, Koramangala, Bengaluru 560034", text(view, R.id.tvDashboardAddress));
        assertEquals("2024-06-01 09:30:00", text(view, R.id.tvDashboardUpdatedDate));
        final RecyclerView list = view.findViewById(R.id.rvPendingOrdersDashboard);
        // All 14 status rows must be laid out, and the adapter count then confirms there is no
        // extra row such as a loading item.
        waitForRows(list, 14);
        assertEquals(14, list.getAdapter().getItemCount());

        // Order 102 is dropped at the backend; a refresh then shows 13 pending orders, both pages.
        drop(app, "102", "301", "New", null);
        // Calls the app's refresh listener directly, then polls until the dropped order is gone
        // and 13 rows remain.
        pullToRefresh((SwipeRefreshLayout) view.findViewById(R.id.swipeLayoutPendingOrder));
        waitForRows(list, 13);
        assertEquals(13, list.getAdapter().getItemCount());
        // Checks the same 13 rows while a next page is asked for offline and then refreshed
        // online.
        loadMoreOfflineThenRefresh(list, (SwipeRefreshLayout) view.findViewById(R.id.swipeLayoutPendingOrder), 13);

        list.getChildAt(0).performClick();
        // Extras are checked as name/value pairs; the first row is order 101.
        assertOpensOrderDetails("buyer_id", "201", "vendor_id", "301", "order_type", "New", "assignment_id", "101",
                "destination_id", "201");

        // Weekly plan, loaded with the view: 20 required, 6 finished orders -> 14 remaining, 30 %.
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_incentive_type).getVisibility());
        assertEquals("Weekly plan", text(view, R.id.tv_type_text));
        assertEquals("20", text(view, R.id.tvTotalOrderCount));
        assertEquals("14", text(view, R.id.tv_task_status));
        final NumberProgressBar bar = view.findViewById(R.id.number_progress_bar);
        // The bar is polled rather than read at once, since its value may be set later than the
        // counts checked above.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bar.getProgress() == 30;
            }
        });

        view.findViewById(R.id.cvDashboardProfile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the profile card moves the bottom navigation to item 3 and shows the account
        // tab.
        assertEquals(3, main.bottomNavigation.getCurrentItem());
        assertTrue(shown(main) instanceof MyAccountFragment);
    }

    @Test
    public void driverWithoutPlanIsOfferedPlanChoice() throws Exception {
        // A second driver, for whom the dashboard shows the plan choice and hides the plan card.
        final MainActivity main = startMain("DRV1002");
        final View view = shown(main).getView();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.findViewById(R.id.rl_select_incentive_type).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, view.findViewById(R.id.rl_incentive_type).getVisibility());
        view.findViewById(R.id.rl_select_incentive_type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, main.bottomNavigation.getCurrentItem());
        assertTrue(shown(main) instanceof MyAccountFragment);

        // A plan that sets no order target shows with nothing left to do.
        Map<String, String> map = new HashMap<>();
        map.put("current_plan_id", "0");
        map.put("new_plan_id", "4");
        map.put("username", "Meera Nair");
        // blockingGet waits for the backend's answer, so the new plan is stored before a new
        // screen reads it.
        app.getApiRequestHelper().getClient().send_request_for_insentive(token(), map).blockingGet();
        // A newly built main screen loads the dashboard again and picks up the plan the backend
        // now holds.
        final View open = shown(Robolectric.buildActivity(MainActivity.class).setup().get()).getView();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return open.findViewById(R.id.rl_incentive_type).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("Open plan", text(open, R.id.tv_type_text));
        // With no order target, the remaining count is 0.
        assertEquals("0", text(open, R.id.tv_task_status));
    }

    /** Replies, or errors, a tab asked for before the screen turned reach none of the old views; the new dashboard loads. */
    @Test
    public void turningWhileTabsLoadDropsOldViewsReplies() throws Exception {
        loginAs(DRIVER);
        // From here on, every main-thread delivery of a reply waits in held until it is triggered.
        final TestScheduler held = holdReplies();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // For tabs 1 to 3, each tab asks for its data and the screen is recreated before the reply
        // is delivered; the held replies then run against the destroyed views, and any error they
        // throw is recorded by the harness and fails the test afterwards.
        for (int tab = 1; tab < 4; tab++) {
            main.get().bottomNavigation.setCurrentItem(tab);
            shadowOf(Looper.getMainLooper()).idle();
            main.recreate();
            deliverHeld(held);
        }
        // The pending list's next page, asked for just before the screen turns, is dropped too.
        main.get().bottomNavigation.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        deliverHeld(held);
        // Laying the orders list out tall makes Paginate ask for the next page, and that page's
        // reply is still held when the screen turns.
        statuses((RecyclerView) main.get().findViewById(R.id.rvPendingOrders));
        main.recreate();
        deliverHeld(held);
        main.recreate();
        // After the second recreate the dashboard is shown again and must load its own list.
        final RecyclerView list = shown(main.get()).getView().findViewById(R.id.rvPendingOrdersDashboard);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Replies stay held, so each poll runs them before counting the 14 rows.
                held.triggerActions();
                return statuses(list).size() == 14;
            }
        });
        // With the server gone, the notifications tab's error reply is dropped the same way.
        backend.stop();
        // With the backend stopped, selecting the notifications tab yields an error reply, which
        // is delivered only after the recreate.
        main.get().bottomNavigation.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        main.recreate();
        deliverHeld(held);
        // The backend is restarted because the harness stops it after each test.
        backend.start();
        main.pause().stop().destroy();
    }

    @Test
    public void logoutClearsSessionAndEndsToken() throws Exception {
        final MainActivity main = startMain(DRIVER);
        String token = token();
        Preferences prefs = app.getPreferences();
        // Non-default values for the orders tab, the order type and both filters make the reset on
        // logout visible; the dialog's positive button then confirms the logout.
        prefs.setCurrentItemOrders("2");
        prefs.setCurrentOrderType("1");
        prefs.setPendingFilter("picked");
        prefs.setHistoryFilter("droped");
        shown(main).getView().findViewById(R.id.ivDashboardLogout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), nextIntent(app).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(prefs.getLoggedInUser());
        // The four values are joined so that a single failing assertion shows them all.
        assertEquals("0 0 all all", prefs.getCurrentItemOrders() + " " + prefs.getCurrentOrderType() + " "
                + prefs.getPendingFilter() + " " + prefs.getHistoryFilter());
        // The default of -1 tells a missing tag apart from one set to 0.
        assertEquals(0, OneSignal.getTags().optInt("active_user_id", -1));
        assertFalse(OneSignal.isSubscribed());
        // The token saved before logout is now refused by the backend.
        OrderRes refused = app.getApiRequestHelper().getClient()
                .my_orders(token, new HashMap<String, String>(), 1).blockingGet();
        assertEquals("Unauthenticated", refused.getMsg());
    }

    /** Logs the driver in and starts the main screen as the OTP screen does. */
    MainActivity startMain(String driver) {
        loginAs(driver);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Drops an order at the backend, as its details screen would; replacement orders name their shipment type. */
    static void drop(FigeitDeliveryApp app, String id, String vendor, String type, String shipment) {
        Map<String, String> map = new HashMap<>();
        map.put("assignment_id", id);
        map.put("vendor_id", vendor);
        map.put("order_type", type);
        map.put("status", "droped");
        // Needs a stored user, so callers must log in first.
        String token = "bearer " + app.getPreferences().getLoggedInUser().getUserToken();
        ApiService api = app.getApiRequestHelper().getClient();
        // A non-null shipment type both adds shipment_type and selects the replacement endpoint
        // below.
        if (shipment != null) {
            map.put("shipment_type", shipment);
        }
        assertEquals("success", (shipment == null ? api.change_order_status(token, map)
                : api.change_order_status_replacement(token, map)).blockingGet().getStatus());
    }

    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.containerDashboard);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Lays the list out tall enough for every row (which also lets Paginate load on) and reads the statuses. */
    static List<String> statuses(RecyclerView list) {
        // A 20000 px tall layout gives every row a child view; only laid-out rows are children, so
        // a shorter height would miss rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView status = list.getChildAt(i).findViewById(R.id.tvOrderStatus);
            // Children without a status view, such as Paginate's loading row, are skipped.
            if (status != null) {
                shown.add(status.getText().toString());
            }
        }
        return shown;
    }

    static void waitForRows(final RecyclerView list, final int rows) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return statuses(list).size() == rows;
            }
        });
    }

    /**
     * Pulls to refresh with page 1 fetched at once and its reply run once the connection is gone, so
     * the next page is asked for offline; back online, a refresh pages on to all rows again.
     */
    static void loadMoreOfflineThenRefresh(final RecyclerView list, SwipeRefreshLayout swipe, final int rows)
            throws Exception {
        ConnectivityManager cm = (ConnectivityManager) list.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With io on the trampoline, the page-1 request runs on this thread during the pull, so
        // its reply is already queued for the main thread before the network is removed.
        RxJavaPlugins.setIoSchedulerHandler(new Function<Scheduler, Scheduler>() {
            @Override
            public Scheduler apply(Scheduler scheduler) {
                return Schedulers.trampoline();
            }
        });
        pullToRefresh(swipe);
        // A null handler restores the default io scheduler for later requests.
        RxJavaPlugins.setIoSchedulerHandler(null);
        // With no active network, Robolectric's connectivity manager now reports the device
        // offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        int toasts = ShadowToast.shownToastCount();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling delivers page 1; laying it out then makes Paginate ask for the next page, which
        // is refused offline with a toast.
        statuses(list);
        // Comparing against the count taken before idling proves that a new toast was shown, not
        // an older one with the same text.
        assertTrue(ShadowToast.shownToastCount() > toasts);
        assertEquals(Utils.NO_INTERNET_TITLE, ShadowToast.getTextOfLatestToast());
        // Restores the network saved at the start.
        shadowOf(cm).setActiveNetworkInfo(network);
        pullToRefresh(swipe);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                statuses(list);
                // Paginate's loading row, a ProgressBar, goes once the last page is in.
                return list.getAdapter().getItemCount() == rows
                        && !(list.getChildAt(list.getChildCount() - 1) instanceof ProgressBar);
            }
        });
    }

    /** The app's refresh listener, as the pull gesture calls it. */
    static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // The listener is a private field with no getter, so it is read by reflection; the gesture
        // itself is not simulated.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
