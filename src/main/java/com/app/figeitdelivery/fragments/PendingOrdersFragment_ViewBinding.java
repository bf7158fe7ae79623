/*
 * Connects the fragment's three @BindView fields to views found by id in the inflated layout and
 * clears them again on unbind.
 */
package com.app.figeitdelivery.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.figeitdelivery.R;
import com.app.figeitdelivery.widget.CustomTextViewMedium;

public class PendingOrdersFragment_ViewBinding implements Unbinder {
  private PendingOrdersFragment target;

  @UiThread
  public PendingOrdersFragment_ViewBinding(PendingOrdersFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the expected class, naming the
    // field in its message.
    target.rvPendingOrders = Utils.findRequiredViewAsType(source, R.id.rvPendingOrders, "field 'rvPendingOrders'", RecyclerView.class);
    target.swipeLayoutPendingOrder = Utils.findRequiredViewAsType(source, R.id.swipeLayoutPendingOrder, "field 'swipeLayoutPendingOrder'", SwipeRefreshLayout.class);
    target.tvPendingOrderNoData = Utils.findRequiredViewAsType(source, R.id.tvPendingOrderNoData, "field 'tvPendingOrderNoData'", CustomTextViewMedium.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingOrdersFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPendingOrders = null;
    target.swipeLayoutPendingOrder = null;
    target.tvPendingOrderNoData = null;
  }
}
