/*
 * Shows a delivery user's dashboard: a profile summary, progress on an incentive plan, and a paged
 * list of pending orders fetched from the API. onCreateView binds the views, builds the bearer
 * token from the stored login, reads the page index and filter arguments, starts the incentive
 * request and fills the profile. onResume then loads page 1 of pending orders. Each request runs
 * on the io scheduler, delivers on the main thread and is held in one CompositeDisposable; the
 * page-1, incentive and logout requests also show the shared progress dialog. Page 1 rebuilds the
 * adapter over tempdatalist and, when more pages exist, attaches Paginate, whose callbacks call
 * getNextData to append later pages; currentPage, lastPage, nextPage and loading track where it
 * is. The incentive reply sets the two counts that a Timer task turns into a percentage on the
 * number progress bar.
 */
package com.app.figeitdelivery.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.figeitdelivery.FigeitDeliveryApp;
import com.app.figeitdelivery.LoginActivity;
import com.app.figeitdelivery.MainActivity;
import com.app.figeitdelivery.OrderDetailsActivity;
import com.app.figeitdelivery.R;
import com.app.figeitdelivery.adapter.ItemPositionListener;
import com.app.figeitdelivery.adapter.OrderAdapter;
import com.app.figeitdelivery.api.ApiService;
import com.app.figeitdelivery.model.IncentiveRes;
import com.app.figeitdelivery.model.OrderRes;
import com.app.figeitdelivery.model.ResModel;
import com.app.figeitdelivery.utils.ConnectionDetector;
import com.app.figeitdelivery.utils.Utils;
import com.app.figeitdelivery.widget.CustomTextViewLight;
import com.app.figeitdelivery.widget.CustomTextViewMedium;
import com.app.figeitdelivery.widget.CustomTextViewRegular;
import com.app.figeitdelivery.widget.materialprogressbar.CustomProgressDialog;
import com.app.figeitdelivery.widget.paginate.CustomLoadingListItemCreator;
import com.app.figeitdelivery.widget.paginate.Paginate;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.daimajia.numberprogressbar.OnProgressBarListener;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OnProgressBarListener so that the number progress bar reports its changes back to
 * onProgressChange.
 */
public class DashboardFragment extends Fragment implements OnProgressBarListener {

    public static final String TAG = " DashboardFragment ";
    @BindView(R.id.ivDashboardUser)
    CircleImageView ivDashboardUser;
    @BindView(R.id.ivDashboardLogout)
    ImageView ivDashboardLogout;
    @BindView(R.id.tvDashboardName)
    CustomTextViewMedium tvDashboardName;
    @BindView(R.id.tvDashboardAddress)
    CustomTextViewLight tvDashboardAddress;
    @BindView(R.id.tvDashboardUpdatedDate)
    CustomTextViewMedium tvDashboardUpdatedDate;
    @BindView(R.id.cvDashboardProfile)
    CardView cvDashboardProfile;
    @BindView(R.id.rvPendingOrdersDashboard)
    RecyclerView rvPendingOrdersDashboard;
    @BindView(R.id.swipeLayoutPendingOrder)
    SwipeRefreshLayout swipeLayoutPendingOrder;
    @BindView(R.id.order)
    CustomTextViewMedium order;
    @BindView(R.id.cv_type)
    CardView cvType;
    @BindView(R.id.tv_task_status)
    CustomTextViewMedium tvTaskStatus;
    @BindView(R.id.tv_Torders)
    CustomTextViewMedium tvTorders;
    @BindView(R.id.tvPendingOrderNoData)
    CustomTextViewMedium tvPendingOrderNoData;
    @BindView(R.id.number_progress_bar)
    NumberProgressBar numberProgressBar;
    @BindView(R.id.custom_progressBar)
    ProgressBar custom_progressBar;
    @BindView(R.id.tv_Max_Progress)
    CustomTextViewRegular tvMaxProgress;
    @BindView(R.id.tv_Max_Progress1)
    CustomTextViewRegular tvMaxProgress1;
    @BindView(R.id.rl_incentive_progress)
    RelativeLayout rlIncentiveProgress;
    @BindView(R.id.rl_incentive_text)
    RelativeLayout rlIncentiveText;
    @BindView(R.id.ll_incentive)
    LinearLayout llIncentive;
    @BindView(R.id.no_incentive_avalable)
    CustomTextViewMedium noIncentiveAvalable;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    CustomTextViewRegular tvToolbarTitle;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    /**
     * Static, so it holds the plan id from the most recent incentive reply across instances and
     * can be read from other classes without a reference to this fragment.
     */
    public static int current_plan_id;
    @BindView(R.id.rl_incentive_type)
    RelativeLayout rlIncentiveType;
    @BindView(R.id.rl_select_incentive_type)
    RelativeLayout rlSelectIncentiveType;
    @BindView(R.id.tvTotalOrderCount)
    CustomTextViewMedium tvTotalOrderCount;
    @BindView(R.id.tv_type_text)
    CustomTextViewRegular tvTypeText;
    @BindView(R.id.tv_progress_bar_text)
    CustomTextViewRegular tvProgressBarText;
    @BindView(R.id.tv_progress_bar_text1)
    CustomTextViewRegular tvProgressBarText1;
    Unbinder unbinder;


