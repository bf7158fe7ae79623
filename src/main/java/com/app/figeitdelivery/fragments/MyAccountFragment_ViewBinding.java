/*
 * Connects MyAccountFragment's fields to views found by id in the inflated layout and sends clicks
 * on the Next view to onTvAccountNextClicked. unbind reverses both steps and may run only once.
 */
package com.app.figeitdelivery.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.figeitdelivery.R;
import com.app.figeitdelivery.widget.CustomTextViewRegular;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class MyAccountFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private MyAccountFragment target;

  /**
   * Kept apart from the fragment field so unbind can still remove the listener after nulling that
   * field.
   */
  private View tvAccountNextListenerView;

  @UiThread
  public MyAccountFragment_ViewBinding(final MyAccountFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type, and the message names the field.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ScrollingPagerIndicator.class);
    target.viewPagerProfile = Utils.findRequiredViewAsType(source, R.id.viewPagerProfile, "field 'viewPagerProfile'", ViewPager.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", CustomTextViewRegular.class);
    // One lookup serves both the field and the click method, so the error text names both.
    view = Utils.findRequiredView(source, R.id.tvAccountNext, "field 'tvAccountNext' and method 'onTvAccountNextClicked'");
    target.tvAccountNext = Utils.castView(view, R.id.tvAccountNext, "field 'tvAccountNext'", CustomTextViewRegular.class);
    tvAccountNextListenerView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap advances one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvAccountNextClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.viewPagerProfile = null;
    target.tvToolbarTitle = null;
    target.tvAccountNext = null;
    target.toolbar = null;

    tvAccountNextListenerView.setOnClickListener(null);
    tvAccountNextListenerView = null;
  }
}
