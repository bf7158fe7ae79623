/*
 * Shows a scrollable list of completed orders from the order API, narrowed by a filter unless the
 * filter is "all", and extends it page by page as the user scrolls. onCreateView reads the
 * arguments set by newInstance and sets up the views. Each onResume or swipe-to-refresh reloads
 * page 1 through getOrderHistoryList, which replaces the rows and builds a new adapter. When more
 * pages exist, Paginate is attached, and its callbacks call getNextData to append rows. The page
 * counters, the loading flag and the row lists are shared by these paths, all on the main thread.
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

public class OrderHistoryFragment extends Fragment {

    public static String TAG = "OrderHistoryFragment";

    @BindView(R.id.rvOrdersHistory)
    RecyclerView rvOrdersHistory;
    /**
     * Set in onCreateView and released in onDestroyView, which nulls the three bound views.
     */
    Unbinder unbinder;
    Context mContext;
    /**
     * Supplies the stored user token and the API client.
     */
    FigeitDeliveryApp figeitDeliveryApp;
    ConnectionDetector cd;
    LinearLayoutManager linearLayoutManager;

    OrderAdapter orderAdapter;
    ArrayList<OrderModel> OrderModelArrayList = new ArrayList<OrderModel>();

    //paginate
    private int currentPage = 0;
    /**
     * currentPage and lastPage are copied from each non-empty successful reply, and
     * hasLoadedAllItems compares them, so page 3 of 3 ends paging.
     */
    private  int lastPage = 0;
    /**
     * The page number sent with the next request. It is reset to 1 before each reload and raised
     * by one after each non-empty successful reply, so after page 1 of 3 it is 2.
     */
    private int nextPage = 1;

    /**
     * datalist holds only the rows of the latest reply, while tempdatalist gathers the rows of
     * every page loaded since the last page-1 load and is the list handed to the adapter.
     */
    private List<OrderRes.OrderList> datalist = new ArrayList<>();
    private List<OrderRes.OrderList> tempdatalist = new ArrayList<>();

    private  ArrayList<Integer> selectedId=  new ArrayList<>();

    /**
     * Holds every request subscription so that onDestroyView can cancel them together.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private ApiService apiService;
    private Snackbar snackbar;
    private CustomProgressDialog cpd;
    /**
     * Authorization value of "bearer " plus the stored user token, built once per view creation.
     */
    private String token;

    //swipe to refresh
    @BindView(R.id.swipeLayoutOrderHistory)
    SwipeRefreshLayout swipeLayoutOrderHistory;

    @BindView(R.id.tvOrderHistoryNoData)
    CustomTextViewMedium tvOrderHistoryNoData;

    private int pagerIndex;
    /**
     * Compared case-insensitively with "all", which sends no filter parameter.
     */
    private String selectedFilter;

    /**
     * The index and filter go into the arguments bundle, which onCreateView reads; a fragment made
     * without this method has no arguments and fails there.
     */
    public static OrderHistoryFragment newInstance(int pageNumber,String selectedFilter) {
        OrderHistoryFragment fragment = new OrderHistoryFragment();
        Bundle args = new Bundle();
        args.putInt("index", pageNumber);
        Log.e(TAG, "newInstance: "+selectedFilter );
        args.putString("selectedFilter",selectedFilter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_order_history, container, false);
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        // requireNonNull fails at once if the fragment has no activity, and the application object
        // must be a FigeitDeliveryApp for the cast to succeed.
        figeitDeliveryApp = (FigeitDeliveryApp) Objects.requireNonNull(getActivity()).getApplicationContext();
        cd = new ConnectionDetector(mContext);
        cpd = new CustomProgressDialog(mContext);
        // The dialog cannot be dismissed by the user, so the screen stays blocked until the page-1
        // reply or error dismisses it.
        cpd.setCancelable(false);
        token = "bearer " + figeitDeliveryApp.getPreferences().getLoggedInUser().getUserToken();

        // getArguments must not be null here, which holds only for fragments created through
        // newInstance.
        pagerIndex = getArguments().getInt("index");
        Log.e(TAG, "onCreateView: pagerIndex "+pagerIndex );
        selectedFilter= getArguments().getString("selectedFilter");
        Log.e(TAG, "onCreateView:  selectedFilter "+selectedFilter );

        rvOrdersHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvOrdersHistory.setItemAnimator(new DefaultItemAnimator());
        rvOrdersHistory.setNestedScrollingEnabled(false);


         swipeLayoutOrderHistory.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
             @Override
             public void onRefresh() {
                 // Both lists are emptied, so rows from later pages cannot outlive the refresh.
                 datalist.clear();
                 tempdatalist.clear();
                 // The bound adapter shows tempdatalist, so it is told the rows are gone. With no page
                 // known until page 1 arrives, Paginate asks for none meanwhile.
                 currentPage = lastPage = 0;
                 if (orderAdapter != null) {
                     orderAdapter.notifyDataSetChanged();
                 }
                 nextPage = 1;
                 getOrderHistoryList(1);
                 // The swipe indicator stops at once; the progress dialog shown by
                 // getOrderHistoryList covers the request instead.
                 swipeLayoutOrderHistory.setRefreshing(false);
             }
         });

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Every resume restarts from page 1, so rows appended by paging are replaced by a fresh
        // first page and a new adapter.
        nextPage=1;
        getOrderHistoryList(nextPage);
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
     * Loads one page as a fresh list: on a non-empty successful reply it drops the old rows,
     * stores the page counters and rebuilds the adapter through setDataAdapter. An empty or
     * unsuccessful reply hides the list and shows the server's message. Any exception thrown while
     * building or sending the request is caught and only printed.
     */
    public void getOrderHistoryList(int page) {

        try {

            Map<String,String> map = new HashMap<>();
            map.put("order_type","completed");

            if(!selectedFilter.equalsIgnoreCase("all")){
                map.put("filter",selectedFilter);
            }

            // Offline, no request is sent and the dialog is not shown, so the list keeps whatever
            // it showed before.
            if (cd.isConnectingToInternet()) {
                // Stored in a field for reuse by getNextData.
                apiService = figeitDeliveryApp.getApiRequestHelper().getClient();
                cpd.show();
                cpd.setCancelable(false);
                disposable.add(apiService.my_orders(token,map,page).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableSingleObserver<OrderRes>() {
                            @Override
                            public void onSuccess(OrderRes res) {

                                if (cpd.isShowing()) {
                                    cpd.dismiss();
                                }

                                if (res != null) {

                                    if (res.getStatus().equalsIgnoreCase("success")) {

                                        // A successful reply with no rows is treated like a
                                        // failure: the list is hidden and the reply's message is
                                        // shown.
                                        if(res.getData().getData().size() != 0){

                                            datalist.clear();
                                            tempdatalist.clear();

                                            rvOrdersHistory.setVisibility(View.VISIBLE);
                                            tvOrderHistoryNoData.setVisibility(View.GONE);

                                            currentPage = res.getData().getCurrentPage();
                                            lastPage = res.getData().getLastPage();
                                            // The reply's list replaces the reference; the list
                                            // cleared above is no longer used.
                                            datalist = res.getData().getData();

                                            tempdatalist.addAll(datalist);

                                            // After page 1 this makes nextPage 2, the page
                                            // onLoadMore will request.
                                            nextPage++;

                                            // Page 1 of 1 builds the adapter without paging; page
                                            // 1 of 4 also attaches Paginate.
                                            if(currentPage == lastPage){
                                                setDataAdapter(false,tempdatalist);
                                            }else{
                                                setDataAdapter(true,tempdatalist);
                                            }

                                        }else{
                                            Log.e(TAG, " res.getMessage() " + res.getMsg());
                                            rvOrdersHistory.setVisibility(View.GONE);
                                            tvOrderHistoryNoData.setText(res.getMsg());
                                            tvOrderHistoryNoData.setVisibility(View.VISIBLE);
                                        }

                                    } else {
                                        Log.e(TAG, " res.getMessage() " + res.getMsg());
                                        rvOrdersHistory.setVisibility(View.GONE);
                                        tvOrderHistoryNoData.setText(res.getMsg());
                                        tvOrderHistoryNoData.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    // A null reply only shows a toast; the views keep their state.
                                    Utils.showErrorToast(mContext, Utils.UNPROPER_RESPONSE);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (cpd.isShowing()) {
                                    cpd.dismiss();
                                }
                                // Network, HTTP and parsing failures all end here, leaving the
                                // list as it was.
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
     * Builds a new adapter over data on every call; empty data leaves the current adapter in
     * place. A click opens OrderDetailsActivity with five extras read from the row at the clicked
     * position.
     */
    private void setDataAdapter(boolean hasMore,List<OrderRes.OrderList> data) {
        if(data.size()> 0 ){
            orderAdapter = new OrderAdapter(data, mContext, new ItemPositionListener() {
                @Override
                public void onItemClick(int position) {

                    Log.e(TAG," id "+data.get(position).getId());
                    Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                    // Numeric ids are sent as strings, while order_type is passed as returned.
                    intent.putExtra("buyer_id", String.valueOf(data.get(position).getBuyerId()));
                    intent.putExtra("vendor_id", String.valueOf(data.get(position).getVendorId()));
                    intent.putExtra("order_type",data.get(position).getOrderType());
                    intent.putExtra("assignment_id",String.valueOf(data.get(position).getId()));
                    intent.putExtra("destination_id",String.valueOf(data.get(position).getDestinationId()));
                    startActivity(intent);
                }
            });
            rvOrdersHistory.setAdapter(orderAdapter);

            if(hasMore){
                // Paginate reports scrolling through the callbacks below, which decide whether and
                // what to load.
                paginate = Paginate.with(rvOrdersHistory, callbacks)
                        .setLoadingTriggerThreshold(7)
                        .addLoadingListItem(true)
                        .setLoadingListItemCreator(new CustomLoadingListItemCreator(rvOrdersHistory))
                        .build();
            }
        }

    }

    //paginate start



    private Paginate paginate;

    /**
     * Shared between onLoadMore and the getNextData reply handlers.
     */
    private boolean loading = false;


    private Paginate.Callbacks callbacks = new Paginate.Callbacks() {
        @Override
        public void onLoadMore() {

            // A lastPage of 1 means the whole history fits on one page, so no request is made.
            if (lastPage != 1) {
                // While loading is true, isLoading stops Paginate from sending another request for
                // the same page. The reply, or a missing connection, clears it.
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
            // Also true right after a refresh, when both counters are 0, and stays true until page
            // 1 sets them again.
            return currentPage == lastPage;
        }
    };

    /**
     * Appends one page to the rows already shown, without clearing the lists, rebuilding the
     * adapter or showing the dialog. An empty, unsuccessful or failed reply leaves nextPage
     * unchanged, so the same page is requested on the next load.
     */
    private void getNextData(int page) {

        try {

            Map<String,String> map = new HashMap<>();
            map.put("order_type","completed");

            if(!selectedFilter.equalsIgnoreCase("all")){
                map.put("filter",selectedFilter);
            }


            if (cd.isConnectingToInternet()) {


                // This reuses the apiService set by getOrderHistoryList, which always runs first
                // because paging is attached only after a page-1 load.
                disposable.add(apiService.my_orders(token,map,page).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableSingleObserver<OrderRes>() {
                            @Override
                            public void onSuccess(OrderRes res) {

                                if (cpd.isShowing()) {
                                    cpd.dismiss();
                                }
                                // Cleared first, so every outcome of the reply lets Paginate ask
                                // again.
                                loading = false;

                                if (res != null) {

                                    if (res.getStatus().equalsIgnoreCase("SUCCESS")) {

                                        if(res.getData().getData().size() != 0){

                                            rvOrdersHistory.setVisibility(View.VISIBLE);
                                            tvOrderHistoryNoData.setVisibility(View.GONE);

                                            currentPage = res.getData().getCurrentPage();
                                            lastPage = res.getData().getLastPage();
                                            datalist = res.getData().getData();

                                            // Example: 10 rows shown plus a 10-row page 2 gives 20
                                            // rows, and nextPage moves from 2 to 3.
                                            tempdatalist.addAll(datalist);

                                            nextPage++;
                                            // The whole list is redrawn, not only the appended
                                            // range.
                                            orderAdapter.notifyDataSetChanged();

                                        }
                                    } else {
                                        // An unsuccessful reply is only logged; no message is
                                        // shown and the loaded rows remain.
                                        Log.e(TAG, "getNextData getMsg  " + res.getMsg());

                                    }

                                } else {
                                    Utils.showErrorToast(mContext, Utils.UNPROPER_RESPONSE);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (cpd.isShowing()) {
                                    cpd.dismiss();
                                }
                                loading = false;
                                Utils.showErrorToast(mContext, mContext.getResources().getString(R.string.server_busy));
                                Log.e(TAG, " onError  " + e.getMessage());

                            }
                        }));
            } else {
                // No reply will come to clear the flag, so it is cleared here.
                loading = false;
                Utils.showErrorToast(mContext, Utils.NO_INTERNET_TITLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
