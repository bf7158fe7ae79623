/*
 * Connects a NotificationAdapter list row's holder to its item view in the ButterKnife pattern.
 * The constructor finds the avatar, date text, message text and card in the row and assigns them
 * to the holder's fields; unbind clears those fields once. Nothing here sets a listener, so unbind
 * only nulls fields.
 */
package com.app.figeitdelivery.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.figeitdelivery.R;
import com.app.figeitdelivery.widget.CustomTextViewLight;
import com.app.figeitdelivery.widget.CustomTextViewRegular;

import de.hdodenhof.circleimageview.CircleImageView;

public class NotificationAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private NotificationAdapter.MyViewHolder target;

  @UiThread
  public NotificationAdapter$MyViewHolder_ViewBinding(NotificationAdapter.MyViewHolder target,
      View source) {
    // Kept so unbind knows which holder to clear; null afterwards marks the binding as cleared.
    this.target = target;

    // Each lookup throws when the id is missing from the row or the view has another type, naming
    // the field in the message.
    target.ivNotificationUser = Utils.findRequiredViewAsType(source, R.id.ivNotificationUser, "field 'ivNotificationUser'", CircleImageView.class);
    target.tvNotificationDate = Utils.findRequiredViewAsType(source, R.id.tvNotificationDate, "field 'tvNotificationDate'", CustomTextViewLight.class);
    target.tvNotificationMessage = Utils.findRequiredViewAsType(source, R.id.tvNotificationMessage, "field 'tvNotificationMessage'", CustomTextViewRegular.class);
    target.cardNotificationItem = Utils.findRequiredViewAsType(source, R.id.cardNotificationItem, "field 'cardNotificationItem'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationAdapter.MyViewHolder target = this.target;
    // Calling unbind twice throws, since the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row's views.
    target.ivNotificationUser = null;
    target.tvNotificationDate = null;
    target.tvNotificationMessage = null;
    target.cardNotificationItem = null;
  }
}
