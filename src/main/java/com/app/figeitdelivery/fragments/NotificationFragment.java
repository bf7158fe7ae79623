/*
 * Shows the user's notifications in a paged list and opens an order's details once an unread
 * notification is marked read on the server. Page 1 is fetched by getNotificationList on every
 * resume and swipe refresh; it rebuilds tempdatalist and hands it to setDataAdapter, which
 * attaches Paginate only when the reply reports more pages. Paginate then drives the callbacks,
 * which fetch later pages through getNextData while the loading flag holds them off. currentPage,
 * lastPage and nextPage carry the paging state between these calls. Every request runs on the io
 * scheduler, returns on the main thread and is kept in disposable so onDestroyView can drop it.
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
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.figeitdelivery.FigeitDeliveryApp;
import com.app.figeitdelivery.OrderDetailsActivity;
import com.app.figeitdelivery.R;
import com.app.figeitdelivery.adapter.ItemPositionListener;
import com.app.figeitdelivery.adapter.NotificationAdapter;
import com.app.figeitdelivery.api.ApiService;
import com.app.figeitdelivery.model.NotificationModel;
import com.app.figeitdelivery.model.NotificationRes;
import com.app.figeitdelivery.model.ReadNotificationResponse;
import com.app.figeitdelivery.utils.ConnectionDetector;
import com.app.figeitdelivery.utils.Utils;
import com.app.figeitdelivery.widget.CustomTextViewMedium;
import com.app.figeitdelivery.widget.CustomTextViewRegular;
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

public class NotificationFragment extends Fragment {

    public static String TAG = "NotificationFragment";

    @BindView(R.id.tvToolbarTitle)
    CustomTextViewRegular tvToolbarTitle;

    @BindView(R.id.tvNotificationClear)
    CustomTextViewRegular tvNotificationClear;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rvNotification)
    RecyclerView rvNotification;

    @BindView(R.id.tvNotificationNoData)
    CustomTextViewMedium tvNotificationNoData;

    @BindView(R.id.swipeLayoutNotification)
    SwipeRefreshLayout swipeLayoutNotification;


    Context mContext;

    Unbinder unbinder;
    LinearLayoutManager linearLayoutManager;
    /**
     * currentPage and lastPage are copied from the latest non-empty reply. Equal values mean every
     * page is loaded, so starting both at 0 counts as nothing pending.
     */
    private int currentPage = 0;
    private int lastPage = 0;
    /**
     * Page the next request asks for. It is reset to 1 before each first-page load and raised by
     * one after each non-empty reply.
     */
    private int nextPage = 1;
    /**
     * Holds only the most recent page's rows, because each non-empty reply replaces it with the
     * reply's own list.
     */
    private List<NotificationRes.DataList> datalist;
    /**
     * All rows loaded so far, in page order. The adapter is built over this same list object, so
     * appending to it and notifying the adapter is enough to show a new page.
     */
    private List<NotificationRes.DataList> tempdatalist;
    private Paginate paginate;
    /**
     * Authorization header value sent with every request, built once per view creation from the
     * stored user token.
     */
    private String token;
    FigeitDeliveryApp figeitDeliveryApp;
    private ApiService apiService;
    private ArrayList<NotificationModel> notificationModels = new ArrayList<>();
    private ArrayList<Integer> selectedId = new ArrayList<>();
    private CompositeDisposable disposable = new CompositeDisposable();
    private Snackbar snackbar;
    /**
     * Set only by onLoadMore and cleared by getNextData; Paginate reads it through isLoading.
     */
    private boolean loading = false;
    NotificationAdapter notificationAdapter;
    ConnectionDetector cd;
    private CustomProgressDialog cpd;


    public NotificationFragment() {
        // Required empty public constructor
    }

    @OnClick(R.id.tvNotificationClear)
    public void onViewClicked() {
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_notification, container, false);
        // Kept for toasts and resources inside the request callbacks, which run after this method
        // returns.
        mContext = getActivity();
        // The application object supplies the stored login and the API client used by every
        // request below.
        figeitDeliveryApp = (FigeitDeliveryApp) getActivity().getApplicationContext();
        cd = new ConnectionDetector(mContext);
        cpd = new CustomProgressDialog(mContext);
        cpd.setCancelable(false);
        unbinder = ButterKnife.bind(this, rootView);
        // Assumes a user is logged in; the token is read once here, so a later login change needs
        // a new view to take effect.
        token = "bearer " + figeitDeliveryApp.getPreferences().getLoggedInUser().getUserToken();
        datalist = new ArrayList<>();
        tempdatalist = new ArrayList<>();
        rvNotification.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvNotification.setItemAnimator(new DefaultItemAnimator());
        rvNotification.setNestedScrollingEnabled(false);
        swipeLayoutNotification.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                datalist.clear();
                tempdatalist.clear();
                // The bound adapter shows tempdatalist, so it is told the rows are gone. With no page
                // known until page 1 arrives, Paginate asks for none meanwhile.
                currentPage = lastPage = 0;
                if (notificationAdapter != null) {
                    notificationAdapter.notifyDataSetChanged();
                }
                nextPage = 1;
                getNotificationList(1);
                // The refresh spinner is stopped at once; the progress dialog shown by
                // getNotificationList stands in while page 1 loads.
                swipeLayoutNotification.setRefreshing(false);//// Stop refresh indicator
            }
        });

        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen reloads from page 1 and replaces any pages already loaded,
        // including after coming back from the order details screen.
        nextPage = 1;
        getNotificationList(nextPage);
    }

    //#-----------pagnation
    private Paginate.Callbacks callbacks = new Paginate.Callbacks() {
        @Override
        public void onLoadMore() {
            // A lastPage of 1 means the whole list fits on one page, so no request is made.
            if (lastPage != 1) {
                // Stays true until getNextData gets a reply or finds no connection, which blocks
                // further onLoadMore calls meanwhile.
                loading = true;
                getNextData(nextPage);
            }
        }

        @Override
        public boolean isLoading() {
            return loading; // Return true if loading is in progress, false otherwise.
        }

        @Override
        public boolean hasLoadedAllItems() {
            // Example: after page 2 of 3 this is false and Paginate may ask for more; after page 3
            // it is true and Paginate stops calling onLoadMore.
            return currentPage == lastPage; // Return true if all items are loaded, false otherwise.
        }
    };


    private void getNotificationList(int page) {
        try {
            if (cd.isConnectingToInternet()) {
                // This assignment is what getNextData later reuses, so page 1 must have been
                // requested with a connection before any further page can load.
                apiService = figeitDeliveryApp.getApiRequestHelper().getClient();
                cpd.show();
                cpd.setCancelable(false);
                disposable.add(apiService.get_notifications(token, page)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableSingleObserver<NotificationRes>() {
                            @Override
                            public void onSuccess(NotificationRes res) {

                                if (res != null) {
                                    if (res.getStatus().equalsIgnoreCase("success")) {
                                        if (res.getData().getDataList().size() != 0) {
                                            // Only a non-empty first page clears the old rows; an
                                            // empty or failed reply leaves them in memory while
                                            // the list view is hidden.
                                            datalist.clear();
                                            tempdatalist.clear();
                                            // The views are unbound once the view is destroyed, so
                                            // the reply is dropped here after the lists were
                                            // cleared.
                                            if (rvNotification == null) {
                                                if (cpd.isShowing()) {
                                                    cpd.dismiss();
                                                }
                                                return;
                                            }
                                            rvNotification.setVisibility(View.VISIBLE);
                                            tvNotificationNoData.setVisibility(View.GONE);
                                            Log.e(TAG, "res.getData().getData().size()" + res.getData().getDataList().size());
                                            currentPage = res.getData().getCurrentPage();
                                            lastPage = res.getData().getLastPage();
                                            // Example: a page-1 reply with current_page 1 and
                                            // last_page 3 sets currentPage 1, lastPage 3 and moves
                                            // nextPage from 1 to 2, so the first onLoadMore asks
                                            // for page 2.
                                            datalist = res.getData().getDataList();
                                            tempdatalist.addAll(datalist);
                                            nextPage++;
                                            // With a single page (1 of 1) no Paginate is attached;
                                            // otherwise it is attached so scrolling can load the
                                            // rest.
                                            if (currentPage == lastPage) {
                                                setDataAdapter(false, tempdatalist);
                                            } else {
                                                setDataAdapter(true, tempdatalist);
                                            }
                                            if (cpd.isShowing())
                                                cpd.dismiss();
                                        } else {
                                            if (cpd.isShowing())
                                                cpd.dismiss();
                                            Log.e(TAG, " res.getMessage() " + res.getMsg());
                                            rvNotification.setVisibility(View.GONE);
                                            tvNotificationNoData.setText(R.string.no_notification);
                                            tvNotificationNoData.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        if (cpd.isShowing())
                                            cpd.dismiss();
                                        Log.e(TAG, " res.getMessage() " + res.getMsg());
                                        rvNotification.setVisibility(View.GONE);
                                        tvNotificationNoData.setText(R.string.no_notification);
                                        tvNotificationNoData.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // A null reply shows the same empty state plus an error toast.
                                    if (cpd.isShowing())
                                        cpd.dismiss();
                                    rvNotification.setVisibility(View.GONE);
                                    tvNotificationNoData.setText(R.string.no_notification);
                                    tvNotificationNoData.setVisibility(View.VISIBLE);
                                    Utils.showErrorToast(mContext, Utils.UNPROPER_RESPONSE);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (cpd.isShowing())
                                    cpd.dismiss();
                                Utils.showErrorToast(mContext, mContext.getResources().getString(R.string.server_busy));
                                rvNotification.setVisibility(View.GONE);
                                tvNotificationNoData.setText(R.string.no_notification);
                                tvNotificationNoData.setVisibility(View.VISIBLE);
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
     * Builds a fresh adapter on every call with non-empty data; with empty data the adapter
     * already attached stays as it is.
     */
    private void setDataAdapter(boolean loadmore, List<NotificationRes.DataList> data) {
        try {
            if (data.size() > 0) {
                // The adapter and the click handler both read the same list passed in, so
                // positions match the rows shown.
                notificationAdapter = new NotificationAdapter(data, mContext, new ItemPositionListener() {
                    @Override
                    public void onItemClick(int position) {
                        Log.e(TAG, " id " + data.get(position).getId());
                        Log.e(TAG, " getIsRead  " + data.get(position).getIsRead());
                        // A row whose isRead is "1" only logs. Every other row goes through
                        // markNotificationRead, which is the only path in this class that opens
                        // the order details.
                        if (data.get(position).getIsRead().equalsIgnoreCase("1")) {
                            Log.e(TAG, " onItemClick read ");
                        } else {
                            Log.e(TAG, " onItemClick unread hit api call");
                            markNotificationRead(String.valueOf(data.get(position).getId()));
                        }
                    }
                });
                rvNotification.setAdapter(notificationAdapter);
                if (loadmore) {
                    // Paginate is given the callbacks above, a trigger threshold of 7 and a
                    // loading row built by CustomLoadingListItemCreator.
                    paginate = Paginate.with(rvNotification, callbacks)
                            .setLoadingTriggerThreshold(7)//when tab is befour 7th postion
                            .addLoadingListItem(true)
                            .setLoadingListItemCreator(new CustomLoadingListItemCreator(rvNotification))
                            .build();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends the given page to tempdatalist; an empty page changes nothing. Any reply, and a
     * missing connection, clear loading.
     */
    private void getNextData(int page) {

        try {
            if (cd.isConnectingToInternet()) {
                // Uses the apiService and token set while page 1 loaded; no progress dialog is
                // shown for later pages.
                disposable.add(apiService.get_notifications(token, page)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableSingleObserver<NotificationRes>() {
                            @Override
                            public void onSuccess(NotificationRes res) {
                                cpd.dismiss();
                                loading = false;
                                if (res != null) {
                                    try {
                                        // The comparison ignores case, so it matches the same
                                        // replies as the "success" check on page 1.
                                        if (res.getStatus().equalsIgnoreCase("SUCCESS")) {
                                            if (res.getData().getDataList().size() != 0) {
                                                rvNotification.setVisibility(View.VISIBLE);
                                                tvNotificationNoData.setVisibility(View.GONE);
                                                // Example: a page-2 reply with last_page 3 gives
                                                // currentPage 2 and nextPage 3, and the bound
                                                // adapter shows the appended rows after
                                                // notifyDataSetChanged.
                                                currentPage = res.getData().getCurrentPage();
                                                lastPage = res.getData().getLastPage();
                                                datalist = res.getData().getDataList();
                                                tempdatalist.addAll(datalist);
                                                nextPage++;
                                                notificationAdapter.notifyDataSetChanged();
                                            }
                                        } else {
                                            Log.e(TAG, "getNextData getMsg  " + res.getMsg());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Utils.showErrorToast(mContext, Utils.UNPROPER_RESPONSE);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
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
     * The id goes to the server as the single map entry "notification_id".
     */
    private void markNotificationRead(String notificationId) {
        Map<String, String> params = new HashMap<>();
        params.put("notification_id", notificationId);
        try {
            if (cd.isConnectingToInternet()) {
                apiService = figeitDeliveryApp.getApiRequestHelper().getClient();
                // The dialog stays up until a reply or error arrives and is dismissed at the start
                // of either callback.
                cpd.show();//loading start
                disposable.add(apiService.mark_notification_read(token, params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableSingleObserver<ReadNotificationResponse>() {
                            @Override
                            public void onSuccess(ReadNotificationResponse res) {
                                cpd.dismiss();
                                if (res != null) {
                                    if (res.getStatus().equalsIgnoreCase("success")) {
                                        Log.e(TAG, " res.getMessage() " + res.getMsg());
                                        // The static flag is set before the activity starts so
                                        // OrderDetailsActivity can read it when it opens.
                                        OrderDetailsActivity.isFromNotification = true;
                                        Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                                        // The reply's data list must hold at least one entry; the
                                        // first entry supplies all six extras.
                                        intent.putExtra("buyer_id", res.getData().get(0).getBuyerId());
                                        intent.putExtra("vendor_id", res.getData().get(0).getVendorId());
                                        intent.putExtra("order_type", res.getData().get(0).getOrderType());
                                        intent.putExtra("assignment_id", res.getData().get(0).getAssignmentId());
                                        intent.putExtra("destination_id", res.getData().get(0).getDestinationId());
                                        intent.putExtra("order_status", res.getData().get(0).getOrderStatus());
                                        startActivity(intent);
                                    } else {
                                        // A non-success reply shows the server's own message
                                        // instead of opening anything.
                                        Utils.showErrorToast(mContext, res.getMsg());
                                        Log.e(TAG, " res.getMessage() " + res.getMsg());
                                    }
                                } else {
                                    Utils.showErrorToast(mContext, Utils.UNPROPER_RESPONSE);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                cpd.dismiss();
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


}
