/*
 * Connects the order-completion activity to its layout. The two-argument constructor looks up
 * twenty views by id under a root view and stores each in a field of the activity. It also gives
 * four of those views click listeners that call the activity's handler methods. The one-argument
 * constructor uses the activity window's decor view as that root, so it has to run after the
 * activity has set its content. unbind reverses all of this once, clearing the activity's fields
 * and removing the four listeners, and the stored listener views exist so unbind can still reach
 * them.
 */
package com.app.figeitdelivery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.figeitdelivery.widget.CustomButtonMedium;
import com.app.figeitdelivery.widget.CustomButtonRegular;
import com.app.figeitdelivery.widget.CustomTextViewLight;
import com.app.figeitdelivery.widget.CustomTextViewMedium;
import com.app.figeitdelivery.widget.CustomTextViewRegular;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.rengwuxian.materialedittext.MaterialEditText;

public class CompleteOrderActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields get filled; unbind sets this to null, which is how a second unbind
     * call is detected.
     */
    private CompleteOrderActivity target;

    /**
     * These four fields keep the clicked views so unbind can remove their listeners after the
     * activity's own fields have been cleared.
     */
    private View ivQrCodeListenerView;
    private View btCompleteOrderSubmitListenerView;
    private View tvCompleteOrderSendCodeListenerView;
    private View ivCompleteOrderClearListenerView;

    @UiThread
    public CompleteOrderActivity_ViewBinding(CompleteOrderActivity target) {
        // Resolves views from the whole window, which contains the content set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompleteOrderActivity_ViewBinding(final CompleteOrderActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout; the message text names
        // both the field and the click method, so that error points at what this binding needed.
        view = Utils.findRequiredView(source, R.id.ivQrCode, "field 'ivQrCode' and method 'onIvQrCodeClicked'");
        // castView checks the found view against ImageView and throws if the layout holds another
        // type.
        target.ivQrCode = Utils.castView(view, R.id.ivQrCode, "field 'ivQrCode'", ImageView.class);
        ivQrCodeListenerView = view;
        // Butterknife's debouncing listener passes clicks on to doClick while filtering rapid
        // repeats, so a quick double tap does not reach the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvQrCodeClicked();
            }
        });
        // Views without a click handler are fetched and type-checked in one call; a missing or
        // mistyped view stops binding with an exception, and fields assigned before it stay set.
        target.llScan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", CustomTextViewRegular.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.signaturePad = Utils.findRequiredViewAsType(source, R.id.signaturePad, "field 'signaturePad'", SignaturePad.class);
        target.tvAccountNext = Utils.findRequiredViewAsType(source, R.id.tvAccountNext, "field 'tvAccountNext'", CustomTextViewRegular.class);
        target.ivOrder = Utils.findRequiredViewAsType(source, R.id.ivOrder, "field 'ivOrder'", ImageView.class);
        target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tvOrderTitle, "field 'tvOrderTitle'", CustomTextViewMedium.class);
        target.tvOrderQty = Utils.findRequiredViewAsType(source, R.id.tvOrderQty, "field 'tvOrderQty'", CustomTextViewLight.class);
        target.tvOrderNoOfItem = Utils.findRequiredViewAsType(source, R.id.tvOrderNoOfItem, "field 'tvOrderNoOfItem'", CustomTextViewLight.class);
        target.tvPaymentMode = Utils.findRequiredViewAsType(source, R.id.tvPaymentMode, "field 'tvPaymentMode'", CustomTextViewLight.class);
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tvOrderPrice, "field 'tvOrderPrice'", CustomTextViewMedium.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tvOrderId, "field 'tvOrderId'", CustomTextViewLight.class);
        target.rlOrder = Utils.findRequiredViewAsType(source, R.id.rl_order, "field 'rlOrder'", RelativeLayout.class);
        target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tvOrderDate, "field 'tvOrderDate'", CustomTextViewLight.class);
        target.etCompleteReferenceNumber = Utils.findRequiredViewAsType(source, R.id.etCompleteReferenceNumber, "field 'etCompleteReferenceNumber'", MaterialEditText.class);
        // The submit button is bound to the activity's generic onViewClicked handler.
        view = Utils.findRequiredView(source, R.id.btCompleteOrderSubmit, "field 'btCompleteOrderSubmit' and method 'onViewClicked'");
        target.btCompleteOrderSubmit = Utils.castView(view, R.id.btCompleteOrderSubmit, "field 'btCompleteOrderSubmit'", CustomButtonMedium.class);
        btCompleteOrderSubmitListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvOrderDetailsTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvOrderDetailsTotalPrice, "field 'tvOrderDetailsTotalPrice'", CustomTextViewMedium.class);
        // Whatever the field name suggests, the layout element must be a CustomButtonRegular for
        // this cast to pass.
        view = Utils.findRequiredView(source, R.id.tvCompleteOrderSendCode, "field 'tvCompleteOrderSendCode' and method 'onTvCompleteOrderSendCodeClicked'");
        target.tvCompleteOrderSendCode = Utils.castView(view, R.id.tvCompleteOrderSendCode, "field 'tvCompleteOrderSendCode'", CustomButtonRegular.class);
        tvCompleteOrderSendCodeListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvCompleteOrderSendCodeClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCompleteOrderClear, "field 'ivCompleteOrderClear' and method 'onIvCompleteOrderClearClicked'");
        target.ivCompleteOrderClear = Utils.castView(view, R.id.ivCompleteOrderClear, "field 'ivCompleteOrderClear'", ImageView.class);
        ivCompleteOrderClearListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvCompleteOrderClearClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local before the field is nulled, so the clearing below still
        // has the activity while this binding already counts as unbound.
        CompleteOrderActivity target = this.target;
        // A second unbind fails here, before it would reach the listener views that the first call
        // already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the activity's view references lets the views be collected even if the activity
        // object itself lives on.
        target.ivQrCode = null;
        target.llScan = null;
        target.tvToolbarTitle = null;
        target.toolbar = null;
        target.signaturePad = null;
        target.tvAccountNext = null;
        target.ivOrder = null;
        target.tvOrderTitle = null;
        target.tvOrderQty = null;
        target.tvOrderNoOfItem = null;
        target.tvPaymentMode = null;
        target.tvOrderPrice = null;
        target.tvOrderId = null;
        target.rlOrder = null;
        target.tvOrderDate = null;
        target.etCompleteReferenceNumber = null;
        target.btCompleteOrderSubmit = null;
        target.tvOrderDetailsTotalPrice = null;
        target.tvCompleteOrderSendCode = null;
        target.ivCompleteOrderClear = null;

        // Each anonymous listener holds the final target, so removing it breaks the path from the
        // view back to the activity.
        ivQrCodeListenerView.setOnClickListener(null);
        ivQrCodeListenerView = null;
        btCompleteOrderSubmitListenerView.setOnClickListener(null);
        btCompleteOrderSubmitListenerView = null;
        tvCompleteOrderSendCodeListenerView.setOnClickListener(null);
        tvCompleteOrderSendCodeListenerView = null;
        ivCompleteOrderClearListenerView.setOnClickListener(null);
        ivCompleteOrderClearListenerView = null;
    }
}
