/*
 * Wraps one private SharedPreferences file that keeps the driver record and four screen values
 * between launches. Gson turns the driver into JSON on write and parses it back on read. The other
 * four values are plain strings with fixed defaults. Each setter uses apply, which changes the
 * in-memory value at once and queues the disk write in the background.
 */
package com.app.figeitdelivery.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.figeitdelivery.model.LoginRes;
import com.google.gson.Gson;

/**
 * The stored session: the logged-in driver (as JSON) and the screen state kept between
 * activities, each with its default.
 */
public class Preferences {
    private static final String PREF_NAME = "figeit_delivery";
    private static final String LOGGED_IN_USER = "logged_in_user";
    private static final String CURRENT_ITEM_ORDERS = "current_item_orders";
    private static final String CURRENT_ORDER_TYPE = "current_order_type";
    private static final String PENDING_FILTER = "pending_filter";
    private static final String HISTORY_FILTER = "history_filter";

    private SharedPreferences sharedPreferences;

    public Preferences(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when no driver is stored.
     */
    public LoginRes.Data getLoggedInUser() {
        String json = sharedPreferences.getString(LOGGED_IN_USER, null);
        // Makes a new Gson on each call. If the stored JSON no longer matches LoginRes.Data, keys
        // with no matching field are skipped and fields with no key come back null.
        return json == null ? null : new Gson().fromJson(json, LoginRes.Data.class);
    }

    public void setLoggedInUser(LoginRes.Data user) {
        // Passing null stores the JSON text "null" rather than removing the key, and
        // getLoggedInUser then parses that text back to null.
        sharedPreferences.edit().putString(LOGGED_IN_USER, new Gson().toJson(user)).apply();
    }

    /**
     * Clears the whole session, so every value is back at its default.
     */
    public void logOutUser() {
        // apply returns before the disk write finishes, but any read on this SharedPreferences
        // sees the cleared state right away.
        sharedPreferences.edit().clear().apply();
    }

    public String getCurrentItemOrders() {
        // Returns "0" when unset. Both this value and the order type are text, so a caller must
        // parse them before using them as numbers.
        return sharedPreferences.getString(CURRENT_ITEM_ORDERS, "0");
    }

    public void setCurrentItemOrders(String currentItemOrders) {
        sharedPreferences.edit().putString(CURRENT_ITEM_ORDERS, currentItemOrders).apply();
    }

    public String getCurrentOrderType() {
        return sharedPreferences.getString(CURRENT_ORDER_TYPE, "0");
    }

    public void setCurrentOrderType(String currentOrderType) {
        sharedPreferences.edit().putString(CURRENT_ORDER_TYPE, currentOrderType).apply();
    }

    public String getPendingFilter() {
        // Both filters return "all" when unset, including after a logout.
        return sharedPreferences.getString(PENDING_FILTER, "all");
    }

    public void setPendingFilter(String pendingFilter) {
        sharedPreferences.edit().putString(PENDING_FILTER, pendingFilter).apply();
    }

    public String getHistoryFilter() {
        return sharedPreferences.getString(HISTORY_FILTER, "all");
    }

    public void setHistoryFilter(String historyFilter) {
        sharedPreferences.edit().putString(HISTORY_FILTER, historyFilter).apply();
    }
}