    /**
     * Holds "bearer " plus the stored user token. It is built in onCreateView and sent with every
     * request this fragment makes.
     */
    private String token;
    FigeitDeliveryApp figeitDeliveryApp;
    /**
     * Collects every request subscription, so onDestroyView can drop them all in one call.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private ApiService apiService;
    Context mContext;
    private CustomProgressDialog cpd;
    ConnectionDetector cd;
    ProgressDialog progressBarDialogue;
    private long notification_count = 0, pending_order_count = 0, order_history_count = 0, document_count = 0;
    /**
     * currentPage and lastPage are copied from each reply. nextPage is the page to request next:
     * it starts at 1 and rises by one after each non-empty page. For example, after page 1 of 3
     * they are 1, 3 and 2.
     */
    private int currentPage = 0, lastPage = 0, nextPage = 1;
    private Paginate paginate;
    /**
     * Holds only the rows of the latest reply, because each reply's list replaces it.
     */
    private List<OrderRes.OrderList> datalist = new ArrayList<>();
    /**
     * Collects the rows of every loaded page. The adapter and its click listener both read from
     * this list.
     */
    private List<OrderRes.OrderList> tempdatalist = new ArrayList<>();
    /**
     * True from a load-more request until its reply arrives or no connection is found. Paginate
     * reads it through isLoading().
     */
    private boolean loading = false;
    /**
     * Read from the arguments. "all" (case ignored) means no filter parameter is sent.
     */
    private String selectedFilter;
    private int pagerIndex;
    private int progressStatus = 0;
    private Handler handler = new Handler();
    private long fileSize = 0;
    /**
     * Recorded in onCreateView and compared against by runOnUiThread.
     */
    private Thread mUiThread;
    /**
     * Handler() with no arguments binds to the Looper of the thread that constructs the fragment;
     * runOnUiThread posts to it.
     */
    final Handler mHandler = new Handler();
    OrderAdapter orderAdapter;
    IncentiveRes incentiveRes;

    /**
     * Parsed from the incentive reply. Together with completed_order_count it sets the percentage
     * in setprogressBar and onProgressChange.
     */
    int total_no_of_order_required = 0;
    int completed_order_count = 0;
    /**
     * Created by setprogressBar. It is cancelled before a new one replaces it and again in
     * onDestroy.
     */
    Timer timer;
    int completedcount = 0, Totalcount = 0;


