/*
 * Connects NotificationFragment's view fields to the views with matching ids inside the given
 * root, and routes clicks on the clear label to onViewClicked; unbind undoes both.
 */
package com.app.figeitdelivery.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.figeitdelivery.R;
import com.app.figeitdelivery.widget.CustomTextViewMedium;
import com.app.figeitdelivery.widget.CustomTextViewRegular;

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  private View tvNotificationClearListenerView;

  @UiThread
  public NotificationFragment_ViewBinding(final NotificationFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from source or the view has another type, and the
    // quoted description goes into that error message.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", CustomTextViewRegular.class);
    view = Utils.findRequiredView(source, R.id.tvNotificationClear, "field 'tvNotificationClear' and method 'onViewClicked'");
    target.tvNotificationClear = Utils.castView(view, R.id.tvNotificationClear, "field 'tvNotificationClear'", CustomTextViewRegular.class);
    // The view is kept so that unbind can later remove its listener.
    tvNotificationClearListenerView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvNotification = Utils.findRequiredViewAsType(source, R.id.rvNotification, "field 'rvNotification'", RecyclerView.class);
    target.tvNotificationNoData = Utils.findRequiredViewAsType(source, R.id.tvNotificationNoData, "field 'tvNotificationNoData'", CustomTextViewMedium.class);
    target.swipeLayoutNotification = Utils.findRequiredViewAsType(source, R.id.swipeLayoutNotification, "field 'swipeLayoutNotification'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationFragment target = this.target;
    // Clearing target first makes unbind a one-time call; a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding its old views, so the fragment's code
    // reads null for each of them afterwards.
    target.tvToolbarTitle = null;
    target.tvNotificationClear = null;
    target.toolbar = null;
    target.rvNotification = null;
    target.tvNotificationNoData = null;
    target.swipeLayoutNotification = null;

    tvNotificationClearListenerView.setOnClickListener(null);
    tvNotificationClearListenerView = null;
  }
}
