/*
 * Tests the notifications tab of the main screen by scrolling its list to the end until 12 rows
 * are in, refreshing, and running the shared offline paging check from MainDashboardTest. It then
 * checks the row colours for read and unread entries and opens the unread first row into order
 * details. It confirms through the app's client that the notification is now marked read, and
 * presses back to reach the orders tab. The static flag OrderDetailsActivity.isFromNotification is
 * cleared after each test.
 */
package com.app.figeitdelivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.figeitdelivery.fragments.OrdersFragment;
import com.app.figeitdelivery.model.NotificationRes;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The paged notification list, also after a refresh, read ones greyed, and an unread one opening its order.
 */
public class NotificationsTest extends AppHarness {

    @After
    public void clearNotificationFlag() {
        OrderDetailsActivity.isFromNotification = false;
    }

    @Test
    public void pagedListOpensUnreadOrderAndBackShowsOrdersTab() throws Exception {
        // The token is kept so the notifications can be read straight from the backend later.
        String token = "bearer " + loginAs(DRIVER).getUserToken();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Item 1 of the bottom navigation is the notifications tab.
        main.bottomNavigation.setCurrentItem(1);
        // Scrolling to the end of page 1 loads page 2 through Paginate, again after a pull to refresh.
        scrollToEnd(main);
        MainDashboardTest.pullToRefresh((SwipeRefreshLayout) main.findViewById(R.id.swipeLayoutNotification));
        scrollToEnd(main);
        RecyclerView list = main.findViewById(R.id.rvNotification);
        MainDashboardTest.loadMoreOfflineThenRefresh(list, (SwipeRefreshLayout) main.findViewById(R.id.swipeLayoutNotification), 12);
        // Seed: newest first; ids 12..5 unread, 4..1 read.
        assertEquals(ContextCompat.getColor(app, R.color.athens_gray), row(list, 11).getCardBackgroundColor().getDefaultColor());
        // A read row calls nothing, so the next order opened is the unread row's.
        row(list, 9).performClick();
        // Row 0 is the newest entry, id 12, which is unread and so keeps the white background.
        assertEquals(ContextCompat.getColor(app, R.color.white), row(list, 0).getCardBackgroundColor().getDefaultColor());

        row(list, 0).performClick();
        final OrderDetailsActivity details = nextActivity(OrderDetailsActivity.class);
        assertEquals("112", details.getIntent().getStringExtra("assignment_id"));
        assertEquals("202", details.getIntent().getStringExtra("buyer_id"));
        assertEquals("301", details.getIntent().getStringExtra("vendor_id"));
        assertEquals("in_progress", details.getIntent().getStringExtra("order_status"));
        // Opening the row marked it read at the backend, so the first entry on page 1 now reports
        // "1".
        NotificationRes.DataList first = app.getApiRequestHelper().getClient().get_notifications(token, 1)
                .blockingGet().getData().getDataList().get(0);
        assertEquals("1", first.getIsRead());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) details.findViewById(R.id.tvToolbarTitle)).getText().toString().equals("FGT24112");
            }
        });

        details.onBackPressed();
        MainActivity back = nextActivity(MainActivity.class);
        // Back from a details screen opened from a notification lands on the orders tab, item 2,
        // at pager page 0.
        assertEquals(2, back.bottomNavigation.getCurrentItem());
        assertTrue(back.getSupportFragmentManager().findFragmentById(R.id.containerDashboard) instanceof OrdersFragment);
        assertEquals(0, ((ViewPager) back.findViewById(R.id.viewPagerOrders)).getCurrentItem());
        assertEquals("0", app.getPreferences().getCurrentItemOrders());
    }

    private static void scrollToEnd(final MainActivity main) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The fragment's views may not exist yet on early polls, so a missing list or
                // adapter just keeps the wait going.
                RecyclerView list = main.findViewById(R.id.rvNotification);
                if (list == null || list.getAdapter() == null) {
                    return false;
                }
                // Scrolling to the last row lets Paginate ask for the next page; the wait ends
                // once there are 12 rows.
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                return list.getAdapter().getItemCount() == 12;
            }
        });
    }

    private static CardView row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Idling binds the row after the scroll; findViewHolderForAdapterPosition returns null for
        // a position with no bound holder.
        shadowOf(Looper.getMainLooper()).idle();
        return (CardView) list.findViewHolderForAdapterPosition(position).itemView;
    }
}
