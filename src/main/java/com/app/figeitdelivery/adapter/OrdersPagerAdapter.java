/*
 * Supplies the two order tabs of a ViewPager: pending orders at position 0 and order history at
 * position 1. Each fragment is created with the filter string passed to the constructor.
 */
package com.app.figeitdelivery.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.app.figeitdelivery.fragments.OrderHistoryFragment;
import com.app.figeitdelivery.fragments.PendingOrdersFragment;

public class OrdersPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Starts at 0, so the pager shows no pages until setCount is called. setCount does not call
     * notifyDataSetChanged itself.
     */
    private int mTabCount = 0;
    private String pendingFilter;
    private String historyFilter;

    public OrdersPagerAdapter(FragmentManager fm, String pendingFilter, String historyFilter) {
        super(fm);
        this.pendingFilter = pendingFilter;
        this.historyFilter = historyFilter;
        Log.e("OrdersPagerAdapter ", " pendingFilter " + pendingFilter);
        Log.e("OrdersPagerAdapter ", " historyFilter " + historyFilter);
    }

    @Override
    public int getCount() {
        return mTabCount;
    }

    public void setCount(int mTabCount) {
        this.mTabCount = mTabCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return PendingOrdersFragment.newInstance(0, pendingFilter);
            case 1:
                return OrderHistoryFragment.newInstance(0, historyFilter);
            // Any position past 1 falls back to another pending-orders page.
            default:
                return PendingOrdersFragment.newInstance(0, pendingFilter);
        }
    }
}
