/*
 * Drives order completion end to end: a details screen built from an order string shows Complete
 * Order once its data loads, and tapping it hands over to CompleteOrderActivity. Each test fills
 * the reference field with the code the backend recorded, draws a signature with synthetic touch
 * events and submits, answering the payment dialog when one appears. The outcome is checked by
 * asking the backend, through the app's client, for the order's previous status. The driver is
 * logged in before each test, after the harness has started the backend, because those status
 * lookups need a stored token.
 */
package com.app.figeitdelivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Completing an order: from the details of a picked order on its last leg, the delivery
 * code, reference number, signature and payment type, then the order completed in the backend.
 */
public class CompleteOrderTest extends AppHarness {

    @Before
    public void login() {
        loginAs(DRIVER);
    }

    /** Opens "id order_type buyer_id vendor_id destination_id" and taps Complete Order there. */
    private CompleteOrderActivity complete(String order) throws Exception {
        // Fields in order are assignment, type, buyer, vendor and destination: "108 New 203 302
        // 203" gives assignment 108, type New, buyer 203, vendor 302, destination 203.
        String[] f = order.split(" ");
        Intent intent = new Intent(app, OrderDetailsActivity.class).putExtra("assignment_id", f[0])
                .putExtra("order_type", f[1]).putExtra("buyer_id", f[2]).putExtra("vendor_id", f[3])
                .putExtra("destination_id", f[4]);
        final OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // waitUntil idles the main looper on each poll, so the details reply can reach the
                // screen and make the button visible.
                return details.btCompleteOrder.getVisibility() == View.VISIBLE;
            }
        });
        details.btCompleteOrder.performClick();
        // The details screen closes itself when it hands over to completion.
        assertTrue(details.isFinishing());
        return nextActivity(CompleteOrderActivity.class);
    }

    private void sendCode(CompleteOrderActivity a, String assignment) throws Exception {
        a.tvCompleteOrderSendCode.performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The toast confirms that the backend issued a code, so lastCode below reads this
                // assignment's code rather than none.
                return "Verification code sent to Suresh Patel".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        a.etCompleteReferenceNumber.setText(backend.lastCode(assignment));
    }

    /** A stroke across the pad, as a finger draws it. */
    private static void sign(SignaturePad pad) {
        // A 300 by 200 size is set before touching, so every point from (20,20) to (260,160) falls
        // inside the pad.
        pad.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 300, 200);
        long t = SystemClock.uptimeMillis();
        int[][] points = {{MotionEvent.ACTION_DOWN, 20, 20}, {MotionEvent.ACTION_MOVE, 120, 90},
                {MotionEvent.ACTION_MOVE, 220, 150}, {MotionEvent.ACTION_UP, 260, 160}};
        for (int[] p : points) {
            // Arguments are evaluated left to right, so each event's down time is the previous
            // event time and its event time is 20 ms later: t/t+20, then t+20/t+40, ending at t+80
            // for ACTION_UP.
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, p[0], p[1], p[2], 0));
        }
    }

    /** A tap, then the main looper run so that ButterKnife takes the next one. */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void awaitFinished(final CompleteOrderActivity a) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }


    @Test
    public void completesCodOrderPaidInCash() throws Exception {
        CompleteOrderActivity a = complete("108 New 203 302 203");
        assertEquals("Bluetooth Speaker", a.tvOrderTitle.getText().toString());
        assertEquals("FGT24108", a.tvOrderId.getText().toString());
        assertEquals("POD", a.tvPaymentMode.getText().toString());
        assertEquals("Rs. 1499", a.tvOrderDetailsTotalPrice.getText().toString());
        sendCode(a, "108");
        sign(a.signaturePad);
        a.btCompleteOrderSubmit.performClick();
        // Submitting with a drawn signature writes it to signfile before the payment dialog opens,
        // so a non-empty file shows that the signature was stored.
        assertTrue(a.signfile.length() > 0);
        // Choosing cash sends the completion; the screen finishing shows that the reply was
        // handled.
        ShadowDialog.getLatestDialog().findViewById(R.id.cvCash).performClick();
        awaitFinished(a);
        assertEquals("completed", detail("108 New 203 302 203").getPreviousStatus());
    }

    /** A replacement paid online: no payment question, completed through the replacement endpoint. */
    @Test
    public void completesPrepaidReplacement() throws Exception {
        CompleteOrderActivity a = complete("110 replacement 203 301 203");
        sendCode(a, "110");
        sign(a.signaturePad);
        // A file where the signature folder goes: with no signature stored, nothing is sent.
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "FigeitDeliveryBoy");
        album.getParentFile().mkdirs();
        // Creating the file must succeed, so nothing already occupied that path.
        assertTrue(album.createNewFile());
        click(a.btCompleteOrderSubmit);
        assertEquals("Unable to store the signature", ShadowToast.getTextOfLatestToast());
        // With the file gone, the second submit can store the signature and, with no payment
        // dialog for this order, completes directly.
        assertTrue(album.delete());
        a.btCompleteOrderSubmit.performClick();
        awaitFinished(a);
        assertEquals("completed", detail("110 replacement 203 301 203").getPreviousStatus());
    }

    @Test
    public void refusesMissingReferenceSignatureOrCode() throws Exception {
        CompleteOrderActivity a = complete("108 New 203 302 203");
        click(a.btCompleteOrderSubmit);
        // getError returns a CharSequence; String.valueOf makes it comparable and turns a missing
        // error into "null".
        assertEquals("Please enter reference number", String.valueOf(a.etCompleteReferenceNumber.getError()));
        a.etCompleteReferenceNumber.setText("1234");
        click(a.btCompleteOrderSubmit);
        assertEquals("Please take signature", ShadowToast.getTextOfLatestToast());
        sign(a.signaturePad);
        click(a.btCompleteOrderSubmit);
        // The reference 1234 was typed without sending a code, so choosing online payment is
        // refused and the order stays picked at the backend.
        ShadowDialog.getLatestDialog().findViewById(R.id.cvOnline).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Send the verification code first".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(a.isFinishing());
        assertEquals("picked", detail("108 New 203 302 203").getPreviousStatus());

        a.ivQrCode.performClick();
        // The QR dialog's content root holds a group whose first child is the caption text.
        ViewGroup qr = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.scan_to_pay), ((TextView) qr.getChildAt(0)).getText().toString());

        // Back opens this order's details again, whose id appears once its reply is handled, and
        // closes the completion screen.
        a.onBackPressed();
        final OrderDetailsActivity details = nextActivity(OrderDetailsActivity.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "FGT24108".equals(details.tvOrderId.getText().toString());
            }
        });
        assertTrue(a.isFinishing());
    }
}
