/*
 * RecyclerView adapter for the notification list. onCreateViewHolder inflates a row and lets
 * ButterKnife fill the holder's fields; onBindViewHolder writes the item's title, a date line
 * built from its createdAt text, the sender's avatar through Glide and read or unread colors, and
 * wires a row click that reports the position to the given ItemPositionListener. The list is held
 * as the same object the caller passes in, so getItemCount follows its current size. Each bind
 * sets every visual property in both branches, because holders are reused for other items.
 */
package com.app.figeitdelivery.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.figeitdelivery.R;
import com.app.figeitdelivery.model.NotificationRes;
import com.app.figeitdelivery.utils.Utils;
import com.app.figeitdelivery.widget.CustomTextViewLight;
import com.app.figeitdelivery.widget.CustomTextViewRegular;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {
  /**
   * The caller's list itself, not a copy.
   */
  List<NotificationRes.DataList> dataSet;
  Context mContext;
  ItemPositionListener itemPositionListener;

  public NotificationAdapter(List<NotificationRes.DataList> notificationList, Context context, ItemPositionListener itemPositionListener) {
    dataSet = notificationList;
    mContext = context;
    this.itemPositionListener = itemPositionListener;
  }

  @NonNull
  @Override
  public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
    // Inflating with attachToRoot false keeps the parent's layout params while leaving attachment
    // to RecyclerView.
    View view = LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.item_notification_layout, viewGroup, false);

    return new MyViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

    holder.tvNotificationMessage.setText(dataSet.get(position).getTitle());

    // Only an empty createdAt string shows "--".
    if (dataSet.get(position).getCreatedAt().equalsIgnoreCase("") && TextUtils.isEmpty(dataSet.get(position).getCreatedAt())) {
      holder.tvNotificationDate.setText("--");
    } else {

      // createdAt must hold at least three space-separated tokens: date, time and meridian. For
      // "<date> <time> PM" the row reads "On <formatted date> <time> PM"; tokens after the third
      // are ignored.
      String orderDateTimeArr[] = dataSet.get(position).getCreatedAt().split(" ");
      String orderDate = orderDateTimeArr[0];
      String orderTime = orderDateTimeArr[1];
      String orderTimeMeridian = orderDateTimeArr[2];
      orderDate = Utils.getFormattedDate(orderDate);

      holder.tvNotificationDate.setText("On " + orderDate + " " + orderTime + " " + orderTimeMeridian);
    }

    // position is captured at bind time, so the click reports that value even if the item later
    // moves without a rebind.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        itemPositionListener.onItemClick(position);
      }
    });

    Log.e("NotificationAdapter  ", "IMAGE " + dataSet.get(position).getProfileImage());

    // An empty image string shows the bundled default avatar; otherwise Glide loads the URL,
    // showing the same default as placeholder, without animation or transformation.
    if (dataSet.get(position).getProfileImage().equalsIgnoreCase("")) {
      holder.ivNotificationUser.setImageResource(R.drawable.default_user);
    } else {
      Glide.with(mContext).load(dataSet.get(position).getProfileImage())
          .apply(new RequestOptions().placeholder(R.drawable.default_user)
              .dontAnimate().dontTransform())
          .into(holder.ivNotificationUser);
    }

    Log.e("NotificationAdapter  ", "getIsRead " + dataSet.get(position).getIsRead());

    // Only "1" marks a read item with a gray card and lighter text; any other value gets the white
    // card and darker unread text.
    if (dataSet.get(position).getIsRead().equalsIgnoreCase("1")) {
      holder.cardNotificationItem.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.athens_gray));
      holder.tvNotificationDate.setTextColor(ContextCompat.getColor(mContext, R.color.font_black_5));
      holder.tvNotificationMessage.setTextColor(ContextCompat.getColor(mContext, R.color.font_black_4));
    } else {
      holder.cardNotificationItem.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
      holder.tvNotificationDate.setTextColor(ContextCompat.getColor(mContext, R.color.font_black_3));
      holder.tvNotificationMessage.setTextColor(ContextCompat.getColor(mContext, R.color.font_black_0));
    }
  }

  @Override
  public int getItemCount() {
    return dataSet.size();
  }

  /**
   * An inner class, so each holder keeps a reference to its adapter.
   */
  public class MyViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ivNotificationUser)
    CircleImageView ivNotificationUser;
    @BindView(R.id.tvNotificationDate)
    CustomTextViewLight tvNotificationDate;
    @BindView(R.id.tvNotificationMessage)
    CustomTextViewRegular tvNotificationMessage;
    @BindView(R.id.cardNotificationItem)
    CardView cardNotificationItem;

    public MyViewHolder(View itemView) {
      super(itemView);
      // Fills the @BindView fields from this row's views through the generated binding class.
      ButterKnife.bind(this, itemView);
    }
  }
}
