/*
 * Shows a driver's orders as a two-page pager (pending orders at index 0, order history at index
 * 1) with a matching tab strip, and lets the sort icon re-filter the visible page. newInstance
 * packs the start page and both filter strings into arguments, which onCreateView reads before
 * building the pager adapter and calling setUp. Choosing a popup entry stores the new filter in
 * the app preferences and replaces this fragment in the dashboard container with a fresh instance.
 * That instance carries the new filter for the current page and the stored filter for the other
 * page.
 */
package com.app.figeitdelivery.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.figeitdelivery.FigeitDeliveryApp;
import com.app.figeitdelivery.R;
import com.app.figeitdelivery.adapter.OrderHistoryFilterAdapter;
import com.app.figeitdelivery.adapter.OrdersPagerAdapter;
import com.app.figeitdelivery.adapter.TodoListArrayAdapter;
import com.app.figeitdelivery.model.DashBoardItemModel;
import com.app.figeitdelivery.utils.ConnectionDetector;
import com.app.figeitdelivery.utils.Utils;
import com.app.figeitdelivery.widget.CustomTextViewRegular;

import java.util.ArrayList;

public class OrdersFragment extends Fragment {

    /**
     * Used both as the prefix of log lines and as the tag of each replacement transaction.
     */
    public static String TAG = "OrdersFragment";

