/*
 * Shows one pager tab's list of pending delivery orders, fetched page by page from the my_orders
 * endpoint with order_type "pending" and an optional filter. getPendingOrdersList loads page 1 on
 * every resume and pull-to-refresh and rebuilds the adapter over tempdatalist. When the server
 * reports more pages, Paginate is attached, and its callbacks call getNextData, which appends each
 * further page to the same list. currentPage, lastPage and nextPage are shared by both loaders and
 * the callbacks, and the loading flag keeps Paginate from asking twice at once. getNextData reuses
 * the ApiService and adapter set up by a successful first-page load, so that load must come first.
 */
package com.app.figeitdelivery.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.figeitdelivery.FigeitDeliveryApp;
import com.app.figeitdelivery.OrderDetailsActivity;
import com.app.figeitdelivery.R;
import com.app.figeitdelivery.adapter.ItemPositionListener;
import com.app.figeitdelivery.adapter.OrderAdapter;
import com.app.figeitdelivery.api.ApiService;
import com.app.figeitdelivery.model.OrderModel;
import com.app.figeitdelivery.model.OrderRes;
import com.app.figeitdelivery.utils.ConnectionDetector;
import com.app.figeitdelivery.utils.Utils;
import com.app.figeitdelivery.widget.CustomTextViewMedium;
import com.app.figeitdelivery.widget.materialprogressbar.CustomProgressDialog;
import com.app.figeitdelivery.widget.paginate.CustomLoadingListItemCreator;
import com.app.figeitdelivery.widget.paginate.Paginate;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PendingOrdersFragment extends Fragment {

    public static String TAG = "PendingOrdersFragment";

    LinearLayoutManager linearLayoutManager;
    OrderAdapter orderAdapter;
    ArrayList<OrderModel> OrderModelArrayList = new ArrayList<>();
    Unbinder unbinder;
    @BindView(R.id.rvPendingOrders)
    RecyclerView rvPendingOrders;
    @BindView(R.id.swipeLayoutPendingOrder)
    SwipeRefreshLayout swipeLayoutPendingOrder;

    Context mContext;
    private CustomProgressDialog cpd;
    ConnectionDetector cd;
    private String token;
    FigeitDeliveryApp figeitDeliveryApp;
    private ApiService apiService;
    private Snackbar snackbar;
    private int pagerIndex;
    private String selectedFilter;
    /**
     * Paging counters: currentPage and lastPage copy the server's values from the latest reply,
     * and nextPage is the page the next request asks for. They start at 0, 0 and 1, so before any
     * reply currentPage equals lastPage.
     */
    private int currentPage = 0, lastPage = 0, nextPage = 1;
    /**
     * datalist holds only the rows of the latest reply and is replaced on each one; tempdatalist
     * accumulates every page and is the list the adapter and the row click listener read.
     */
    private List<OrderRes.OrderList> datalist = new ArrayList<>();
    private List<OrderRes.OrderList> tempdatalist = new ArrayList<>();
    private ArrayList<Integer> selectedId = new ArrayList<>();
    private CompositeDisposable disposable = new CompositeDisposable();
    private Paginate paginate;
    /**
     * True while a later page is on its way; Paginate reads it through isLoading.
     */
    private boolean loading = false;

    @BindView(R.id.tvPendingOrderNoData)
    CustomTextViewMedium tvPendingOrderNoData;


    /**
     * Stores pageNumber as "index" and selectedFilter as "selectedFilter" in the arguments, which
     * onCreateView reads back, so the fragment expects to be built here.
     */
    public static PendingOrdersFragment newInstance(int pageNumber, String selectedFilter) {
        PendingOrdersFragment pendingOrdersFragment = new PendingOrdersFragment();
        Bundle bdl = new Bundle();
        bdl.putInt("index", pageNumber);
        Log.e(TAG, "newInstance: " + selectedFilter);
        bdl.putString("selectedFilter", selectedFilter);
        pendingOrdersFragment.setArguments(bdl);
        return pendingOrdersFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pending_orders, container, false);
        // ButterKnife fills the @BindView fields from the inflated view; the returned Unbinder
        // clears them again in onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        mContext = getActivity();
        // The application object supplies the stored logged-in user and the API client;
        // requireNonNull fails at once if the fragment has no activity.
        figeitDeliveryApp = (FigeitDeliveryApp) Objects.requireNonNull(getActivity()).getApplicationContext();
        cd = new ConnectionDetector(mContext);
        cpd = new CustomProgressDialog(mContext);
        cpd.setCancelable(false);

        // The saved user token is sent with a "bearer " prefix as the authorization value on every
        // request.
        token = "bearer " + figeitDeliveryApp.getPreferences().getLoggedInUser().getUserToken();
        pagerIndex = getArguments().getInt("index");
        Log.e(TAG, "onCreateView:  pagerIndex " + pagerIndex);
        selectedFilter = getArguments().getString("selectedFilter");
        Log.e(TAG, "onCreateView:  selectedFilter " + selectedFilter);
        rvPendingOrders.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvPendingOrders.setItemAnimator(new DefaultItemAnimator());
        rvPendingOrders.setNestedScrollingEnabled(false);

        // Pull-to-refresh restarts from page 1 with empty lists; the spinner is stopped straight
        // away because the progress dialog shows the load instead.
        swipeLayoutPendingOrder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                datalist.clear();
                tempdatalist.clear();
                // The bound adapter shows tempdatalist, so it is told the rows are gone. With no page
                // known until page 1 arrives, Paginate asks for none meanwhile.
                currentPage = lastPage = 0;
                if (orderAdapter != null) {
                    orderAdapter.notifyDataSetChanged();
                }
                // Reset to 1 so that, once page 1 arrives and increments it, the next scroll asks
                // for page 2.
                nextPage = 1;
                getPendingOrdersList(1);
                swipeLayoutPendingOrder.setRefreshing(false);

            }
        });

        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads from page 1; when that page has rows the success
        // handler clears both lists first, so rows are not doubled.
        nextPage = 1;
        Log.e(TAG, " on resume  nextPage " + nextPage);
        getPendingOrdersList(nextPage);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Replies still on their way would meet the unbound views, so they are dropped with their
        // progress dialog.
        disposable.clear();
        cpd.dismiss();
        unbinder.unbind();
    }

    /**
     * Loads the first page (callers pass 1) and replaces what the list shows. The filter is sent
     * only when it is not "all" in any letter case. Without a connection a toast is shown and
     * nothing is requested; an exception thrown while building the request, such as from a null
     * filter, is only printed.
     */
    public void getPendingOrdersList(int page) {
        try {
            Map<String, String> param = new HashMap<>();
            param.put("order_type", "pending");

            if (!selectedFilter.equalsIgnoreCase("all")) {
                param.put("filter", selectedFilter);
            }


            if (cd.isConnectingToInternet()) {
                apiService = figeitDeliveryApp.getApiRequestHelper().getClient();

                // The blocking dialog covers the load and is dismissed in both callbacks.
                cpd.show();
                cpd.setCancelable(false);

                disposable.add(apiService.my_orders(token, param, page)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableSingleObserver<OrderRes>() {
                            @Override
                            public void onSuccess(OrderRes res) {
                                if (cpd.isShowing())
                                    cpd.dismiss();

                                if (res != null) {
                                    try {
                                        if (res.getStatus().equalsIgnoreCase("success")) {
                                            // A successful reply with rows rebuilds the list.
                                            // Example: page 1 of 3 sets currentPage 1 and lastPage
                                            // 3, moves nextPage from 1 to 2 and attaches paging,
                                            // while page 1 of 1 builds the adapter without it.
                                            if (res.getData().getData().size() != 0) {
                                                datalist.clear();
                                                tempdatalist.clear();
                                                rvPendingOrders.setVisibility(View.VISIBLE);
                                                tvPendingOrderNoData.setVisibility(View.GONE);
                                                Log.e(TAG, "res.getData().getData().size()" + res.getData().getData().size());
                                                currentPage = res.getData().getCurrentPage();
                                                lastPage = res.getData().getLastPage();
                                                datalist = res.getData().getData();
                                                tempdatalist.addAll(datalist);
                                                nextPage++;

                                                if (currentPage == lastPage) {
                                                    setDataAdapter(false, tempdatalist);
                                                } else {
                                                    setDataAdapter(true, tempdatalist);
                                                }

                                            } else {
                                                Log.e(TAG, " res.getMessage() " + res.getMsg());
                                                // An empty page hides the list and shows the
                                                // server's message in the no-data text instead.
                                                rvPendingOrders.setVisibility(View.GONE);
                                                tvPendingOrderNoData.setText(res.getMsg());
                                                tvPendingOrderNoData.setVisibility(View.VISIBLE);
                                            }

                                        } else {
                                            // A non-success status is shown the same way as an
                                            // empty result.
                                            Log.e(TAG, " res.getMessage() " + res.getMsg());
                                            rvPendingOrders.setVisibility(View.GONE);
                                            tvPendingOrderNoData.setText(res.getMsg());
                                            tvPendingOrderNoData.setVisibility(View.VISIBLE);
                                        }
                                    } catch (Exception e) {
                                        // Any failure while reading the reply, such as a missing
                                        // data object, is printed and leaves the views as they
                                        // were.
                                        e.printStackTrace();
                                    }
                                } else {
                                    Utils.showErrorToast(mContext, Utils.UNPROPER_RESPONSE);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (cpd.isShowing())
                                    cpd.dismiss();
                                // A failed call shows a generic server-busy toast.
                                Utils.showErrorToast(mContext, mContext.getResources().getString(R.string.server_busy));
                                Log.e(TAG, " onError  " + e.getMessage());
                            }
                        }));
            } else {
                Utils.showErrorToast(mContext, Utils.NO_INTERNET_TITLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new OrderAdapter over data on each first-page load; an empty list leaves the
     * current adapter in place. A row click opens OrderDetailsActivity with the row's ids and
     * order type as extras, read from data at click time, so rows from appended pages are found
     * too.
     */
    private void setDataAdapter(boolean hasMore, final List<OrderRes.OrderList> data) {
        if (data.size() > 0) {
            orderAdapter = new OrderAdapter(data, mContext, new ItemPositionListener() {
                @Override
                public void onItemClick(int position) {
                    Log.e(TAG, " id " + data.get(position).getId());
                    Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                    intent.putExtra("buyer_id", String.valueOf(data.get(position).getBuyerId()));
                    intent.putExtra("vendor_id", String.valueOf(data.get(position).getVendorId()));
                    intent.putExtra("order_type", data.get(position).getOrderType());
                    intent.putExtra("assignment_id", String.valueOf(data.get(position).getId()));
                    intent.putExtra("destination_id", String.valueOf(data.get(position).getDestinationId()));
                    startActivity(intent);
                }
            });

            rvPendingOrders.setAdapter(orderAdapter);
            if (hasMore) {
                // Paginate calls the callbacks below once the user scrolls within 7 items of the
                // end, and shows a loading row at the bottom while isLoading is true.
                paginate = Paginate.with(rvPendingOrders, callbacks)
                        .setLoadingTriggerThreshold(7)
                        .addLoadingListItem(true)
                        .setLoadingListItemCreator(new CustomLoadingListItemCreator(rvPendingOrders))
                        .build();
            }
        }

    }


    /**
     * Fetches a later page, appends it to tempdatalist and refreshes the existing adapter in
     * place. Unlike the first load it shows no dialog, and a failed status or an empty page keeps
     * the current rows, logging only the failed status.
     */
    private void getNextData(int page) {
        try {
            Map<String, String> param = new HashMap<>();
            param.put("order_type", "pending");
            if (!selectedFilter.equalsIgnoreCase("all")) {
                param.put("filter", selectedFilter);
            }

            if (cd.isConnectingToInternet()) {
                disposable.add(apiService.my_orders(token, param, page)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableSingleObserver<OrderRes>() {
                            @Override
                            public void onSuccess(OrderRes res) {
                                if (cpd.isShowing())
                                    cpd.dismiss();
                                // Cleared before anything else so Paginate may ask again whatever
                                // the reply holds.
                                loading = false;
                                if (res != null) {
                                    if (res.getStatus().equalsIgnoreCase("SUCCESS")) {
                                        if (res.getData().getData().size() != 0) {
                                            rvPendingOrders.setVisibility(View.VISIBLE);
                                            tvPendingOrderNoData.setVisibility(View.GONE);
                                            currentPage = res.getData().getCurrentPage();
                                            lastPage = res.getData().getLastPage();
                                            datalist = res.getData().getData();
                                            // Example: with 10 rows shown and a 10-row page 2,
                                            // tempdatalist grows to 20, currentPage becomes 2 and
                                            // nextPage 3.
                                            tempdatalist.addAll(datalist);
                                            nextPage++;
                                            orderAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        Log.e(TAG, "getNextData getMsg  " + res.getMsg());
                                    }
                                } else {
                                    Utils.showErrorToast(mContext, Utils.UNPROPER_RESPONSE);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (cpd.isShowing())
                                    cpd.dismiss();
                                loading = false;
                                Utils.showErrorToast(mContext, mContext.getResources().getString(R.string.server_busy));
                                Log.e(TAG, " onError  " + e.getMessage());
                            }
                        }));
            } else {
                loading = false;
                Utils.showErrorToast(mContext, Utils.NO_INTERNET_TITLE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Connects Paginate to the fragment's paging state.
     */
    private Paginate.Callbacks callbacks = new Paginate.Callbacks() {
        @Override
        public void onLoadMore() {
            // No request is made when the server has reported a single page.
            if (lastPage != 1) {
                // loading is set before the request is queued. Its reply, delivered on the main
                // thread, or a missing connection clears the flag again.
                loading = true;
                getNextData(nextPage);
            }
        }

        @Override
        public boolean isLoading() {
            return loading;
        }

        @Override
        public boolean hasLoadedAllItems() {
            // Paging stops once the latest reply's page equals the last page; this is also true at
            // the 0/0 start and right after a refresh resets both.
            return currentPage == lastPage;
        }
    };


}
