/*
 * Displays the logged-in user's address, team, shift and delivery-person details, read from the
 * app's stored preferences, in text fields. onCreateView inflates the layout, binds the views,
 * resolves the application object and then fills the fields once; onDestroyView releases the
 * bindings. Each filled field shows the stored value, or "--" when that value is null or empty.
 */
package com.app.figeitdelivery.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.figeitdelivery.FigeitDeliveryApp;
import com.app.figeitdelivery.R;
import com.app.figeitdelivery.utils.ConnectionDetector;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.Objects;

public class ContactInfoFragment extends Fragment {

    /**
     * Holds the binding returned by ButterKnife.bind so onDestroyView can clear the view fields
     * once the view hierarchy is gone.
     */
    Unbinder unbinder;
    FigeitDeliveryApp figeitDeliveryApp;
    Context mContext;
    ConnectionDetector cd;
    @BindView(R.id.etAddressLine1)
    MaterialEditText etAddressLine1;
    @BindView(R.id.etAddressLine2)
    MaterialEditText etAddressLine2;
    @BindView(R.id.etContactAreaTeam)
    MaterialEditText etContactAreaTeam;
    @BindView(R.id.etContactTeamType)
    MaterialEditText etContactTeamType;
    @BindView(R.id.etContactShift)
    MaterialEditText etContactShift;
    @BindView(R.id.etContactBoyType)
    MaterialEditText etContactBoyType;
    ArrayList<String> itemCity = new ArrayList<>();

    public ContactInfoFragment() {
        // Required empty public constructor
    }

    public static ContactInfoFragment newInstance() {
        ContactInfoFragment fragment = new ContactInfoFragment();
        // An empty Bundle is attached; the fragment reads no arguments from it.
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_info, container, false);
        // Binding has to come before setContactInfo, because the MaterialEditText fields stay null
        // until it runs.
        unbinder = ButterKnife.bind(this, view);

        mContext = getActivity();
        // requireNonNull throws if the fragment is not attached to an activity, and the cast fails
        // with ClassCastException unless the application object is a FigeitDeliveryApp.
        figeitDeliveryApp = (FigeitDeliveryApp) Objects.requireNonNull(getActivity()).getApplicationContext();
        cd = new ConnectionDetector(mContext);
        setContactInfo();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind on the same binding throws IllegalStateException, so this must run once
        // per onCreateView.
        unbinder.unbind();

    }


    private void setContactInfo() {

        // Each block follows the same rule: a non-null, non-empty preference value is shown as is,
        // anything else becomes "--".
        if (figeitDeliveryApp.getPreferences().getLoggedInUser().getAddress() != null
                && !figeitDeliveryApp.getPreferences().getLoggedInUser().getAddress().equalsIgnoreCase("")) {
            etAddressLine1.setText(figeitDeliveryApp.getPreferences().getLoggedInUser().getAddress());
        } else {
            etAddressLine1.setText("--");
        }

        if (figeitDeliveryApp.getPreferences().getLoggedInUser().getShipmentBoyOrdersType() != null
                && !figeitDeliveryApp.getPreferences().getLoggedInUser().getShipmentBoyOrdersType().equalsIgnoreCase("")) {

            // etContactAreaTeam takes its text from getShipmentBoyOrdersType.
            etContactAreaTeam.setText(
                    figeitDeliveryApp.getPreferences().getLoggedInUser().getShipmentBoyOrdersType());
        } else {
            etContactAreaTeam.setText("--");
        }
        if (figeitDeliveryApp.getPreferences().getLoggedInUser().getShipmentTeamType() != null
                && !figeitDeliveryApp.getPreferences().getLoggedInUser().getShipmentTeamType().equalsIgnoreCase("")) {

            etContactTeamType.setText(
                    figeitDeliveryApp.getPreferences().getLoggedInUser().getShipmentTeamType());
        } else {
            etContactTeamType.setText("--");
        }

        if (figeitDeliveryApp.getPreferences().getLoggedInUser().getShiftStartTime() != null
                && !figeitDeliveryApp.getPreferences().getLoggedInUser().getShiftStartTime().equalsIgnoreCase("")) {

            // Only the start time decides between the range and "--"; with a start of 09:00 and an
            // end of 18:00 the field reads "09:00 to 18:00".
            etContactShift.setText(
                    figeitDeliveryApp.getPreferences().getLoggedInUser().getShiftStartTime() +" to "+
                            figeitDeliveryApp.getPreferences().getLoggedInUser().getShiftEndTime());
        } else {
            etContactShift.setText("--");
        }

        if (figeitDeliveryApp.getPreferences().getLoggedInUser().getShipmentBoyType() != null
                && !figeitDeliveryApp.getPreferences().getLoggedInUser().getShipmentBoyType().equalsIgnoreCase("")) {

            etContactBoyType.setText(
                    figeitDeliveryApp.getPreferences().getLoggedInUser().getShipmentBoyType());
        } else {
            etContactBoyType.setText("--");
        }




    }

}
