package com.app.figeitdelivery.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.app.figeitdelivery.R;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Shared helpers: toasts, input checks, date formats, geocoding and popup sizing.
 */
public class Utils {

    public static final String UNPROPER_RESPONSE = "Something went wrong, please try again";
    public static final String NO_INTERNET_TITLE = "No internet connection";

    private static final String SERVER_DATE = "yyyy-MM-dd";

    public static void showSuccessToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showErrorToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showOtherToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A failed request: a network failure means the server could not be reached, anything else
     * is an answer the app cannot use.
     */
    public static void ShowError(Throwable e, Context context) {
        showErrorToast(context, e instanceof IOException ? context.getString(R.string.server_busy) : UNPROPER_RESPONSE);
    }

    /**
     * A mobile number is ten digits.
     */
    public static boolean isAcceptableMobile(String mobile) {
        return mobile.matches("[0-9]{10}");
    }

    /**
     * "2026-12-17" becomes "Dec 17"; text that is no such date stays as it is.
     */
    public static String getFormattedMonthDate(String date) {
        return format(date, "MMM dd");
    }

    /**
     * "2026-12-17" becomes "17 Dec 2026"; text that is no such date stays as it is.
     */
    public static String getFormattedDate(String date) {
        return format(date, "dd MMM yyyy");
    }

    private static String format(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH)
                    .format(new SimpleDateFormat(SERVER_DATE, Locale.ENGLISH).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * The first place the geocoder finds for the address, or null when it finds none.
     */
    public static LatLng getLocationFromAddress(Context context, String strAddress) {
        try {
            List<Address> addresses = new Geocoder(context).getFromLocationName(strAddress, 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            return new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
        } catch (IOException e) {
            return null;
        }
    }

    public static String checkNotNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * The width of the widest row of the adapter, so a popup list fits its longest entry.
     */
    public static int measureContentWidth(ListAdapter adapter, Context context) {
        ViewGroup parent = new FrameLayout(context);
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int maxWidth = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View itemView = adapter.getView(i, null, parent);
            itemView.measure(spec, spec);
            maxWidth = Math.max(maxWidth, itemView.getMeasuredWidth());
        }
        return maxWidth;
    }
}