    /*Creates the fragment with the given page index and order filter*/
    public static DashboardFragment newInstance(int index, String filter) {
        // Stores index and filter as fragment arguments, which the framework keeps when it
        // recreates the fragment. onCreateView reads them under the keys "index" and
        // "selectedFilter".
        DashboardFragment fragment = new DashboardFragment();
        Bundle b = new Bundle();
        b.putInt("index", index);
        b.putString("selectedFilter", filter);
        fragment.setArguments(b);

        return fragment;
    }

    /*Function to get view first and then render widgets */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // Binding has to come before any @BindView field is touched. The Unbinder is kept so that
        // onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        // requireNonNull throws if the fragment is not attached to an activity.
        figeitDeliveryApp = (FigeitDeliveryApp) Objects.requireNonNull(getActivity()).getApplicationContext();
        cd = new ConnectionDetector(mContext);
        cpd = new CustomProgressDialog(mContext);
        cpd.setCancelable(false);
        // Reads the logged-in user from preferences, so a user must be stored before this view is
        // created.
        token = "bearer " + figeitDeliveryApp.getPreferences().getLoggedInUser().getUserToken();
        Log.e(TAG, "token loaded");
        // getArguments is used without a null check, so the fragment must be created through
        // newInstance.
        pagerIndex = getArguments().getInt("index");
        selectedFilter = getArguments().getString("selectedFilter");


        rvPendingOrdersDashboard.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvPendingOrdersDashboard.setItemAnimator(new DefaultItemAnimator());
        rvPendingOrdersDashboard.setNestedScrollingEnabled(false);
        // onCreateView runs on the main thread, so this records the thread that runOnUiThread
        // treats as the UI thread.
        mUiThread = Thread.currentThread(); //Initialize Main thread

        numberProgressBar.setOnProgressBarListener(this);

