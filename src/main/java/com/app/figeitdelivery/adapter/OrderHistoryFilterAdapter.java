/*
 * Builds the rows of an order-history filter list, each showing icon text and a name. The row
 * whose name matches the history filter saved in the app's preferences is coloured. The saved
 * filter is read on every getView call, so redrawing the list after the filter changes recolours
 * the rows.
 */
package com.app.figeitdelivery.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.app.figeitdelivery.FigeitDeliveryApp;
import com.app.figeitdelivery.R;
import com.app.figeitdelivery.model.DashBoardItemModel;
import com.app.figeitdelivery.widget.CustomTextViewAwesome;
import com.app.figeitdelivery.widget.CustomTextViewRegular;

import java.util.ArrayList;
import java.util.Objects;

public class OrderHistoryFilterAdapter extends ArrayAdapter<DashBoardItemModel> {

    private Context mContext;
    private ArrayList<DashBoardItemModel> optionList = new ArrayList<>();
    FigeitDeliveryApp figeitDeliveryApp;

    /**
     * Resource id 0 is passed to ArrayAdapter because getView inflates its own layout. The
     * application context must be a FigeitDeliveryApp or the cast fails.
     */
    public OrderHistoryFilterAdapter(@NonNull Context context, @SuppressLint("SupportAnnotationUsage") @LayoutRes ArrayList<DashBoardItemModel> list) {
        super(context, 0, list);
        mContext = context;
        optionList = list;
        figeitDeliveryApp = (FigeitDeliveryApp) Objects.requireNonNull(mContext).getApplicationContext();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A recycled convertView is reused, and its icon, text and colour are all set again below.
        View listItem = convertView;
        if (listItem == null) {
            listItem = LayoutInflater.from(mContext).inflate(R.layout.item_to_do_list_option, parent, false);
        }

        DashBoardItemModel currentOption = optionList.get(position);
        CustomTextViewAwesome fwaIcon = listItem.findViewById(R.id.fwaIcon);
        fwaIcon.setText(currentOption.getFa_icon());

        CustomTextViewRegular myText = listItem.findViewById(R.id.tvToDoText);
        myText.setText(currentOption.getName());

        // Matching ignores case, so a saved filter of completed highlights a row named Completed.
        if (optionList.get(position).getName().equalsIgnoreCase(figeitDeliveryApp.getPreferences().getHistoryFilter()))
            myText.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        else
            myText.setTextColor(ContextCompat.getColor(mContext, R.color.font_black_0));

        return listItem;
    }
}
