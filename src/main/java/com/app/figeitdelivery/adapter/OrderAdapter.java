/*
 * Shows a list of orders in a RecyclerView, one row per OrderRes.OrderList entry, and turns each
 * entry's fields into display text such as the status label, price and delivery window.
 * onCreateViewHolder creates the rows, and the holder gets its views through ButterKnife.
 * onBindViewHolder fills them and attaches two click handlers: a row click reports the position to
 * the ItemPositionListener given at construction, and the navigate label opens a maps route to the
 * order's destination. The adapter holds the list passed in by reference, not a copy.
 */
package com.app.figeitdelivery.adapter;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.figeitdelivery.R;
import com.app.figeitdelivery.model.OrderRes;
import com.app.figeitdelivery.utils.Utils;
import com.app.figeitdelivery.widget.CustomTextViewLight;
import com.app.figeitdelivery.widget.CustomTextViewMedium;
import com.app.figeitdelivery.widget.CustomTextViewRegular;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.MyViewHolder> {

    List<OrderRes.OrderList> dataSet;
    Context mContext;
    ItemPositionListener itemPositionListener;

    /**
     * All three arguments are stored as given. mContext is later used for colours, strings, toasts
     * and starting the maps activity.
     */
    public OrderAdapter(List<OrderRes.OrderList> dataSet, Context mContext, ItemPositionListener itemPositionListener) {
        this.dataSet = dataSet;
        this.mContext = mContext;
        this.itemPositionListener = itemPositionListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself. parent is
        // passed only so the layout's params resolve against it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_layout, parent, false);

        return new MyViewHolder(view);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // Any exception in here, such as a null field, stops filling the remaining views of this
        // row and is only printed. Because holders are recycled, the views not reached keep the
        // text of the row they showed before.
        try {
            holder.tvOrderTitle.setText(dataSet.get(position).getProductName());
            // Quantity and attribute name are joined with no separator, so a quantity of 2 and an
            // attribute name of kg show as 2kg.
            holder.tvOrderQty.setText(dataSet.get(position).getProductQuantity() + dataSet.get(position).getAttributeName());
            holder.tvOrderNoOfItem.setText(String.valueOf(dataSet.get(position).getNoOfProduct()));
            holder.tvOrderPrice.setText("Rs. " + dataSet.get(position).getProductAmount());

            // With a date, the row reads as the formatted date, the localized and string, then the
            // from time, to, and the to time. An empty date shows --.
            if (!dataSet.get(position).getEstimatedDate().equalsIgnoreCase("") && !TextUtils.isEmpty(dataSet.get(position).getEstimatedDate()))
                holder.tvOrderDate.setText(Utils.getFormattedMonthDate(dataSet.get(position).getEstimatedDate())
                        + " " + mContext.getResources().getString(R.string.and) + " " + dataSet.get(position).getEstimatedTimeFrom() + " to " + dataSet.get(position).getEstimatedTimeTo());
            else
                holder.tvOrderDate.setText("--");

            // Known status values map to fixed labels and colours, with in_progress shown as New.
            // The later branches set only the text and leave the background as the holder last had
            // it.
            if (dataSet.get(position).getStatus().equalsIgnoreCase("in_progress")) {
                holder.tvOrderStatus.setText("New");
                holder.tvOrderStatus.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            } else if (dataSet.get(position).getStatus().equalsIgnoreCase("picked")) {
                holder.tvOrderStatus.setText("Picked");
                holder.tvOrderStatus.setBackgroundColor(ContextCompat.getColor(mContext, R.color.apple_green));
            } else if (dataSet.get(position).getStatus().equalsIgnoreCase("completed")) {
                holder.tvOrderStatus.setText("Completed");
                holder.tvOrderStatus.setBackgroundColor(ContextCompat.getColor(mContext, R.color.apple_green));
            } else if (!dataSet.get(position).getStatus().equalsIgnoreCase("")) {
                String status = dataSet.get(position).getStatus();
                // Upper-cases the first character and keeps the rest as is, so cancelled becomes
                // Cancelled. The empty check above keeps charAt(0) from failing.
                status = status.toUpperCase().charAt(0) + status.substring(1, status.length());
                holder.tvOrderStatus.setText(status);
            } else {
                holder.tvOrderStatus.setText("-");

            }

            holder.tvOrderId.setText(dataSet.get(position).getOrderNo());
            // The listener captures position as it was at bind time, so onItemClick receives the
            // index this row had when it was bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemPositionListener.onItemClick(position);
                }
            });
            Log.e("OrderAdapter  ", "IMAGE " + dataSet.get(position).getProductImage());
            // Picks a destination from the stored coordinates or the geocoded address, then asks
            // for a maps route. An exception anywhere in here is only printed.
            holder.tvNavigate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A missing destination skips to the error toast at the end of this block.
                        if (dataSet.get(position).getDestinationLocation() != null) {
                            // Without stored coordinates, geocode the shipping address instead
                            Double latitude = 0.0, longitude = 0.0;
                            // If geocoding returns null, the place is unknown and no route opens.
                            if (dataSet.get(position).getDestinationLocation().getShippingLatitude()
                                    .equalsIgnoreCase("")) {
                                LatLng latLng = Utils.getLocationFromAddress(mContext, dataSet.get(position).getDestinationLocation().getAddress());
                                if (latLng != null) {

                                    latitude = latLng.latitude;
                                    longitude = latLng.longitude;

                                } else {
                                    Utils.showErrorToast(mContext, "Address not available to locate on map");
                                    return;
                                }

                            } else {
                                // Both strings go through parseDouble. A value it cannot parse
                                // throws NumberFormatException, which the outer catch only prints,
                                // so no map opens.
                                latitude = Double.parseDouble(dataSet.get(position).getDestinationLocation()
                                        .getShippingLatitude());
                                longitude = Double.parseDouble(dataSet.get(position).getDestinationLocation()
                                        .getShippingLongitude());
                            }

                            // Locale.ENGLISH keeps a dot as the decimal separator, so 12.5 formats
                            // as "12.500000". A comma here would break the "lat,lng" pair in
                            // daddr. The address is encoded, so a '#', '&' or '?' in it stays in
                            // the label.
                            String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?" + "daddr=%f,%f (%s)", latitude, longitude, Uri.encode(dataSet.get(position).getDestinationLocation().getAddress()));
                            // The intent is first limited to the Google Maps app, so the route
                            // opens there when that app is installed.
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                    Uri.parse(uri));
                            intent.setPackage("com.google.android.apps.maps");

                            Log.e("OrderAdapter ", " tvNavigate onClick: " + uri);
                            try {
                                mContext.startActivity(intent);

                            } catch (ActivityNotFoundException ex) {
                                // Without that app, the same URI is sent unrestricted so any
                                // installed handler, such as a browser, may open it. If none
                                // exists, the user gets a toast instead.
                                try {
                                    Intent unrestrictedIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                                    mContext.startActivity(unrestrictedIntent);

                                } catch (ActivityNotFoundException innerEx) {
                                    Toast.makeText(mContext, "Please install a maps application", Toast.LENGTH_LONG).show();

                                }
                            }

                        } else {
                            Utils.showErrorToast(mContext, "Address not available to locate on map");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the current size of the list given to the constructor.
        return dataSet.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvOrderStatus)
        CustomTextViewRegular tvOrderStatus;
        @BindView(R.id.ivOrder)
        ImageView ivOrder;
        @BindView(R.id.tvOrderTitle)
        CustomTextViewMedium tvOrderTitle;
        @BindView(R.id.tvOrderQty)
        CustomTextViewLight tvOrderQty;
        @BindView(R.id.tvOrderNoOfItem)
        CustomTextViewLight tvOrderNoOfItem;
        @BindView(R.id.tvOrderPrice)
        CustomTextViewMedium tvOrderPrice;
        @BindView(R.id.tvOrderId)
        CustomTextViewLight tvOrderId;
        @BindView(R.id.rl_order)
        RelativeLayout rlOrder;
        @BindView(R.id.tvOrderDate)
        CustomTextViewLight tvOrderDate;
        @BindView(R.id.tvNavigate)
        CustomTextViewRegular tvNavigate;

        public MyViewHolder(View view) {
            super(view);
            // Fills every @BindView field from view, so the holder is ready for onBindViewHolder
            // as soon as onCreateViewHolder returns it.
            ButterKnife.bind(this, view);
        }
    }
}