    FigeitDeliveryApp figeitDeliveryApp;
    @BindView(R.id.tvToolbarTitle)
    public CustomTextViewRegular tvToolbarTitle;
    @BindView(R.id.ivOrderSorting)
    ImageView ivOrderSorting;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPagerOrders)
    ViewPager viewPagerOrders;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    Unbinder unbinder;

    Context mContext;
    ConnectionDetector cd;
    Bundle bundle;

    OrdersPagerAdapter mPagerAdapter;

    /**
     * Page to open on: 0 reopens the pending page and 1 the history page, as passed by the two
     * popups.
     */
    private int pagerIndex;
    /**
     * Pending takes "picked", "in_progress" or "all", and history takes "completed", "droped" or
     * "all", as the popups set them; both are handed to the pager adapter.
     */
    private String pendingFilter, historyFilter;

    public static boolean isFromDashboard = true;

    /**
     * The bundle keys here must match the ones onCreateView reads back.
     */
    public static OrdersFragment newInstance(int index, String pendingfilter, String historyfilter) {
        OrdersFragment frag = new OrdersFragment();
        Bundle b = new Bundle();
        b.putInt("index", index);
        b.putString("pendingFilter", pendingfilter);
        b.putString("historyFilter", historyfilter);
        frag.setArguments(b);
        return frag;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_orders, container, false);

        // Binding must come before setUp, which uses the bound views; the unbinder is kept so
        // onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);

        mContext = getActivity();
        cd = new ConnectionDetector(mContext);
        // The cast holds only when the application class is FigeitDeliveryApp, whose preferences
        // the popups read and write.
        figeitDeliveryApp = (FigeitDeliveryApp) getActivity().getApplicationContext();

        // getArguments() is null unless the fragment came from newInstance, so this line would
        // then throw.
        pagerIndex = getArguments().getInt("index");
        System.out.println(TAG + " pagerIndex " + pagerIndex);

        pendingFilter = getArguments().getString("pendingFilter");
        System.out.println(TAG + " pendingFilter " + pendingFilter);

        historyFilter = getArguments().getString("historyFilter");
        System.out.println(TAG + " historyFilter " + historyFilter);

        // The pages are built from the activity's fragment manager and get both filter strings
        // from the arguments.
        mPagerAdapter = new OrdersPagerAdapter(getActivity().getSupportFragmentManager(), pendingFilter, historyFilter);

        setUp();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields and the sort icon's click listener, so no view field may be
        // touched after this.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Page 0 gets the pending filter menu; any other page gets the history menu.
     */
    @OnClick({R.id.ivOrderSorting})
    public void onViewClicked() {
        if (viewPagerOrders.getCurrentItem() == 0)
            setUpPopupPending(getActivity());
        else
            setUpPopupHistory(getActivity());
    }

    private void setUp() {

        // Count 2 matches the two tabs added below, so tab positions and page positions line up.
        mPagerAdapter.setCount(2);
        viewPagerOrders.setAdapter(mPagerAdapter);

        tabLayout.addTab(tabLayout.newTab().setText(R.string.pending_orders));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.orders_history));

        // With a limit of 2 and only two pages, both pages stay alive while the user switches
        // between them.
        viewPagerOrders.setOffscreenPageLimit(tabLayout.getTabCount());

        // Swipes on the pager move the tab indicator; the tab listener below handles the other
        // direction.
        viewPagerOrders.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Set once the listener above is attached, so the tab of the opening page is selected too.
        viewPagerOrders.setCurrentItem(pagerIndex);
        // Tapping or re-tapping a tab moves the pager to the page at the same position.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPagerOrders.setCurrentItem(tab.getPosition());
                System.out.println(TAG + " tab.getPosition() " + tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                viewPagerOrders.setCurrentItem(tab.getPosition());
            }
        });
    }

    /**
     * Menu positions map to pending filters: 0 is "picked", 1 is "in_progress" and 2 is "all".
     */
    public void setUpPopupPending(final Context context) {

        ArrayList<DashBoardItemModel> itemsList = new ArrayList<DashBoardItemModel>();
        itemsList.add(new DashBoardItemModel("Picked"));
        itemsList.add(new DashBoardItemModel("New"));
        itemsList.add(new DashBoardItemModel("All"));

        // Anchored to the sort icon and shifted 40 px left and 18 px down; the width comes from
        // measuring the adapter's items so the labels fit.
        final ListPopupWindow popup = new ListPopupWindow(context);
        TodoListArrayAdapter adapter = new TodoListArrayAdapter(context, itemsList);
        popup.setAdapter(adapter);
        popup.setAnchorView(ivOrderSorting);
        popup.setHorizontalOffset(-40);
        popup.setVerticalOffset(18);
        popup.setContentWidth(Utils.measureContentWidth(adapter, context));

        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // For example, tapping "Picked" (position 0) saves "picked", then reopens page 0
                // with "picked" and the history filter already in preferences.
                if (position == 0) {

                    ((Activity) context).overridePendingTransition(0, 0);

                    Log.e(TAG, "onItemClick: ORDER_STUTUS_PICKED_NEW Click");

                    figeitDeliveryApp.getPreferences().setPendingFilter("picked");
                    // Replacing with a new instance rebuilds the pager with the new filter, and
                    // because the transaction is kept off the back stack, Back does not return to
                    // the old filter.
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.containerDashboard,
                                    OrdersFragment.newInstance(0, "picked",
                                            figeitDeliveryApp.getPreferences().getHistoryFilter()), TAG)
                            .disallowAddToBackStack()
                            .commit();

                    popup.dismiss();

                }

                if (position == 1) {

                    ((Activity) context).overridePendingTransition(0, 0);

                    figeitDeliveryApp.getPreferences().setPendingFilter("in_progress");
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.containerDashboard,
                                    OrdersFragment.newInstance(0, "in_progress",
                                            figeitDeliveryApp.getPreferences().getHistoryFilter()), TAG)
                            .disallowAddToBackStack()
                            .commit();
                    popup.dismiss();

                    Log.e(TAG, "onItemClick: ORDER_STUTUS_PROGRESS_NEW");
                }

                if (position == 2) {

                    ((Activity) context).overridePendingTransition(0, 0);

                    figeitDeliveryApp.getPreferences().setPendingFilter("all");
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.containerDashboard,
                                    OrdersFragment.newInstance(0, "all",
                                            figeitDeliveryApp.getPreferences().getHistoryFilter()), TAG)
                            .disallowAddToBackStack()
                            .commit();
                    popup.dismiss();

                    Log.e(TAG, "onItemClick: RESET");

                }

            }
        });

        popup.show();

    }

    /**
     * Menu positions map to history filters: 0 is "completed", 1 is "droped" and 2 is "all".
     */
    public void setUpPopupHistory(final Context context) {

        ArrayList<DashBoardItemModel> itemsList = new ArrayList<DashBoardItemModel>();
        itemsList.add(new DashBoardItemModel("Completed"));
        itemsList.add(new DashBoardItemModel("Droped"));
        itemsList.add(new DashBoardItemModel("All"));

        final ListPopupWindow popup = new ListPopupWindow(context);
        OrderHistoryFilterAdapter adapter = new OrderHistoryFilterAdapter(context, itemsList);
        popup.setAdapter(adapter);
        popup.setAnchorView(ivOrderSorting);
        popup.setHorizontalOffset(-40);
        popup.setVerticalOffset(18);
        popup.setContentWidth(Utils.measureContentWidth(adapter, context));

        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {

                    ((Activity) context).overridePendingTransition(0, 0);

                    figeitDeliveryApp.getPreferences().setHistoryFilter("completed");
                    // Index 1 reopens the history page, and the pending page keeps the filter
                    // stored in preferences.
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.containerDashboard,
                                    OrdersFragment.newInstance(1,
                                            figeitDeliveryApp.getPreferences().getPendingFilter(), "completed"), TAG)
                            .disallowAddToBackStack()
                            .commit();
                    popup.dismiss();

                    Log.e(TAG, "onItemClick: ORDER_STUTUS_COMPLETED_NEW");

                }

                if (position == 1) {

                    ((Activity) context).overridePendingTransition(0, 0);

                    // For example, tapping the second entry saves "droped" and reopens page 1 with
                    // that filter.
                    figeitDeliveryApp.getPreferences().setHistoryFilter("droped");
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.containerDashboard,
                                    OrdersFragment.newInstance(1,
                                            figeitDeliveryApp.getPreferences().getPendingFilter(), "droped"), TAG)
                            .disallowAddToBackStack()
                            .commit();
                    popup.dismiss();

                    Log.e(TAG, "onItemClick: ORDER_STUTUS_DROPED_NEW");


                }

                if (position == 2) {

                    ((Activity) context).overridePendingTransition(0, 0);

                    // "all" is saved like the other choices, so later pending-filter changes keep
                    // this history setting.
                    figeitDeliveryApp.getPreferences().setHistoryFilter("all");
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.containerDashboard,
                                    OrdersFragment.newInstance(1,
                                            figeitDeliveryApp.getPreferences().getPendingFilter(), "all"), TAG)
                            .disallowAddToBackStack()
                            .commit();

                    popup.dismiss();

                    Log.e(TAG, "onItemClick: RESET");
                }

            }
        });

        // Each tap on the sort icon builds and shows a fresh popup.
        popup.show();

    }

}
