/*
 * Binds and releases the view fields of OrderAdapter.MyViewHolder. The constructor looks up each
 * required view in the row layout by id and stores it, typed, on the holder, and unbind() nulls
 * the same ten fields. The id R.id.rl_order feeds the field rlOrder, so renaming either side must
 * keep this mapping in step.
 */
package com.app.figeitdelivery.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.figeitdelivery.R;
import com.app.figeitdelivery.widget.CustomTextViewLight;
import com.app.figeitdelivery.widget.CustomTextViewMedium;
import com.app.figeitdelivery.widget.CustomTextViewRegular;

public class OrderAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private OrderAdapter.MyViewHolder target;

  /**
   * Each lookup throws, naming the field, if the id is absent from source or the view has another
   * type, so the row layout must contain all ten views with these types.
   */
  @UiThread
  public OrderAdapter$MyViewHolder_ViewBinding(OrderAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", CustomTextViewRegular.class);
    target.ivOrder = Utils.findRequiredViewAsType(source, R.id.ivOrder, "field 'ivOrder'", ImageView.class);
    target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tvOrderTitle, "field 'tvOrderTitle'", CustomTextViewMedium.class);
    target.tvOrderQty = Utils.findRequiredViewAsType(source, R.id.tvOrderQty, "field 'tvOrderQty'", CustomTextViewLight.class);
    target.tvOrderNoOfItem = Utils.findRequiredViewAsType(source, R.id.tvOrderNoOfItem, "field 'tvOrderNoOfItem'", CustomTextViewLight.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tvOrderPrice, "field 'tvOrderPrice'", CustomTextViewMedium.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tvOrderId, "field 'tvOrderId'", CustomTextViewLight.class);
    target.rlOrder = Utils.findRequiredViewAsType(source, R.id.rl_order, "field 'rlOrder'", RelativeLayout.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tvOrderDate, "field 'tvOrderDate'", CustomTextViewLight.class);
    target.tvNavigate = Utils.findRequiredViewAsType(source, R.id.tvNavigate, "field 'tvNavigate'", CustomTextViewRegular.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAdapter.MyViewHolder target = this.target;
    // A second unbind() finds target already cleared and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's view fields are null, so any binding code run on the holder
    // afterwards would hit a NullPointerException.
    target.tvOrderStatus = null;
    target.ivOrder = null;
    target.tvOrderTitle = null;
    target.tvOrderQty = null;
    target.tvOrderNoOfItem = null;
    target.tvOrderPrice = null;
    target.tvOrderId = null;
    target.rlOrder = null;
    target.tvOrderDate = null;
    target.tvNavigate = null;
  }
}
