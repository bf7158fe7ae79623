/*
 * Opens the orders tab of MainActivity and checks its two lists against the harness backend:
 * pending holds New and Picked orders, and history holds Completed and Droped ones. One test walks
 * both filter popups, tracking which row each popup should highlight and which statuses each list
 * then shows. The other covers the offline first visit, paging, pull-to-refresh after orders are
 * dropped at the backend, and opening a row. Shared list helpers come from MainDashboardTest, and
 * checkList pairs a wait for a row count with a check of the statuses shown.
 */
package com.app.figeitdelivery;

import static com.app.figeitdelivery.MainDashboardTest.drop;
import static com.app.figeitdelivery.MainDashboardTest.loadMoreOfflineThenRefresh;
import static com.app.figeitdelivery.MainDashboardTest.pullToRefresh;
import static com.app.figeitdelivery.MainDashboardTest.shown;
import static com.app.figeitdelivery.MainDashboardTest.statuses;
import static com.app.figeitdelivery.MainDashboardTest.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.figeitdelivery.utils.Utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The orders tab's filter popups and its pending and history lists.
 */
public class OrdersTest extends AppHarness {

    @Test
    public void filtersShowOnlyMatchingOrders() throws Exception {
        loginAs(DRIVER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The third bottom-navigation item opens the orders tab.
        main.bottomNavigation.getViewAtPosition(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Holds the popup labels for each tab in row order; chosen holds the row each popup should
        // highlight, starting at All for both.
        String[][] labels = {{"Picked", "New", "All"}, {"Completed", "Droped", "All"}};
        int[] chosen = {2, 2};
        // {popup (0 pending, 1 history), row, pending status shown, pending rows, history status, history rows}
        Object[][] steps = {
                {0, 0, "Picked", 6, "all", 6},
                {1, 0, "Picked", 6, "Completed", 4},
                {0, 2, "all", 14, "Completed", 4},
                {1, 2, "all", 14, "all", 6},
                {0, 1, "New", 8, "all", 6},
                {1, 1, "New", 8, "Droped", 2}};
        // A row counts as highlighted when its text colour equals colorPrimary.
        int primary = ContextCompat.getColor(app, R.color.colorPrimary);
        // Filters are kept per list: the second step filters history to Completed with 4 rows
        // while pending keeps its Picked filter and 6 rows. Unfiltered counts add up: 14 pending
        // is 8 New plus 6 Picked, and 6 history is 4 Completed plus 2 Droped.
        for (Object[] step : steps) {
            int popup = (Integer) step[0];
            View orders = shown(main).getView();
            ((TabLayout) orders.findViewById(R.id.tabLayout)).getTabAt(popup).select();
            // The tab selected just before decides which popup the sorting icon opens.
            orders.findViewById(R.id.ivOrderSorting).performClick();
            ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
            for (int i = 0; i < 3; i++) {
                TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.tvToDoText);
                assertEquals(labels[popup][i], row.getText().toString());
                // Exactly the row picked last in this popup is highlighted, checked before the new
                // pick.
                assertEquals("highlight " + i, i == chosen[popup], row.getCurrentTextColor() == primary);
            }
            int position = (Integer) step[1];
            // Clicking a row view applies the filter; chosen is updated so the next opening of
            // this popup expects that row highlighted.
            list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
            chosen[popup] = position;
            shadowOf(Looper.getMainLooper()).idle();
            orders = shown(main).getView();
            // After filtering, the pager and the tabs stay on the page of the popup used.
            assertEquals(popup, ((ViewPager) orders.findViewById(R.id.viewPagerOrders)).getCurrentItem());
            assertEquals(popup, ((TabLayout) orders.findViewById(R.id.tabLayout)).getSelectedTabPosition());
            // Both lists are checked at every step, since a filter on one must leave the other as
            // it was.
            checkList((RecyclerView) orders.findViewById(R.id.rvPendingOrders), (String) step[2], (Integer) step[3],
                    "New", "Picked");
            checkList((RecyclerView) orders.findViewById(R.id.rvOrdersHistory), (String) step[4], (Integer) step[5],
                    "Completed", "Droped");
        }
        // Opening the tab again starts from "all" in both lists.
        main.bottomNavigation.getViewAtPosition(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View orders = shown(main).getView();
        // Back at all, the tab shows 14 pending and 6 history rows.
        checkList((RecyclerView) orders.findViewById(R.id.rvPendingOrders), "all", 14, "New", "Picked");
        checkList((RecyclerView) orders.findViewById(R.id.rvOrdersHistory), "all", 6, "Completed", "Droped");
    }

    @Test
    public void listsPageRefreshOpenDetailsAndNeedConnection() throws Exception {
        loginAs(DRIVER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network so it can be restored after the offline visit.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the tab shows the no-internet toast and leaves the pending list
        // without an adapter.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.bottomNavigation.getViewAtPosition(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Utils.NO_INTERNET_TITLE, ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) shown(main).getView().findViewById(R.id.rvPendingOrders)).getAdapter());

        // Restoring the network and opening the tab again loads both lists.
        shadowOf(cm).setActiveNetworkInfo(network);
        main.bottomNavigation.getViewAtPosition(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View orders = shown(main).getView();
        RecyclerView pending = orders.findViewById(R.id.rvPendingOrders);
        RecyclerView history = orders.findViewById(R.id.rvOrdersHistory);
        waitForRows(pending, 14);
        assertEquals(14, pending.getAdapter().getItemCount());
        loadMoreOfflineThenRefresh(pending, (SwipeRefreshLayout) orders.findViewById(R.id.swipeLayoutPendingOrder), 14);
        waitForRows(history, 6);

        // Five pending orders are dropped at the backend: refreshed, pending fits one page and history takes two.
        String[][] dropped = {{"102", "301", "New", null}, {"105", "301", "cancel", null},
                {"109", "301", "New", null}, {"114", "302", "New", null}, {"107", "302", "replacement", "return_product"}};
        // Each entry is the id, vendor, order type and an optional shipment type, handed to drop
        // from MainDashboardTest.
        for (String[] order : dropped) {
            drop(app, order[0], order[1], order[2], order[3]);
        }
        pullToRefresh((SwipeRefreshLayout) orders.findViewById(R.id.swipeLayoutPendingOrder));
        // The 14 pending orders minus the 5 dropped leave 9, and history grows from 6 to 11.
        waitForRows(pending, 9);
        assertEquals(9, pending.getAdapter().getItemCount());
        pullToRefresh((SwipeRefreshLayout) orders.findViewById(R.id.swipeLayoutOrderHistory));
        waitForRows(history, 11);
        assertEquals(11, history.getAdapter().getItemCount());
        loadMoreOfflineThenRefresh(history, (SwipeRefreshLayout) orders.findViewById(R.id.swipeLayoutOrderHistory), 11);
        // Across its pages, history still holds only Completed and Droped orders.
        assertEquals(new HashSet<>(Arrays.asList("Completed", "Droped")), new HashSet<>(statuses(history)));

        // The eleventh row opens details for order 120 with the extras listed.
        history.getChildAt(10).performClick();
        assertOpensOrderDetails("buyer_id", "203", "vendor_id", "301", "order_type", "New", "assignment_id", "120",
                "destination_id", "203");
    }

    /** Waits for the list's rows; "all" shows both statuses of the list, a filter only its own. */
    private static void checkList(RecyclerView list, String status, int rows, String... all) throws Exception {
        // The statuses are compared as sets, so order and repeats are ignored and only which
        // statuses appear counts; a Picked filter passes only if every row reads Picked.
        waitForRows(list, rows);
        assertEquals(new HashSet<>(status.equals("all") ? Arrays.asList(all) : Collections.singletonList(status)),
                new HashSet<>(statuses(list)));
    }
}
