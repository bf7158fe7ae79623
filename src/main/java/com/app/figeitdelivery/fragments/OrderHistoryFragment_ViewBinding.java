/*
 * Connects the fragment's three bound view fields to views in the inflated layout and clears them
 * on unbind. The constructor looks up each view by id and type and fails if one is missing. unbind
 * nulls the fields and may run only once.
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

public class OrderHistoryFragment_ViewBinding implements Unbinder {
  private OrderHistoryFragment target;

  @UiThread
  public OrderHistoryFragment_ViewBinding(OrderHistoryFragment target, View source) {
    this.target = target;

    target.rvOrdersHistory = Utils.findRequiredViewAsType(source, R.id.rvOrdersHistory, "field 'rvOrdersHistory'", RecyclerView.class);
    target.swipeLayoutOrderHistory = Utils.findRequiredViewAsType(source, R.id.swipeLayoutOrderHistory, "field 'swipeLayoutOrderHistory'", SwipeRefreshLayout.class);
    target.tvOrderHistoryNoData = Utils.findRequiredViewAsType(source, R.id.tvOrderHistoryNoData, "field 'tvOrderHistoryNoData'", CustomTextViewMedium.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderHistoryFragment target = this.target;
    // A second call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding no longer keeps the fragment.
    this.target = null;

    target.rvOrdersHistory = null;
    target.swipeLayoutOrderHistory = null;
    target.tvOrderHistoryNoData = null;
  }
}
