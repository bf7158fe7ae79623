/*
 * Connects OrdersFragment's annotated fields to views in its inflated layout and sends sort-icon
 * taps to onViewClicked. The constructor looks up each required view by id and fails if it is
 * missing or has the wrong type. unbind reverses every assignment and removes the listener, and it
 * may run only once per binding.
 */
package com.app.figeitdelivery.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.figeitdelivery.R;
import com.app.figeitdelivery.widget.CustomTextViewRegular;

public class OrdersFragment_ViewBinding implements Unbinder {
  private OrdersFragment target;

  /**
   * Kept so unbind can detach the click listener from the exact view it was set on.
   */
  private View ivOrderSortingListenerView;

  @UiThread
  public OrdersFragment_ViewBinding(final OrdersFragment target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", CustomTextViewRegular.class);
    // One lookup serves both the ivOrderSorting field and the click handler, which is why the
    // error text names both.
    view = Utils.findRequiredView(source, R.id.ivOrderSorting, "field 'ivOrderSorting' and method 'onViewClicked'");
    target.ivOrderSorting = Utils.castView(view, R.id.ivOrderSorting, "field 'ivOrderSorting'", ImageView.class);
    ivOrderSortingListenerView = view;
    // The debouncing listener ignores taps that follow too closely on another, so a double tap
    // opens a single popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPagerOrders = Utils.findRequiredViewAsType(source, R.id.viewPagerOrders, "field 'viewPagerOrders'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdersFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.ivOrderSorting = null;
    target.toolbar = null;
    target.viewPagerOrders = null;
    target.tabLayout = null;

    // Removing the listener stops the view from holding a reference back to the fragment.
    ivOrderSortingListenerView.setOnClickListener(null);
    ivOrderSortingListenerView = null;
  }
}
