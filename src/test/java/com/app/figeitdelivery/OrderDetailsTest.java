/*
 * Opens OrderDetailsActivity with the extras the order lists pass, waits until the details are
 * bound, and checks the screen against the harness backend's seed orders. open builds the screen
 * and waits for it, pick fires the status field's item-click listener as a tap would, confirm
 * presses a button of the newest dialog, and awaitReload waits for a recreated activity that shows
 * a given status. drive changes an order's status straight through the app's API client and blocks
 * on the reply, so a table row or a stale screen starts from a known backend state. Status changes
 * stay in the backend, so the order of steps and of table rows matters.
 */
package com.app.figeitdelivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.sinch.android.rtc.SinchClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Order details: the screen, its status choices, status changes, delays, navigation
 * and calls, against the backend replacement's seed orders.
 */
public class OrderDetailsTest extends AppHarness {

    @Before
    public void login() {
        // Runs before each test; statusChoicesByTypeLegAndStatus may switch to another driver
        // later in its own run.
        loginAs(DRIVER);
    }

    /** Opens the details of "id order_type buyer_id vendor_id destination_id" as the order lists do. */
    private ActivityController<OrderDetailsActivity> open(String order) throws Exception {
        // The key holds five space-separated fields, e.g. "101 New 201 301 201" gives assignment
        // 101, type New, buyer 201, vendor 301 and destination 201; a sixth field naming a driver
        // is ignored here.
        String[] f = order.split(" ");
        Intent intent = new Intent(app, OrderDetailsActivity.class).putExtra("assignment_id", f[0])
                .putExtra("order_type", f[1]).putExtra("buyer_id", f[2]).putExtra("vendor_id", f[3])
                .putExtra("destination_id", f[4]);
        // setup() takes the activity through create, start and resume, but the details arrive
        // later, so the controller is returned only after the wait below.
        final ActivityController<OrderDetailsActivity> c = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The order id shows an FGT prefix only once the details have been bound, so this
                // check marks the end of loading.
                return c.get().tvOrderId.getText().toString().startsWith("FGT");
            }
        });
        return c;
    }

    /** Waits until the screen was recreated and shows the status. */
    private static void awaitReload(final ActivityController<OrderDetailsActivity> c, final String status) throws Exception {
        // Holding the current instance lets the wait tell the recreated screen apart; a status
        // check alone would pass at once when the status stays the same, as after a delay, where
        // the screen shows New before and after.
        final OrderDetailsActivity old = c.get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return c.get() != old && c.get().tvOrderDetailsStatus.getText().toString().equals(status);
            }
        });
    }

    private static List<String> choices(OrderDetailsActivity a) {
        List<String> items = new ArrayList<>();
        // Reads every adapter item in adapter order as a string, so the list can be compared with
        // labels or searched by index.
        for (int i = 0; i < a.spOrderStatus.getAdapter().getCount(); i++) {
            items.add(String.valueOf(a.spOrderStatus.getAdapter().getItem(i)));
        }
        return items;
    }

    /** Picks a status in the spinner's list as a tap on it does. */
    private static void pick(OrderDetailsActivity a, String status) {
        // The item-click listener needs a parent AdapterView, so a throwaway ListView around the
        // same adapter stands in for the dropdown.
        ListAdapter adapter = a.spOrderStatus.getAdapter();
        ListView list = new ListView(a);
        list.setAdapter(adapter);
        // The position is the status's index among the choices; a status not on offer yields -1,
        // which is passed on as both position and id.
        int position = choices(a).indexOf(status);
        a.spOrderStatus.getOnItemClickListener().onItemClick(list, null, position, position);
    }

    /**
     * Presses the given button of the most recently shown dialog, which must be a support
     * AlertDialog such as the confirmation raised by pick.
     */
    private static void confirm(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    /**
     * Encodes visibility as one letter per view, V for VISIBLE and G for anything else, so "VGVVG"
     * means the first, third and fourth views show and the second and fifth do not.
     */
    private static String vis(View... views) {
        StringBuilder s = new StringBuilder();
        for (View v : views) {
            s.append(v.getVisibility() == View.VISIBLE ? 'V' : 'G');
        }
        return s.toString();
    }

    @Test
    public void showsOrderWithMaskedNumbers() throws Exception {
        OrderDetailsActivity a = open("101 New 201 301 201").get();
        assertEquals("FGT24101", a.tvToolbarTitle.getText().toString());
        assertEquals("Ravi Kumar", a.tvOrderDetailsBuyerName.getText().toString());
        // The last three digits of a number are masked: the buyer dialled as +919845012345 in
        // callBuyerAndPickup appears as 9845012xxx, and the pickup dialled as +918041234567
        // appears as 8041234xxx.
        assertEquals("9845012xxx", a.tvOrderDetailsBuyerNumber.getText().toString());
        assertEquals("Fresh Mart", a.tvOrderDetailsSourceName.getText().toString());
        assertEquals("8041234xxx", a.tvOrderDetailsSourceNumber.getText().toString());
        assertEquals("New", a.tvOrderDetailsStatus.getText().toString());
        assertEquals("Basmati Rice", a.tvOrderTitle.getText().toString());
        assertEquals("5kg", a.tvOrderQty.getText().toString());
        assertEquals("POD", a.tvPaymentMode.getText().toString());
        assertEquals("Rs. 90", a.tvOrderDetailsTotalPrice.getText().toString());
        // The date line joins the day and the delivery window with the localised R.string.and, so
        // the expected text is built from that resource.
        assertEquals("Jun 10 " + a.getString(R.string.and) + " 10:00 AM to 01:00 PM", a.tvOrderDate.getText().toString());
    }

    /** setUpList: order type x leg x previous status -> status shown, choices, buttons and navigation links shown. */
    @Test
    public void statusChoicesByTypeLegAndStatus() throws Exception {
        // Each row is the order key, an optional status pushed first, and then the expected
        // status, choices and visibility string. For example "108 New 203 302 203||Picked||GVVGV"
        // is an order that is already picked: it offers no choices and has no change row, shows
        // complete and delay, and shows only the drop link, not the pickup link.
        String[] table = {
                // order [driver] | status set first through the app's client | status shown | choices | change, complete, delay, navigate, drop
                "101 New 201 301 201||New|Picked|VGVVG",
                "108 New 203 302 203||Picked||GVVGV",
                "115 New 201 301 201||Completed||GGGGG",
                "102 New 202 301 901||New|Picked,Dropped|VGVVG",
                "109 New 201 301 901||Picked|Dropped|VGVGV",
                "116 New 202 302 901||Droped||GGGGG",
                "104 cancel 201 302 302||New|Picked|VGVVG",
                "111 cancel 202 301 301||Picked||GVVGV",
                "117 cancel 203 302 302||Completed||GGGGG",
                "105 cancel 203 301 901||Picked|Dropped|VGVGV",
                "105 cancel 203 301 901|droped|Droped||GGGGG",
                "106 replacement 201 302 201||New|Picked|VGVVG",
                "110 replacement 203 301 203||Picked||GVVGV",
                "119 replacement 202 301 202||Completed||GGGGG",
                "107 replacement 202 302 302||New|Picked,Dropped|VGVVG",
                "107 replacement 202 302 302|picked|Picked|Dropped|VGVGV",
                "118 replacement 201 301 301||Droped||GGGGG",
                "123 cancel 202 302 901 DRV1002||New|Picked,Dropped|VGVVG",
                "124 replacement 203 301 203 DRV1002||New|Picked,Dropped|VGVVG",
        };
        for (String row : table) {
            // Splitting on the pipe keeps empty middle fields, so every row yields five fields.
            String[] r = row.split("\\|", -1);
            // A sixth word in the key logs in as that driver, and the login lasts for the rows
            // after it, so those rows sit at the end of the table.
            if (r[0].split(" ").length > 5) {
                loginAs(r[0].split(" ")[5]);
            }
            if (!r[1].isEmpty()) {
                // drive changes backend state for good, so a row that reuses an order must follow
                // the rows that expect its earlier status: 105 shows Picked with Dropped on offer
                // before "droped" moves it to Droped with nothing left to choose.
                drive(r[0], r[1]);
            }
            OrderDetailsActivity a = open(r[0]).get();
            // The observed status, choices and visibility are laid out like the table's columns.
            String seen = a.tvOrderDetailsStatus.getText() + "|" + String.join(",", choices(a)) + "|"
                    + vis(a.llOrderDetailsChangeStatus, a.btCompleteOrder, a.btOrderDelay, a.tvNavigate, a.tvNavigateDrop);
            // Comparing whole rows makes a failure show which row and which column differ.
            assertEquals(row, r[0] + "|" + r[1] + "|" + seen);
        }
    }

    @Test
    public void changeStatusAfterConfirm() throws Exception {
        ActivityController<OrderDetailsActivity> c = open("102 New 202 301 901");
        // Picking Dropped and then pressing the negative button must leave everything as it was:
        // the backend still reports in_progress and the screen still shows New.
        pick(c.get(), "Dropped");
        confirm(DialogInterface.BUTTON_NEGATIVE);
        // Lets anything the cancelled dialog posted run before checking that nothing changed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("in_progress", detail("102 New 202 301 901").getPreviousStatus());
        assertEquals("New", c.get().tvOrderDetailsStatus.getText().toString());
        // Keeps the calling client of the screen that is about to be recreated, so the test can
        // check afterwards that it was stopped.
        SinchClient calling = c.get().sinchClient;
        pick(c.get(), "Picked");
        confirm(DialogInterface.BUTTON_POSITIVE);
        // A confirmed pick changes the status and recreates the screen, which then shows Picked.
        awaitReload(c, "Picked");
        // The screen before the reload ended its calling client.
        assertFalse(calling.isStarted());
        // The recreated screen preselects the current status in the status field.
        assertEquals("Picked", c.get().spOrderStatus.getText().toString());
        pick(c.get(), "Dropped");
        confirm(DialogInterface.BUTTON_POSITIVE);
        // The label shown is Droped while the backend's previous status is droped, so the two
        // checks use different spellings of the same state.
        awaitReload(c, "Droped");
        assertEquals("droped", detail("102 New 202 301 901").getPreviousStatus());
    }

    /** Replacement orders change through their own endpoint; a stale screen picking again is refused. */
    @Test
    public void changeStatusReplacementAndPickedTwice() throws Exception {
        // Order 106 is a replacement, so its change goes through the replacement endpoint of the
        // app's client.
        ActivityController<OrderDetailsActivity> c = open("106 replacement 201 302 201");
        pick(c.get(), "Picked");
        confirm(DialogInterface.BUTTON_POSITIVE);
        awaitReload(c, "Picked");
        // Once the order is picked, the change row hides while complete and delay remain, matching
        // the Picked rows of the status table.
        assertEquals("GVV", vis(c.get().llOrderDetailsChangeStatus, c.get().btCompleteOrder, c.get().btOrderDelay));

        // This screen opens while order 101 is still New; drive then marks the order picked behind
        // the screen's back, so the screen still offers Picked.
        OrderDetailsActivity stale = open("101 New 201 301 201").get();
        drive("101 New 201 301 201", "picked");
        pick(stale, "Picked");
        confirm(DialogInterface.BUTTON_POSITIVE);
        // The backend refuses the repeated pick, and the screen reports this only in a toast and
        // keeps its New status.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "This status is already done".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("New", stale.tvOrderDetailsStatus.getText().toString());
    }

    @Test
    public void delayNeedsReasonAndIsStored() throws Exception {
        ActivityController<OrderDetailsActivity> c = open("101 New 201 301 201");
        // Opens the delay sheet as a dialog that holds the reason field and its submit button.
        c.get().btOrderDelay.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        MaterialEditText reason = sheet.findViewById(R.id.etOrderDelayReason);
        // Submitting with an empty reason sets an error on the field and keeps the sheet open.
        sheet.findViewById(R.id.btOrderDelaySubmit).performClick();
        assertEquals(app.getString(R.string.error_empty_delay_reason), String.valueOf(reason.getError()));
        assertTrue(sheet.isShowing());
        reason.setText("Traffic jam on the flyover");
        sheet.findViewById(R.id.btOrderDelaySubmit).performClick();
        // The delay leaves the status as New, so the reload wait relies on the recreated instance
        // rather than on a new status.
        awaitReload(c, "New");
        c.get().btOrderDelay.performClick();
        // Opening the sheet again on the new screen prefills the stored reason, which shows that
        // the reason reached the backend.
        reason = ShadowDialog.getLatestDialog().findViewById(R.id.etOrderDelayReason);
        assertEquals("Traffic jam on the flyover", reason.getText().toString());
    }

    @Test
    @Config(shadows = GeocoderAnswer.class)
    public void navigateToPickupAndDrop() throws Exception {
        OrderDetailsActivity a = open("101 New 201 301 201").get();
        // Order 101's pickup has stored coordinates, sent as daddr with six decimals followed by
        // the URL-encoded address in parentheses.
        a.tvNavigate.performClick();
        Intent maps = nextView();
        assertEquals("com.google.android.apps.maps", maps.getPackage());
        assertEquals("http://maps.google.com/maps?daddr=12.935200,77.624500 (45%2C%20100%20Feet%20Road%2C%20Koramangala%2C%20Bengaluru%20560034)",
                maps.getDataString());
        // The drop of 108 has no stored coordinates: they come from the geocoder.
        a = open("108 New 203 302 203").get();
        // The shadow's answer is set before the tap because the lookup runs on the tap; 12.9756
        // and 77.6029 come out as 12.975600 and 77.602900.
        Address answer = new Address(Locale.ENGLISH);
        answer.setLatitude(12.9756);
        answer.setLongitude(77.6029);
        GeocoderAnswer.answer = Collections.singletonList(answer);
        a.tvNavigateDrop.performClick();
        // The geocoder is asked with the drop's address text, the same text that appears in the
        // maps link.
        assertEquals("7, Church Street, Bengaluru 560001", GeocoderAnswer.asked);
        assertEquals("http://maps.google.com/maps?daddr=12.975600,77.602900 (7%2C%20Church%20Street%2C%20Bengaluru%20560001)",
                nextView().getDataString());
    }

    @Test
    public void callBuyerAndPickup() throws Exception {
        OrderDetailsActivity a = open("101 New 201 301 201").get();
        // Numbers are dialled in the +91 form, buyer first and pickup second, in the same order as
        // the views below.
        String[] dialled = {"+919845012345", "+918041234567"};
        View[] numbers = {a.tvOrderDetailsBuyerNumber, a.tvOrderDetailsSourceNumber};
        for (int i = 0; i < 2; i++) {
            // Each tap starts a call to the unmasked number and shows a call dialog whose status
            // starts at Calling....
            numbers[i].performClick();
            assertEquals(dialled[i], a.call.getRemoteUserId());
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView status = dialog.findViewById(R.id.tvStatus);
            assertEquals("Calling...", status.getText().toString());
            // The status turns to Ringing... only after the main looper runs what the call posted.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Ringing...", status.getText().toString());
            assertTrue(a.isCallInProgress);
            // Ending the call closes the dialog, clears the in-progress flag and toasts Call
            // Ended, so the next pass of the loop starts clean.
            dialog.findViewById(R.id.ivEndCall).performClick();
            assertFalse(dialog.isShowing());
            assertFalse(a.isCallInProgress);
            assertEquals("Call Ended", ShadowToast.getTextOfLatestToast());
        }
    }

    private Intent nextView() {
        // Drains started activities in order and returns the first ACTION_VIEW intent; intents
        // skipped on the way are consumed and lost to later checks.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) {
                return next;
            }
        }
        throw new AssertionError("no maps intent");
    }

    /** The geocoder's answer for the next look-up, and the address it was asked for. */
    @Implements(Geocoder.class)
    public static class GeocoderAnswer {
        /**
         * Both fields are static so the test and the shadow instance share them; answer is
         * returned for every lookup until the test replaces it.
         */
        static List<Address> answer;
        static String asked;

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            asked = name;
            return answer;
        }
    }

    /**
     * Sends the fields the app uses for a status change, with shipment_type fixed to
     * return_product, and blocks on the reply so the backend holds the new status before the next
     * screen opens.
     */
    private void drive(String order, String status) {
        String[] f = order.split(" ");
        Map<String, String> map = new HashMap<>();
        map.put("vendor_id", f[3]);
        map.put("assignment_id", f[0]);
        map.put("order_type", f[1]);
        map.put("status", status);
        map.put("shipment_type", "return_product");
        // Replacement orders use change_order_status_replacement, and New and cancel orders use
        // change_order_status.
        if (f[1].equals("replacement")) {
            app.getApiRequestHelper().getClient().change_order_status_replacement(token(), map).blockingGet();
        } else {
            app.getApiRequestHelper().getClient().change_order_status(token(), map).blockingGet();
        }
    }
}
