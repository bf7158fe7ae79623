/*
 * Wires the order details screen's views into its activity and routes six tap handlers to it. The
 * constructor looks up each view by id inside the given root, casts it to the field's type and
 * assigns it to the activity field. For each of the six clickable views, it also keeps the view in
 * a private field and attaches a debouncing click listener that calls the matching activity
 * method. unbind first detaches the activity, then nulls every view field, then removes the
 * listeners through the kept views; it may run only once per binding.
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
import com.app.figeitdelivery.widget.CustomMaterialSpinner;
import com.app.figeitdelivery.widget.CustomTextViewLight;
import com.app.figeitdelivery.widget.CustomTextViewMedium;
import com.app.figeitdelivery.widget.CustomTextViewRegular;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private OrderDetailsActivity target;

  /**
   * Kept only so unbind can remove the listener after the activity's btOrderDelay field has been
   * nulled; the other five ListenerView fields serve the same purpose for their views.
   */
  private View btOrderDelayListenerView;

  private View btCompleteOrderListenerView;

  private View tvOrderDetailsBuyerNumberListenerView;

  private View tvOrderDetailsSourceNumberListenerView;

  private View tvNavigateListenerView;

  private View tvNavigateDropListenerView;

  /**
   * Binds against the window's decor view, so setContentView must already have run or every
   * required lookup fails.
   */
  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, holding the uncast view through the lookup, the cast, the
    // listener registration and the saving for unbind.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent from source or the view has another type, so a layout that drops or retypes a view
    // fails here at bind time instead of leaving a null field.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", CustomTextViewRegular.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.spOrderStatus = Utils.findRequiredViewAsType(source, R.id.spOrderStatus, "field 'spOrderStatus'", CustomMaterialSpinner.class);
    // Clickable views take two steps: findRequiredView returns the plain View, with a message that
    // also names the click method, then castView checks the type for the field.
    view = Utils.findRequiredView(source, R.id.btOrderDelay, "field 'btOrderDelay' and method 'onBtOrderDelayClicked'");
    target.btOrderDelay = Utils.castView(view, R.id.btOrderDelay, "field 'btOrderDelay'", CustomButtonMedium.class);
    btOrderDelayListenerView = view;
    // DebouncingOnClickListener ignores taps on any debounced view until the main thread's next
    // pass, so a quick double tap reaches onBtOrderDelayClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtOrderDelayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btCompleteOrder, "field 'btCompleteOrder' and method 'onBtCompleteOrderClicked'");
    target.btCompleteOrder = Utils.castView(view, R.id.btCompleteOrder, "field 'btCompleteOrder'", CustomButtonMedium.class);
    btCompleteOrderListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtCompleteOrderClicked();
      }
    });
    target.tvOrderDetailsStatusText = Utils.findRequiredViewAsType(source, R.id.tvOrderDetailsStatusText, "field 'tvOrderDetailsStatusText'", CustomTextViewRegular.class);
    target.llOrderDetailsChangeStatus = Utils.findRequiredViewAsType(source, R.id.ll_order_details_change_status, "field 'llOrderDetailsChangeStatus'", LinearLayout.class);
    target.tvOrderDetailsStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderDetailsStatus, "field 'tvOrderDetailsStatus'", CustomTextViewRegular.class);
    target.ivOrder = Utils.findRequiredViewAsType(source, R.id.ivOrder, "field 'ivOrder'", ImageView.class);
    target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tvOrderTitle, "field 'tvOrderTitle'", CustomTextViewMedium.class);
    target.tvOrderQty = Utils.findRequiredViewAsType(source, R.id.tvOrderQty, "field 'tvOrderQty'", CustomTextViewLight.class);
    target.tvOrderNoOfItem = Utils.findRequiredViewAsType(source, R.id.tvOrderNoOfItem, "field 'tvOrderNoOfItem'", CustomTextViewLight.class);
    target.tvPaymentMode = Utils.findRequiredViewAsType(source, R.id.tvPaymentMode, "field 'tvPaymentMode'", CustomTextViewLight.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tvOrderPrice, "field 'tvOrderPrice'", CustomTextViewMedium.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tvOrderId, "field 'tvOrderId'", CustomTextViewLight.class);
    target.rlOrder = Utils.findRequiredViewAsType(source, R.id.rl_order, "field 'rlOrder'", RelativeLayout.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tvOrderDate, "field 'tvOrderDate'", CustomTextViewLight.class);
    target.tvOrderDetailsBuyerName = Utils.findRequiredViewAsType(source, R.id.tvOrderDetailsBuyerName, "field 'tvOrderDetailsBuyerName'", CustomTextViewMedium.class);
    // Taps on the buyer number go to onTvOrderDetailsBuyerNumberClicked; the source number below
    // is bound the same way to its own handler.
    view = Utils.findRequiredView(source, R.id.tvOrderDetailsBuyerNumber, "field 'tvOrderDetailsBuyerNumber' and method 'onTvOrderDetailsBuyerNumberClicked'");
    target.tvOrderDetailsBuyerNumber = Utils.castView(view, R.id.tvOrderDetailsBuyerNumber, "field 'tvOrderDetailsBuyerNumber'", CustomTextViewMedium.class);
    tvOrderDetailsBuyerNumberListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvOrderDetailsBuyerNumberClicked();
      }
    });
    target.tvOrderDetailsBuyerAddress = Utils.findRequiredViewAsType(source, R.id.tvOrderDetailsBuyerAddress, "field 'tvOrderDetailsBuyerAddress'", CustomTextViewMedium.class);
    target.tvOrderDetailsSourceName = Utils.findRequiredViewAsType(source, R.id.tvOrderDetailsSourceName, "field 'tvOrderDetailsSourceName'", CustomTextViewMedium.class);
    view = Utils.findRequiredView(source, R.id.tvOrderDetailsSourceNumber, "field 'tvOrderDetailsSourceNumber' and method 'onTvOrderDetailsSourceNumberClicked'");
    target.tvOrderDetailsSourceNumber = Utils.castView(view, R.id.tvOrderDetailsSourceNumber, "field 'tvOrderDetailsSourceNumber'", CustomTextViewMedium.class);
    tvOrderDetailsSourceNumberListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvOrderDetailsSourceNumberClicked();
      }
    });
    target.tvOrderDetailsSourceAddress = Utils.findRequiredViewAsType(source, R.id.tvOrderDetailsSourceAddress, "field 'tvOrderDetailsSourceAddress'", CustomTextViewMedium.class);
    target.tvOrderDetailsTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvOrderDetailsTotalPrice, "field 'tvOrderDetailsTotalPrice'", CustomTextViewMedium.class);
    // tvNavigate and tvNavigateDrop each get a separate handler, onTvNavigateClicked and
    // onTvNavigateDropClicked.
    view = Utils.findRequiredView(source, R.id.tvNavigate, "field 'tvNavigate' and method 'onTvNavigateClicked'");
    target.tvNavigate = Utils.castView(view, R.id.tvNavigate, "field 'tvNavigate'", CustomTextViewRegular.class);
    tvNavigateListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvNavigateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNavigateDrop, "field 'tvNavigateDrop' and method 'onTvNavigateDropClicked'");
    target.tvNavigateDrop = Utils.castView(view, R.id.tvNavigateDrop, "field 'tvNavigateDrop'", CustomTextViewRegular.class);
    tvNavigateDropListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvNavigateDropClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled at once while the remaining steps still reach
    // the activity.
    OrderDetailsActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the view tree be freed while the activity object lives on, and
    // any later use of these fields raises NullPointerException.
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.spOrderStatus = null;
    target.btOrderDelay = null;
    target.btCompleteOrder = null;
    target.tvOrderDetailsStatusText = null;
    target.llOrderDetailsChangeStatus = null;
    target.tvOrderDetailsStatus = null;
    target.ivOrder = null;
    target.tvOrderTitle = null;
    target.tvOrderQty = null;
    target.tvOrderNoOfItem = null;
    target.tvPaymentMode = null;
    target.tvOrderPrice = null;
    target.tvOrderId = null;
    target.rlOrder = null;
    target.tvOrderDate = null;
    target.tvOrderDetailsBuyerName = null;
    target.tvOrderDetailsBuyerNumber = null;
    target.tvOrderDetailsBuyerAddress = null;
    target.tvOrderDetailsSourceName = null;
    target.tvOrderDetailsSourceNumber = null;
    target.tvOrderDetailsSourceAddress = null;
    target.tvOrderDetailsTotalPrice = null;
    target.tvNavigate = null;
    target.tvNavigateDrop = null;

    // Listeners are removed through the kept views because the activity fields are already null;
    // each listener holds the activity, so leaving it set would keep the activity reachable from
    // the views.
    btOrderDelayListenerView.setOnClickListener(null);
    btOrderDelayListenerView = null;
    btCompleteOrderListenerView.setOnClickListener(null);
    btCompleteOrderListenerView = null;
    tvOrderDetailsBuyerNumberListenerView.setOnClickListener(null);
    tvOrderDetailsBuyerNumberListenerView = null;
    tvOrderDetailsSourceNumberListenerView.setOnClickListener(null);
    tvOrderDetailsSourceNumberListenerView = null;
    tvNavigateListenerView.setOnClickListener(null);
    tvNavigateListenerView = null;
    tvNavigateDropListenerView.setOnClickListener(null);
    tvNavigateDropListenerView = null;
  }
}