        // The incentive request starts once per view creation. onResume does not repeat it.
        getIncentiveData();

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
                nextPage = 1;
                getPendingOrdersList(1);
                // The spinner is stopped at once. While page 1 loads, the progress dialog that
                // getPendingOrdersList shows takes its place.
                swipeLayoutPendingOrder.setRefreshing(false);
            }

        });


        setProfile();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the repeating incentive task; without this the timer thread would keep posting
        // ticks after the fragment is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    /*Function to call api when fragment visible*/
    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after the first onCreateView, so the first page-1 load comes
        // from here. Each return to the fragment reloads page 1 and resets the page count.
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


    /*Function To perform logout functionality*/
    @OnClick(R.id.ivDashboardLogout)
    public void onViewClicked() {
        // Asks for confirmation first. Only "Yes" goes on to the logout request.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Are you sure you want to logout?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                logoutCall();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void logoutCall() {
        Map<String, String> params = new HashMap<>();
        // With no connection, only a toast is shown and no request is sent.
        if (cd.isConnectingToInternet()) {
            // A fresh client is fetched before each request and stored in apiService, which
            // getNextData also uses.
            apiService = figeitDeliveryApp.getApiRequestHelper().getClient();
            // show a progress dialog.
            cpd.show();
            disposable.add(apiService.logout(token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<ResModel>() {
                        @Override
                        public void onSuccess(ResModel res) {
                            cpd.dismiss();
                            if (res != null) {
                                if (res.getStatus().equalsIgnoreCase("success")) {
                                    ((MainActivity)getActivity()).registerOneSignal(false);
                                    figeitDeliveryApp.getPreferences().logOutUser();
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                    // Finishing the host activity means the back button cannot
                                    // return to the dashboard after logout.
                                    getActivity().finish();
                                } else {
                                    Utils.showErrorToast(mContext, res.getMessage());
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
    }


    /*TO move on update profile*/
    @OnClick(R.id.cvDashboardProfile)
    public void onCvDashboardProfileClicked() {
        ((MainActivity) Objects.requireNonNull(getActivity())).bottomNavigation.setCurrentItem(3, true);
    }

    /*To set the profile details of user*/
    private void setProfile() {
        // Any exception from the stored user, such as a null profile image string, is caught and
        // printed. The views not yet set keep their layout values.
        try {
            Log.e(TAG, "USER ID " + figeitDeliveryApp.getPreferences().getLoggedInUser().getUserId());
            tvDashboardName.setText(figeitDeliveryApp.getPreferences().getLoggedInUser().getFirstName() + " " + figeitDeliveryApp.getPreferences().getLoggedInUser().getLastName());
            // A null address or update date is shown as "--".
            if (figeitDeliveryApp.getPreferences().getLoggedInUser().getAddress() == null) {
                tvDashboardAddress.setText("--");
            } else {
                tvDashboardAddress.setText(figeitDeliveryApp.getPreferences().getLoggedInUser().getAddress());
            }
            if (figeitDeliveryApp.getPreferences().getLoggedInUser().getUpdatedAt() == null) {
                tvDashboardUpdatedDate.setText("--");
            } else {
                tvDashboardUpdatedDate.setText(figeitDeliveryApp.getPreferences().getLoggedInUser().getUpdatedAt());
            }

            // An empty image path shows the default drawable. Otherwise Glide loads it with the
            // same drawable as placeholder, and with no crossfade and no transformation.
            if (figeitDeliveryApp.getPreferences().getLoggedInUser().getProfileImage().equalsIgnoreCase("")) {
                ivDashboardUser.setImageResource(R.drawable.default_user);
            } else {
                Glide.with(mContext).load(figeitDeliveryApp.getPreferences().getLoggedInUser().getProfileImage()).apply(new RequestOptions()
                        .placeholder(R.drawable.default_user).dontAnimate().dontTransform()).into(ivDashboardUser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Function to get list of pending orders*/
    public void getPendingOrdersList(int Page) {
        try {
            Map<String, String> params = new HashMap<>();
            // Every request asks for pending orders and adds the filter only when it is not "all".
            // For example, a filter F sends {order_type=pending, filter=F}.
            params.put("order_type", "pending");
            if (!selectedFilter.equalsIgnoreCase("all")) {
                params.put("filter", selectedFilter);
            }
            if (cd.isConnectingToInternet()) {
                apiService = figeitDeliveryApp.getApiRequestHelper().getClient();
                // Shown for every page-1 load and dismissed by either callback if it is still
                // showing.
                cpd.show();
                cpd.setCancelable(false);
                disposable.add(apiService.my_orders(token, params, Page).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSingleObserver<OrderRes>() {
                            @Override
                            public void onSuccess(OrderRes res) {
                                if (cpd.isShowing()) {
                                    cpd.dismiss();
                                }
                                if (res != null) {
                                    try {
                                        if (res.getStatus().equalsIgnoreCase("success")) {
                                            // A non-empty reply always replaces both lists and
                                            // rebuilds the adapter, so this method always treats
                                            // its result as the start of the list.
                                            if (res.getData().getData().size() != 0) {
                                                datalist.clear();
                                                tempdatalist.clear();
                                                rvPendingOrdersDashboard.setVisibility(View.VISIBLE);
                                                tvPendingOrderNoData.setVisibility(View.GONE);
                                                Log.e(TAG, "res.getData().getData().size()" + res.getData().getData().size());
                                                currentPage = res.getData().getCurrentPage();
                                                lastPage = res.getData().getLastPage();
                                                // datalist now points at the reply's list.
                                                // tempdatalist gets its elements added, so later
                                                // pages can append to tempdatalist without touching
                                                // the reply's list.
                                                datalist = res.getData().getData();
                                                tempdatalist.addAll(datalist);
                                                // Moves from 1 to 2 after page 1, so the first
                                                // load-more asks for page 2.
                                                nextPage++;
                                                // Paginate is attached only when more pages remain.
                                                // For example, with currentPage 1 and lastPage 3,
                                                // setDataAdapter(true, ...) is called; with 1 and 1,
                                                // no load-more is set up.
                                                if (currentPage == lastPage) {
                                                    setDataAdapter(false, tempdatalist);
                                                } else {
                                                    setDataAdapter(true, tempdatalist);
                                                }
                                            } else {
                                                Log.e(TAG, " res.getMessage() " + res.getMsg());
                                                rvPendingOrdersDashboard.setVisibility(View.GONE);
                                                tvPendingOrderNoData.setText(res.getMsg());
                                                tvPendingOrderNoData.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            Log.e(TAG, " res.getMessage() " + res.getMsg());
                                            rvPendingOrdersDashboard.setVisibility(View.GONE);
                                            tvPendingOrderNoData.setText(res.getMsg());
                                            tvPendingOrderNoData.setVisibility(View.VISIBLE);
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
                                if (cpd.isShowing()) {
                                    cpd.dismiss();
                                }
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


    /*Function to set pending order adapter*/
    private void setDataAdapter(boolean ToLoadmore, List<OrderRes.OrderList> dataArrayList) {
        // With an empty list nothing changes, and any earlier adapter stays in place.
        if (dataArrayList.size() > 0) {
            // Each call builds a new adapter. Its click listener reads positions from the list
            // passed in, which is tempdatalist, so rows appended by later pages open correctly
            // too.
            orderAdapter = new OrderAdapter(dataArrayList, mContext, new ItemPositionListener() {
                @Override
                public void onItemClick(int position) {
                    Log.e(TAG, " id " + dataArrayList.get(position).getId());
                    Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                    // The ids are passed as strings, with order_type passed as is. assignment_id
                    // takes the row's own id.
                    intent.putExtra("buyer_id", String.valueOf(dataArrayList.get(position).getBuyerId()));
                    intent.putExtra("vendor_id", String.valueOf(dataArrayList.get(position).getVendorId()));
                    intent.putExtra("order_type", dataArrayList.get(position).getOrderType());
                    intent.putExtra("assignment_id", String.valueOf(dataArrayList.get(position).getId()));
                    intent.putExtra("destination_id", String.valueOf(dataArrayList.get(position).getDestinationId()));
                    startActivity(intent);
                }
            });
            rvPendingOrdersDashboard.setAdapter(orderAdapter);
            if (ToLoadmore) {
                // A new Paginate is built on each call that has more pages to load. It uses a
                // trigger threshold of 7, adds a loading row at the end and draws that row with
                // CustomLoadingListItemCreator.
                paginate = Paginate.with(rvPendingOrdersDashboard, callbacks)
                        .setLoadingTriggerThreshold(7)
                        .addLoadingListItem(true)
                        .setLoadingListItemCreator(new CustomLoadingListItemCreator(rvPendingOrdersDashboard))
                        .build();
            }
        }
    }

    /*Function to get next Data List*/
    private Paginate.Callbacks callbacks = new Paginate.Callbacks() {
        // Nothing is requested when the server reported a single page, since there is no second
        // page to fetch.
        @Override
        public void onLoadMore() {
            if (lastPage != 1) {
                // Set before the request is sent. isLoading then holds off further triggers until
                // the reply, or the missing connection, clears it.
                loading = true;
                getNextData(nextPage);
            }
        }

        @Override
        public boolean isLoading() {
            return loading;
        }

        // Reports done once the server's current page equals its last page. For example, after
        // page 3 of 3 both are 3 and Paginate stops asking.
        @Override
        public boolean hasLoadedAllItems() {
            return currentPage == lastPage;
        }
    };

    /*Function to load the next page of the list*/
    private void getNextData(int page) {
        // Unlike page 1, this shows no progress dialog. It sends the same parameters with a later
        // page number, using the client stored by an earlier request.
        try {
            Map<String, String> params = new HashMap<>();
            params.put("order_type", "pending");
            if (!selectedFilter.equalsIgnoreCase("all")) {
                params.put("filter", selectedFilter);
            }
            if (cd.isConnectingToInternet()) {
                disposable.add(apiService.my_orders(token, params, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableSingleObserver<OrderRes>() {
                            @Override
                            public void onSuccess(OrderRes res) {
                                if (cpd.isShowing()) {
                                    cpd.dismiss();
                                }
                                // Cleared before the reply is checked, so every outcome lets
                                // Paginate trigger again.
                                loading = false;
                                if (res != null) {
                                    if (res.getStatus().equalsIgnoreCase("SUCCESS")) {
                                        // Appends to tempdatalist, which the current adapter
                                        // already holds, so notifyDataSetChanged is enough to show
                                        // the new rows. For example, a 10-row page 2 of 3 takes
                                        // the list from 10 to 20 rows, with currentPage 2 and
                                        // nextPage 3.
                                        if (res.getData().getData().size() != 0) {
                                            rvPendingOrdersDashboard.setVisibility(View.VISIBLE);
                                            tvPendingOrderNoData.setVisibility(View.GONE);
                                            currentPage = res.getData().getCurrentPage();
                                            lastPage = res.getData().getLastPage();
                                            datalist = res.getData().getData();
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
                                if (cpd.isShowing()) {
                                    cpd.dismiss();
                                }
                                loading = false;
                                Utils.showErrorToast(mContext, mContext.getResources().getString(R.string.server_busy));
                                Log.e(TAG, " onError  " + e.getMessage());
                            }
                        }));
            } else {
                // Cleared here as well, because no reply will come to clear it; the next scroll
                // can then retry.
                loading = false;
                Utils.showErrorToast(mContext, Utils.NO_INTERNET_TITLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*To get incentive data using this api */
    public void getIncentiveData() {
        // Offline, nothing is sent and no toast is shown, so the incentive views keep their layout
        // state.
        if (cd.isConnectingToInternet()) {
            apiService = figeitDeliveryApp.getApiRequestHelper().getClient();
            // show a progress dialog.
            cpd.show();
            disposable.add(apiService.get_incentive_res(token).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<IncentiveRes>() {
                        @Override
                        public void onSuccess(IncentiveRes res) {
                            if (cpd.isShowing()) {
                                cpd.dismiss();
                            }
                            if (res != null) {
                                if (res.getStatus().equalsIgnoreCase("SUCCESS")) {
                                    incentiveRes = res;
                                    if (res != null) {
                                        // On a success status the incentive panel is shown and the
                                        // plan-selection prompt is hidden. A non-success status
                                        // does the reverse.
                                        rlIncentiveType.setVisibility(View.VISIBLE);
                                        rlSelectIncentiveType.setVisibility(View.GONE);

                                        Log.e(TAG, "onSuccess: " + res.getData().toString());
                                        Utils.showSuccessToast(mContext, res.getMsg());

                                        if (res.getData().getPlanName() != null) {
                                            tvTypeText.setText(res.getData().getPlanName());
                                        } else {
                                            tvTypeText.setText("-");
                                        }

                                        if (res.getData().getTotalNoOfOrderRequired() != null && res.getData().getTotalNoOfOrderRequired().matches("\\d+")) {
                                            // The required count arrives as a string and is parsed
                                            // here. A null or non-numeric value counts as 0.
                                            total_no_of_order_required = Integer.parseInt(res.getData().getTotalNoOfOrderRequired());
                                        } else {
                                            total_no_of_order_required = 0;
                                        }

                                        if (res.getData().getCompletedOrderCount() != 0) {
                                            completed_order_count = res.getData().getCompletedOrderCount();
                                        } else {
                                            completed_order_count = 0;
                                        }

                                        // Stored in the static field, so it outlives this
                                        // instance.
                                        current_plan_id = res.getData().getCurrentPlanId();

                                        Log.e(TAG, "completed_order_count: " + completed_order_count);
                                        Log.e(TAG, "total_no_of_order_required: " + total_no_of_order_required);
                                        Log.e(TAG, "current_plan_id: " + current_plan_id);

                                        // Shows the raw required-count string, even when it did
                                        // not parse and total_no_of_order_required is 0.
                                        tvMaxProgress.setText(res.getData().getTotalNoOfOrderRequired());

                                        if (res.getData().getTotalNoOfOrderRequired() != null) {
                                            tvTotalOrderCount.setText(res.getData().getTotalNoOfOrderRequired());
                                        }

                                        // For example, 20 required and 12 completed gives 8
                                        // remaining. 25 completed gives -5, which is shown as "0".
                                        int remaining_order = (total_no_of_order_required - completed_order_count);

                                        Log.e(TAG, "remaining_order" + remaining_order);

                                        if (remaining_order < 0) {
                                            tvTaskStatus.setText("0");
                                        } else {
                                            tvTaskStatus.setText(String.valueOf(remaining_order));
                                        }
                                        // Started only after both counts are set, because each
                                        // tick reads them.
                                        setprogressBar();

                                        Totalcount = total_no_of_order_required;

                                    } else {
                                        Log.e(TAG, "onSuccess: responce=null");
                                    }
                                } else {
                                    // A non-success status shows the server message and offers the
                                    // plan-selection prompt instead.
                                    Utils.showErrorToast(mContext, res.getMsg());
                                    rlIncentiveType.setVisibility(View.GONE);
                                    rlSelectIncentiveType.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (cpd.isShowing()) {
                                cpd.dismiss();
                            }
                            // Here the toast shows the exception's own message rather than the
                            // server-busy text used by the other requests.
                            Utils.showErrorToast(mContext, e.getMessage());
                            Log.e(TAG, " onError  " + e.getMessage());
                        }
                    }));
        }
    }

    /*Repeatedly refreshes the incentive progress bar on the UI thread*/
    public void setprogressBar() {

        // First tick after 1000 ms, then one every 100 ms. Each tick posts the same percentage to
        // the UI thread. A timer left from an earlier view is stopped first.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's background thread, so the view work is handed to
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // ButterKnife's unbind sets bound fields to null, so ticks that arrive
                        // after the view is destroyed do nothing.
                        if (numberProgressBar != null) {
                            // For example, 12 completed of 20 required gives 60.0, set as 60.
                            double percent = ((double) completed_order_count / (double) total_no_of_order_required) * 100;

                            numberProgressBar.setProgress((int) (percent));
                            numberProgressBar.setProgress((int) (percent));
                            // When the remaining count shown is "0", the bar is forced to 100.
                            // This covers completed counts at or above the requirement, such as 25
                            // of 20, which would otherwise compute 125.
                            if (tvTaskStatus.getText().toString().equalsIgnoreCase("0")) {
                                numberProgressBar.setProgress(100);
                            }
                            Log.e(TAG, "max " + numberProgressBar.getProgress());
                        }
                    }
                });
            }
        }, 1000, 100);

    }

    /**
     * Runs the task at once when called on the thread recorded in onCreateView. From any other
     * thread it posts the task to mHandler. The Fragment class has no such method, so the timer
     * uses this one.
     */
    public final void runOnUiThread(Runnable runnable) {
        if (Thread.currentThread() != mUiThread) {
            mHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Called by NumberProgressBar on progress changes. It computes the same percentage as the
     * timer tick and applies it as both progress and max.
     */
    @Override
    public void onProgressChange(int current, int max) {
        if (numberProgressBar != null) {
            int percent = (int) ((double) completed_order_count / (double) total_no_of_order_required * 100);
            numberProgressBar.setProgress(percent);
            numberProgressBar.setMax(percent);
            Log.e(TAG, "progressBar " + numberProgressBar.getProgress());

        } else {
            Log.e(TAG, "progress = null");
        }
    }


    /**
     * This prompt is visible only after a non-success incentive reply. Tapping it selects
     * bottom-navigation item 3 and switches the host to MainActivity.myAccount.
     */
    @OnClick(R.id.rl_select_incentive_type)
    public void onRlSelectIncentiveTypeClicked() {
        ((MainActivity) getActivity()).bottomNavigation.setCurrentItem(3);
        ((MainActivity) getActivity()).switchFragment(MainActivity.myAccount);
    }

}
