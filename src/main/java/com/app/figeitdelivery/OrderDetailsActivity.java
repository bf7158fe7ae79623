/*
 * Shows one order's details fetched from the server, using the buyer, vendor, order type and
 * assignment ids from the launching intent, and lets the user change its status, report a delay,
 * open map navigation and phone the contacts. onCreate reads the extras, starts the details
 * request and sets up the calling client. The reply fills orderDetailsList, setOrderDetails fills
 * the views, and setUpList picks which statuses and buttons to offer. Screens read only the list's
 * first entry. A successful status change or delay report ends the calling client and recreates
 * the activity, which repeats the whole load.
 */
package com.app.figeitdelivery;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.figeitdelivery.api.ApiService;
import com.app.figeitdelivery.model.OrderDetailsRes;
import com.app.figeitdelivery.model.OrderModel;
import com.app.figeitdelivery.model.ResModel;
import com.app.figeitdelivery.utils.AudioPlayer;
import com.app.figeitdelivery.utils.ConnectionDetector;
import com.app.figeitdelivery.utils.Utils;
import com.app.figeitdelivery.widget.CustomButtonMedium;
import com.app.figeitdelivery.widget.CustomMaterialSpinner;
import com.app.figeitdelivery.widget.CustomTextViewLight;
import com.app.figeitdelivery.widget.CustomTextViewMedium;
import com.app.figeitdelivery.widget.CustomTextViewRegular;
import com.app.figeitdelivery.widget.materialprogressbar.CustomProgressDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.sinch.android.rtc.ClientRegistration;
import com.sinch.android.rtc.PushPair;
import com.sinch.android.rtc.Sinch;
import com.sinch.android.rtc.SinchClient;
import com.sinch.android.rtc.SinchClientListener;
import com.sinch.android.rtc.SinchError;
import com.sinch.android.rtc.calling.Call;
import com.sinch.android.rtc.calling.CallClient;
import com.sinch.android.rtc.calling.CallListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps all screen state in fields because the anonymous listeners, request callbacks and call
 * callbacks all read and write the same values: orderDetailsList, itemStatus, the id strings, the
 * call and the two call flags. Each entry point that reads orderDetailsList.get(0) checks the list
 * size first, except the navigation handlers, whose try blocks catch the failure instead.
 */
public class OrderDetailsActivity extends AppCompatActivity {
    public static String TAG = "OrderDetailsActivity";
    /**
     * Static, so every instance shares one value. Within this class it is only read, in
     * onBackPressed, where true sends the user to MainActivity instead of just finishing. Nothing
     * here sets it to true.
     */
    public static boolean isFromNotification = false;
    /**
     * ButterKnife fills these view fields during ButterKnife.bind(this) in onCreate. They stay
     * null before that call, so no code that touches a view may run earlier.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    CustomTextViewRegular tvToolbarTitle;
    @BindView(R.id.rl_order)
    RelativeLayout rlOrder;
    @BindView(R.id.ivOrder)
    ImageView ivOrder;
    @BindView(R.id.tvOrderTitle)
    CustomTextViewMedium tvOrderTitle;
    @BindView(R.id.tvOrderQty)
    CustomTextViewLight tvOrderQty;
    @BindView(R.id.tvOrderPrice)
    CustomTextViewMedium tvOrderPrice;
    @BindView(R.id.tvOrderDetailsBuyerName)
    CustomTextViewMedium tvOrderDetailsBuyerName;
    @BindView(R.id.tvOrderDetailsBuyerAddress)
    CustomTextViewMedium tvOrderDetailsBuyerAddress;
    @BindView(R.id.tvOrderDate)
    CustomTextViewLight tvOrderDate;
    @BindView(R.id.tvOrderDetailsSourceName)
    CustomTextViewMedium tvOrderDetailsSourceName;
    @BindView(R.id.tvOrderDetailsSourceAddress)
    CustomTextViewMedium tvOrderDetailsSourceAddress;
    @BindView(R.id.tvOrderId)
    CustomTextViewLight tvOrderId;
    @BindView(R.id.tvPaymentMode)
    CustomTextViewLight tvPaymentMode;
    @BindView(R.id.tvOrderDetailsStatus)
    CustomTextViewRegular tvOrderDetailsStatus;
    @BindView(R.id.tvOrderDetailsTotalPrice)
    CustomTextViewMedium tvOrderDetailsTotalPrice;
    @BindView(R.id.btOrderDelay)
    CustomButtonMedium btOrderDelay;
    @BindView(R.id.btCompleteOrder)
    CustomButtonMedium btCompleteOrder;
    @BindView(R.id.tvOrderDetailsStatusText)
    CustomTextViewRegular tvOrderDetailsStatusText;
    @BindView(R.id.spOrderStatus)
    CustomMaterialSpinner spOrderStatus;
    @BindView(R.id.ll_order_details_change_status)
    LinearLayout llOrderDetailsChangeStatus;
    @BindView(R.id.tvOrderNoOfItem)
    CustomTextViewLight tvOrderNoOfItem;
    @BindView(R.id.tvOrderDetailsBuyerNumber)
    CustomTextViewMedium tvOrderDetailsBuyerNumber;
    @BindView(R.id.tvOrderDetailsSourceNumber)
    CustomTextViewMedium tvOrderDetailsSourceNumber;
    @BindView(R.id.tvNavigate)
    CustomTextViewRegular tvNavigate;
    @BindView(R.id.tvNavigateDrop)
    CustomTextViewRegular tvNavigateDrop;
    /**
     * Options shown in the status spinner. setUpList clears and refills it, and setAdapter wraps
     * it in a new adapter, so the two are always called in that order when the options change.
     */
    ArrayList<String> itemStatus = new ArrayList<>();
    Context mContext;
    /**
     * Ids and order type come from intent extras as strings. They are sent as-is in request maps
     * and parsed to int only in setUpList to compare them. The confirm handler in onCreate
     * declares its own local orderStatus, so the status sent to the server comes from the spinner,
     * not from this field.
     */
    private String buyerId, venderId, order_type, assignmentId, destinationId, orderStatus;
    private ApiService apiService;
    /**
     * Every request subscription is added here so onDestroy can clear them all at once.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Authorization value passed as the first argument of every request, built once in onCreate.
     */
    private String token;
    private CustomProgressDialog cpd;
    FigeitDeliveryApp figeitDeliveryApp;
    /**
     * Starts empty and is replaced by the server's list on a successful details reply. While it is
     * empty the spinner, delay, complete and back-status code paths do nothing, because each
     * checks its size first.
     */
    private List<OrderDetailsRes.DataList> orderDetailsList = new ArrayList<>();
    ConnectionDetector cd;
    private int pagerIndex;
    private ArrayAdapter arrayAdapterStatus;
    private Boolean isFirst = true;
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, because binding looks the annotated ids
        // up in the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        ButterKnife.bind(this);
        mContext = this;
        // The cast holds only if the manifest names FigeitDeliveryApp as the application class. It
        // supplies preferences and the request client.
        figeitDeliveryApp = (FigeitDeliveryApp) getApplicationContext();
        cd = new ConnectionDetector(mContext);
        cpd = new CustomProgressDialog(mContext);
        // The progress dialog can't be closed with back while a request runs. Only the success and
        // error callbacks dismiss it.
        cpd.setCancelable(false);
        setSupportActionBar(toolbar);
        tvToolbarTitle.setText(R.string.orders_details);
        // Needs a logged-in user in preferences. For a stored token "abc" the header value becomes
        // "bearer abc".
        token = "bearer " + figeitDeliveryApp.getPreferences().getLoggedInUser().getUserToken();
        if (getIntent() != null) {
            // A missing extra yields null here. setUpList later passes these ids to
            // Integer.parseInt, which throws on null or non-numeric text.
            buyerId = getIntent().getStringExtra("buyer_id");
            venderId = getIntent().getStringExtra("vendor_id");
            order_type = getIntent().getStringExtra("order_type");
            Log.e(TAG, "onCreate: order type" + order_type);
            assignmentId = getIntent().getStringExtra("assignment_id");
            destinationId = getIntent().getStringExtra("destination_id");
            orderStatus = getIntent().getStringExtra("order_status");
            Log.e(TAG, " buyerId " + buyerId);
            Log.e(TAG, " venderId " + venderId);
            Log.e(TAG, " order_type " + order_type);
            Log.e(TAG, " assignmentId " + assignmentId);
            Log.e(TAG, " destinationId " + destinationId);
            Log.e(TAG, " order_status " + orderStatus);
        } else {
            // Fallback ids of "0" and type "New" make the details request and the later id
            // comparisons still run with well-formed values.
            buyerId = "0";
            venderId = "0";
            order_type = "New";
            assignmentId = "0";
            destinationId = "0";
            orderStatus = "0";
        }
        // At this point the details list is empty, so this only installs an adapter over the
        // still-empty itemStatus. The real options arrive after the details reply reaches
        // setUpList.
        setAdapter();
        // Asynchronous: it returns before the reply, and the views fill in later on the main
        // thread.
        getOrderDetails();
        spOrderStatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                Log.e(TAG, " parent.getSelectedItem().toString() " + parent.getItemAtPosition(position).toString());
                // Selections made before details arrive are ignored, since the checks below read
                // the first entry.
                if (orderDetailsList.size() != 0) {
                    // Example: the spinner item "Picked" while the server's previous status is
                    // "picked" shows the error. setAdapter then restores the spinner text, so the
                    // selection does not stick.
                    if (parent.getItemAtPosition(position).toString().equalsIgnoreCase("Picked") && orderDetailsList.get(0).getPreviousStatus().equalsIgnoreCase("Picked")) {
                        Utils.showErrorToast(OrderDetailsActivity.this, "This status is already done");
                        setAdapter();
                    } else {
                        Log.e(TAG, " CHANGE STATUS HIT API order_type " + order_type);
                        // A change always asks for confirmation first. Only "Yes" sends a request;
                        // "No" and cancelling leave the server untouched.
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage("Are you sure you want to change the status?");
                        builder.setCancelable(true);
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Reads the chosen item again at confirm time. "Dropped" becomes
                                // "droped", the spelling setUpList and setOrderDetails compare
                                // against. "Picked" passes unchanged and is lowercased by the
                                // request method.
                                String orderStatus = parent.getItemAtPosition(position).toString().trim();
                                Log.e(TAG, "SELECTED STATUS " + orderStatus);
                                if (orderStatus.equalsIgnoreCase("Dropped")) {
                                    orderStatus = "droped";
                                }
                                // Replacement orders go to a separate request that also carries
                                // the first entry's shipment type. Every other order type uses
                                // changeOrderStatus.
                                if (order_type.equalsIgnoreCase("replacement")) {
                                    changeOrderStatusReplacement(orderStatus);
                                    Log.e(TAG, " CHANGE STATUS HIT API changeOrderStatusReplacement " + parent.getItemAtPosition(position).toString());

                                } else {
                                    changeOrderStatus(orderStatus);
                                    Log.e(TAG, " CHANGE STATUS HIT API changeOrderStatus  " + parent.getItemAtPosition(position).toString());
                                }
                                dialog.cancel();
                            }
                        });

                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                // Rebuilding the adapter puts the spinner text back to the current
                                // status, undoing the selection the user declined.
                                setAdapter();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }


                }
            }
        });

        // Builds the calling client with the logged-in username as its user id. Key, secret and
        // host come from string resources. The client must exist before any number tap, since
        // those handlers call isStarted on it.
        sinchClient = Sinch.getSinchClientBuilder()
                .context(mContext)
                .applicationKey(mContext.getString(R.string.APP_KEY))
                .applicationSecret(mContext.getString(R.string.APP_SECRET))
                .environmentHost(mContext.getString(R.string.ENVIRONMENT))
                .userId(String.valueOf(figeitDeliveryApp.getPreferences().getLoggedInUser().getUsername()))
                .build();
        Log.e(TAG, "onCreate: getUserId " + figeitDeliveryApp.getPreferences().getLoggedInUser().getUsername());

        sinchClient.setSupportCalling(true);
        //Now the MySinchClientListener is added onto the SinchClient
        mySinchClientListener = new MySinchClientListener();
        // The listener is added before start(), so the start, stop and failure callbacks from this
        // start reach it.
        sinchClient.addSinchClientListener(mySinchClientListener);
        sinchClient.start();

        //NOTE: These Methods are used for when app is in background or it's closed
        sinchClient.setSupportActiveConnectionInBackground(true);
        // Keeps the client's connection open while the app is in the background, so the client can
        // still be reached then.
        sinchClient.startListeningOnActiveConnection();

        // If any one of the three audio and phone permissions is missing, all three are requested
        // together with request code 1.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.MODIFY_AUDIO_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.MODIFY_AUDIO_SETTINGS}, 1);
        }

        // The player is used only by the call callbacks and the end-call button, which can run
        // only after a number tap has opened the call dialog.
        mAudioPlayer = new AudioPlayer(this);
    }

    /**
     * Sets the spinner's visible text from the previous status, then installs a fresh adapter over
     * itemStatus. "in_progress" and an empty status show the hint "Select Status" with blank text.
     * Any other status is shown with its first letter upper-cased. With an empty details list only
     * the adapter is replaced.
     */
    private void setAdapter() {
        if (orderDetailsList.size() != 0) {
            Log.e(TAG, "setAdapter  " + orderDetailsList.get(0).getPreviousStatus());
            if (orderDetailsList.get(0).getPreviousStatus().equalsIgnoreCase("in_progress")) {
                spOrderStatus.setHint("Select Status");
                spOrderStatus.setText("");
            } else if (!orderDetailsList.get(0).getPreviousStatus().equalsIgnoreCase("")) {
                String name = orderDetailsList.get(0).getPreviousStatus();
                // Upper-cases only the first character and keeps the rest: "droped" becomes
                // "Droped". An empty status never reaches here because the branch above excludes
                // it.
                char ch = name.toUpperCase().charAt(0);
                String nameCammel = ch + name.substring(1, name.length());
                spOrderStatus.setText(nameCammel);
            } else {
                spOrderStatus.setHint("Select Status");
                spOrderStatus.setText("");
            }
        }
        // A new adapter on each call makes the spinner show whatever setUpList just put into
        // itemStatus.
        arrayAdapterStatus = new ArrayAdapter<String>(mContext, R.layout.support_simple_spinner_dropdown_item, itemStatus);
        arrayAdapterStatus.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spOrderStatus.setAdapter(arrayAdapterStatus);
    }

    @OnClick(R.id.btOrderDelay)
    public void onBtOrderDelayClicked() {
        if (orderDetailsList.size() != 0) {
            // The sheet supplies its own layout parameters, so inflating with a null parent is
            // enough here.
            @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.order_delay_bottom_sheet, null);
            final BottomSheetDialog dialog = new BottomSheetDialog(this);
            dialog.setContentView(view);
            ImageView ivOrderDelayClose = dialog.findViewById(R.id.ivOrderDelayClose);
            MaterialEditText etOrderDelayReason = dialog.findViewById(R.id.etOrderDelayReason);
            CustomButtonMedium btOrderDelaySubmit = dialog.findViewById(R.id.btOrderDelaySubmit);
            // When the server marks the order as delayed with "1", the earlier reason is prefilled
            // so the user can edit it.
            if (orderDetailsList.size() != 0 && orderDetailsList.get(0).getIsDelayed().equalsIgnoreCase("1")) {
                etOrderDelayReason.setText(orderDetailsList.get(0).getDelayedReason());
            }
            ivOrderDelayClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            btOrderDelaySubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderDetailsList.size() != 0) {
                        // An empty or all-blank reason shows the error on the field and keeps the
                        // sheet open.
                        if (TextUtils.isEmpty(etOrderDelayReason.getText().toString().trim())) {
                            etOrderDelayReason.setError(getString(R.string.error_empty_delay_reason));

                        } else {
                            // The trimmed reason is sent and the sheet closes at once. The result
                            // appears later as a toast, and on success the activity recreates.
                            sendOrderDelayed(etOrderDelayReason.getText().toString().trim());
                            dialog.cancel();
                        }
                    }
                }
            });

            dialog.show();
        }
    }

    @OnClick(R.id.btCompleteOrder)
    public void onBtCompleteOrderClicked() {
        if (orderDetailsList.size() != 0) {
            Intent intent = new Intent(this, CompleteOrderActivity.class);

            OrderModel orderModel = new OrderModel();
            orderModel.setProductName(orderDetailsList.get(0).getProductName());
            orderModel.setProductImage(orderDetailsList.get(0).getProductImage());
            orderModel.setAttributeName(orderDetailsList.get(0).getAttributeName());
            orderModel.setDateTime(orderDetailsList.get(0).getEstimatedDate());
            orderModel.setDateFrom(orderDetailsList.get(0).getEstimatedTimeFrom());
            orderModel.setDateTo(orderDetailsList.get(0).getEstimatedTimeTo());
            orderModel.setNoOfProduct(orderDetailsList.get(0).getNoOfProduct());
            orderModel.setOrderId(orderDetailsList.get(0).getOrderNo());
            orderModel.setPerQtyPrice(orderDetailsList.get(0).getPerQtyPrice());
            // String.valueOf turns each value into text because OrderModel stores these fields as
            // strings.
            orderModel.setProductAmount(String.valueOf(orderDetailsList.get(0).getProductAmount()));
            orderModel.setProductQuantity(String.valueOf(orderDetailsList.get(0).getProductQuantity()));
            orderModel.setPaymentMode(String.valueOf(orderDetailsList.get(0).getPaymentMode()));
            orderModel.setUserOrderAutoInc(String.valueOf(orderDetailsList.get(0).getUsersOrderAutoInc()));

            intent.putExtra("OrderModel", new Gson().toJson(orderModel));
            intent.putExtra("buyer_id", buyerId);
            intent.putExtra("vendor_id", venderId);
            intent.putExtra("order_type", order_type);
            intent.putExtra("assignment_id", assignmentId);
            intent.putExtra("destination_id", destinationId);
            intent.putExtra("shipment_type", orderDetailsList.get(0).getShipmentType());
            startActivity(intent);
            finish();

        }
    }

    /**
     * Decides which statuses the spinner offers and which of the change-status area, Complete
     * button and Delay button are visible. The choice follows the order type, whether a party id
     * equals destination_id, and the previous status. It runs only from setOrderDetails, whose try
     * block catches a parse failure here.
     */
    public void setUpList() {

        Log.e(TAG, " setUpList order_type" + order_type);
        Log.e(TAG, " setUpList orderDetailsList.get(0).getShipmentType()  " + orderDetailsList.get(0).getShipmentType());
        // Clearing first stops options from an earlier call from being added twice.
        itemStatus.clear();
        if (orderDetailsList.size() != 0) {
            if (order_type.equalsIgnoreCase("New")) {
                // Compares numerically, so "015" and "15" count as the same id where a string
                // comparison wouldn't. A non-numeric id throws, which leaves the buttons as they
                // were and skips the setAdapter call below.
                if (Integer.parseInt(buyerId) == Integer.parseInt(destinationId)) {
                    // Worked case: type "New", buyer 15, destination 15, status "in_progress".
                    // Only "Picked" is offered and Delay shows. After "picked" the final else
                    // hides the spinner area and shows Complete and Delay.
                    if (orderDetailsList.get(0).getPreviousStatus().equalsIgnoreCase("in_progress")) {
                        itemStatus.add("Picked");
                        llOrderDetailsChangeStatus.setVisibility(View.VISIBLE);
                        btCompleteOrder.setVisibility(View.GONE);
                        btOrderDelay.setVisibility(View.VISIBLE);
                    } else if (orderDetailsList.get(0).getPreviousStatus().equalsIgnoreCase("completed") ||
                            orderDetailsList.get(0).getPreviousStatus().equalsIgnoreCase("droped")) {
                        llOrderDetailsChangeStatus.setVisibility(View.GONE);
                        btCompleteOrder.setVisibility(View.GONE);
                        btOrderDelay.setVisibility(View.GONE);
                    } else {
                        llOrderDetailsChangeStatus.setVisibility(View.GONE);
                        btCompleteOrder.setVisibility(View.VISIBLE);
                        btOrderDelay.setVisibility(View.VISIBLE);
                    }
                } else {
                    // When the destination is not the buyer, "picked" offers only "Dropped". Any
                    // other unfinished status, such as "in_progress", offers both "Picked" and
                    // "Dropped".
                    if (orderDetailsList.get(0).getPreviousStatus().equalsIgnoreCase("picked")) {
                        itemStatus.add("Dropped");
                        llOrderDetailsChangeStatus.setVisibility(View.VISIBLE);
                        btCompleteOrder.setVisibility(View.GONE);
                        btOrderDelay.setVisibility(View.VISIBLE);
                    } else if (orderDetailsList.get(0).getPreviousStatus().equalsIgnoreCase("completed") ||
                            orderDetailsList.get(0).getPreviousStatus().equalsIgnoreCase("droped")) {
                        llOrderDetailsChangeStatus.setVisibility(View.GONE);
                        btCompleteOrder.setVisibility(View.GONE);
                        btOrderDelay.setVisibility(View.GONE);
                    } else {
                        llOrderDetailsChangeStatus.setVisibility(View.VISIBLE);
                        btCompleteOrder.setVisibility(View.GONE);
                        btOrderDelay.setVisibility(View.VISIBLE);
                        itemStatus.add("Picked");
                        itemStatus.add("Dropped");
                    }
                }

            } else if (order_type.equalsIgnoreCase("cancel")) {
                // Cancel orders run the same rules, but the matching party is the vendor rather
                // than the buyer.
                if (Integer.parseInt(venderId) == Integer.parseInt(destinationId)) {
                    if (orderDetailsList.get(0).getPreviousStatus().equalsIgnoreCase("in_progress")) {
                        itemStatus.add("Picked");
                        llOrderDetailsChangeStatus.setVisibility(View.VISIBLE);
                        btCompleteOrder.setVisibility(View.GONE);
                        btOrderDelay.setVisibility(View.VISIBLE);

                    } else if (orderDetailsList.get(0).getPreviousStatus().equalsIgnoreCase("completed") ||
                            orderDetailsList.get(0).getPreviousStatus().equalsIgnoreCase("droped")) {
                        llOrderDetailsChangeStatus.setVisibility(View.GONE);
                        btCompleteOrder.setVisibility(View.GONE);
                        btOrderDelay.setVisibility(View.GONE);
                    } else {
                        llOrderDetailsChangeStatus.setVisibility(View.GONE);
                        btCompleteOrder.setVisibility(View.VISIBLE);
                        btOrderDelay.setVisibility(View.VISIBLE);

                    }
                } else {
                    if (orderDetailsList.get(0).getPreviousStatus().equalsIgnoreCase("picked")) {
                        itemStatus.add("Dropped");
                        llOrderDetailsChangeStatus.setVisibility(View.VISIBLE);
                        btCompleteOrder.setVisibility(View.GONE);
                        btOrderDelay.setVisibility(View.VISIBLE);

                    } else if (orderDetailsList.get(0).getPreviousStatus().equalsIgnoreCase("completed") ||
                            orderDetailsList.get(0).getPreviousStatus().equalsIgnoreCase("droped")) {
                        llOrderDetailsChangeStatus.setVisibility(View.GONE);
                        btCompleteOrder.setVisibility(View.GONE);
                        btOrderDelay.setVisibility(View.GONE);
                    } else {
                        llOrderDetailsChangeStatus.setVisibility(View.VISIBLE);
                        btCompleteOrder.setVisibility(View.GONE);
                        btOrderDelay.setVisibility(View.VISIBLE);
                        itemStatus.add("Picked");
                        itemStatus.add("Dropped");
                    }
                }

            } else if (order_type.equalsIgnoreCase("replacement")) {
                // Replacement orders take the Complete path only when the buyer is the destination
                // and the shipment type is "replacement_product". Any other shipment type falls to
                // the pick-and-drop rules below, even for the buyer's id.
                if (Integer.parseInt(buyerId) == Integer.parseInt(destinationId) &&
                        orderDetailsList.get(0).getShipmentType().equalsIgnoreCase("replacement_product")) {
                    if (orderDetailsList.get(0).getPreviousStatus().equalsIgnoreCase("in_progress")) {
                        itemStatus.add("Picked");
                        llOrderDetailsChangeStatus.setVisibility(View.VISIBLE);
                        btCompleteOrder.setVisibility(View.GONE);
                        btOrderDelay.setVisibility(View.VISIBLE);
                    } else if (orderDetailsList.get(0).getPreviousStatus().equalsIgnoreCase("completed") ||
                            orderDetailsList.get(0).getPreviousStatus().equalsIgnoreCase("droped")) {
                        llOrderDetailsChangeStatus.setVisibility(View.GONE);
                        btCompleteOrder.setVisibility(View.GONE);
                        btOrderDelay.setVisibility(View.GONE);
                    } else {
                        llOrderDetailsChangeStatus.setVisibility(View.GONE);
                        btCompleteOrder.setVisibility(View.VISIBLE);
                        btOrderDelay.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (orderDetailsList.get(0).getPreviousStatus().equalsIgnoreCase("picked")) {
                        itemStatus.add("Dropped");
                        llOrderDetailsChangeStatus.setVisibility(View.VISIBLE);
                        btCompleteOrder.setVisibility(View.GONE);
                        btOrderDelay.setVisibility(View.VISIBLE);
                    } else if (orderDetailsList.get(0).getPreviousStatus().equalsIgnoreCase("completed") ||
                            orderDetailsList.get(0).getPreviousStatus().equalsIgnoreCase("droped")) {
                        llOrderDetailsChangeStatus.setVisibility(View.GONE);
                        btCompleteOrder.setVisibility(View.GONE);
                        btOrderDelay.setVisibility(View.GONE);
                    } else {
                        llOrderDetailsChangeStatus.setVisibility(View.VISIBLE);
                        btCompleteOrder.setVisibility(View.GONE);
                        btOrderDelay.setVisibility(View.VISIBLE);
                        itemStatus.add("Picked");
                        itemStatus.add("Dropped");
                    }
                }

            }
            // An order type other than New, cancel or replacement leaves itemStatus empty and the
            // buttons as they were, but the spinner is still refreshed.
            setAdapter();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow follows the same path as the back key, including its refusal to
        // leave during a call.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A reply still on its way is dropped, so it can't reach this finished screen.
        disposable.clear();
    }

    @Override
    public void onBackPressed() {
        if (isFromNotification) {
            if (!isCallEstablished && !isCallInProgress) {
                sinchClient.terminate();
                // Preferences are written before MainActivity starts, so it can read the stored
                // item and order type.
                figeitDeliveryApp.getPreferences().setCurrentItemOrders("2");
                checkStatus();
                Intent backIntent = new Intent(this, MainActivity.class);
                // If MainActivity is already in the task, the activities above it are removed
                // instead of a second copy being stacked.
                backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(backIntent);
                finish();
            }
        } else {
            if (!isCallEstablished && !isCallInProgress) {
                sinchClient.terminate();
                finish();
            }
        }
    }

    /**
     * Stores "0" for a picked or in-progress order and "1" for any other status, including
     * completed and "droped". With no details loaded it stores nothing.
     */
    private void checkStatus() {
        if (orderDetailsList.size() != 0) {
            String orderstatus = orderDetailsList.get(0).getPreviousStatus();
            if (orderstatus.equalsIgnoreCase("picked") || orderstatus.equalsIgnoreCase("in_progress")) {
                figeitDeliveryApp.getPreferences().setCurrentOrderType("0");
            } else {
                figeitDeliveryApp.getPreferences().setCurrentOrderType("1");

            }
        }
    }

    /**
     * Requests the order details with buyer, vendor, order type and assignment ids. Without a
     * connection only a toast shows, and the list stays empty, so the status and button controls
     * stay as the layout left them.
     */
    private void getOrderDetails() {
        Map<String, String> map = new HashMap<>();
        map.put("buyer_id", buyerId);
        map.put("vendor_id", venderId);
        map.put("order_type", order_type);
        map.put("assignment_id", assignmentId);
        if (cd.isConnectingToInternet()) {
            apiService = figeitDeliveryApp.getApiRequestHelper().getClient();
            cpd.show();
            // The request runs on the io scheduler and its result is delivered on the main thread,
            // because both callbacks touch views and dialogs.
            disposable.add(apiService.my_orders_detail(token, map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<OrderDetailsRes>() {
                        @Override
                        public void onSuccess(OrderDetailsRes res) {
                            cpd.dismiss();
                            if (res != null) {
                                if (res.getStatus().equalsIgnoreCase("success")) {
                                    // The server's list replaces the field entirely, so every
                                    // later action reads this reply's first entry.
                                    orderDetailsList = res.getData();
                                    setOrderDetails(orderDetailsList);
                                } else {
                                    // A reply whose status isn't "success" shows the server's msg
                                    // and leaves the screen unfilled.
                                    Utils.showErrorToast(mContext, res.getMsg());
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

    /**
     * Fills every view from the first entry and ends with setUpList. The whole body is inside one
     * try, so any exception is printed and the remaining views, including the status controls, are
     * left as they were.
     */
    private void setOrderDetails(List<OrderDetailsRes.DataList> dataList) {
        try {
            if (dataList.size() != 0) {
                // The toolbar title changes from the generic heading to the order number.
                tvToolbarTitle.setText(String.valueOf(dataList.get(0).getOrderNo()));
                OrderDetailsRes.DestinationAddress destinationAddress = dataList.get(0).getDestinationAddress();
                if (destinationAddress != null) {
                    tvOrderDetailsBuyerName.setText(destinationAddress.getName());
                    tvOrderDetailsBuyerAddress.setText(destinationAddress.getAddress());
                    buyerNumber = destinationAddress.getContactNumber();
                    Log.e(TAG, "setOrderDetails:buyerNumber  " + buyerNumber);
                    // Only the first digits of the number are shown
                    if (buyerNumber != null && !TextUtils.isEmpty(buyerNumber)) {
                        // Keeps the first 7 characters and masks the rest, for example
                        // "9876543210" shows as "9876543xxx". A shorter number is shown whole
                        // before the mask.
                        tvOrderDetailsBuyerNumber.setText(buyerNumber.substring(0, Math.min(7, buyerNumber.length())) + "xxx");
                    }
                }
                OrderDetailsRes.SourceAddress sourceAddress = dataList.get(0).getSourceAddress();
                if (sourceAddress != null) {
                    tvOrderDetailsSourceName.setText(sourceAddress.getName());
                    tvOrderDetailsSourceAddress.setText(sourceAddress.getAddress());
                    // The full source number is kept in the field for calling, and only the masked
                    // form is shown, with the same 7-character rule as the buyer number.
                    sourceNumber = sourceAddress.getContactNumber();
                    Log.e(TAG, "setOrderDetails:sourceNumber " + sourceNumber);
                    if (sourceNumber != null && !TextUtils.isEmpty(sourceNumber)) {
                        tvOrderDetailsSourceNumber.setText(sourceNumber.substring(0, Math.min(7, sourceNumber.length())) + "xxx");
                    }
                }
                // The label mapping is "in_progress" to "New" and "picked" to "Picked", each with
                // its own background color. "completed" keeps the layout's background. Other
                // non-empty statuses are shown with a capital first letter, and an empty status
                // shows "-".
                if (dataList.get(0).getPreviousStatus().equalsIgnoreCase("in_progress")) {
                    tvOrderDetailsStatus.setText("New");
                    tvOrderDetailsStatus.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                } else if (dataList.get(0).getPreviousStatus().equalsIgnoreCase("picked")) {
                    tvOrderDetailsStatus.setText("Picked");
                    tvOrderDetailsStatus.setBackgroundColor(ContextCompat.getColor(mContext, R.color.apple_green));
                } else if (dataList.get(0).getPreviousStatus().equalsIgnoreCase("completed")) {
                    tvOrderDetailsStatus.setText("Completed");
                } else if (!dataList.get(0).getPreviousStatus().equalsIgnoreCase("")) {
                    String name = dataList.get(0).getPreviousStatus();
                    char ch = name.toUpperCase().charAt(0);
                    String nameCammel = ch + name.substring(1, name.length());
                    tvOrderDetailsStatus.setText(nameCammel);
                } else {
                    tvOrderDetailsStatus.setText("-");
                }

                // Finished orders hide both navigation links. A "picked" order shows only drop
                // navigation, and any other status shows only pickup navigation.
                if (dataList.get(0).getPreviousStatus().equalsIgnoreCase("completed") || dataList.get(0).getPreviousStatus().equalsIgnoreCase("droped")) {
                    tvOrderDetailsStatusText.setText(getResources().getString(R.string.orders_status));
                    tvNavigate.setVisibility(View.GONE);
                    tvNavigateDrop.setVisibility(View.GONE);
                } else {
                    tvOrderDetailsStatusText.setText(getResources().getString(R.string.orders_details));
                    if (dataList.get(0).getPreviousStatus().equalsIgnoreCase("picked")) {
                        tvNavigate.setVisibility(View.GONE);
                        tvNavigateDrop.setVisibility(View.VISIBLE);
                    } else {
                        tvNavigate.setVisibility(View.VISIBLE);
                        tvNavigateDrop.setVisibility(View.GONE);
                    }
                }
                tvOrderTitle.setText(dataList.get(0).getProductName());
                // Quantity and attribute are joined with no space, for example 2 and "kg" give
                // "2kg".
                tvOrderQty.setText(dataList.get(0).getProductQuantity() + dataList.get(0).getAttributeName());
                tvOrderNoOfItem.setText(String.valueOf(dataList.get(0).getNoOfProduct()));
                tvOrderPrice.setText("Rs. " + dataList.get(0).getProductAmount());
                // Both checks are true only for an empty date, which shows "--". Otherwise the
                // formatted date, the "and" string resource and the time range are joined, for
                // example "<date> <and> 10:00 to 12:00".
                if (dataList.get(0).getEstimatedDate().equalsIgnoreCase("") && TextUtils.isEmpty(dataList.get(0).getEstimatedDate())) {
                    tvOrderDate.setText("--");
                } else {
                    tvOrderDate.setText(Utils.getFormattedMonthDate(dataList.get(0).getEstimatedDate()) + " "
                            + mContext.getResources().getString(R.string.and) + " " + dataList.get(0).getEstimatedTimeFrom()
                            + " to " + dataList.get(0).getEstimatedTimeTo());
                }
                tvOrderId.setText(dataList.get(0).getOrderNo());
                // Three payment modes have display names, with "cod" shown as "POD". Any other
                // mode leaves the view's existing text unchanged.
                if (dataList.get(0).getPaymentMode().equalsIgnoreCase("cod")) {
                    tvPaymentMode.setText("POD");
                } else if (dataList.get(0).getPaymentMode().equalsIgnoreCase("paytm_wallet")) {
                    tvPaymentMode.setText("Paytm Wallet");
                } else if (dataList.get(0).getPaymentMode().equalsIgnoreCase("figeit_wallet")) {
                    tvPaymentMode.setText("Figeit Wallet");
                }
                tvOrderDetailsTotalPrice.setText("Rs. " + dataList.get(0).getProductAmount());
                // An empty image URL shows the not-available drawable directly. Otherwise Glide
                // loads the URL with that drawable as placeholder, without animation or
                // transformation.
                if (dataList.get(0).getProductImage().equalsIgnoreCase("")) {
                    ivOrder.setImageResource(R.drawable.not_available);
                } else {
                    Glide.with(mContext).load(dataList.get(0).getProductImage()).apply(new RequestOptions()
                            .placeholder(R.drawable.not_available).dontAnimate().dontTransform()).into(ivOrder);
                }

                // Runs last so the spinner and buttons are decided from the list just shown.
                setUpList();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the trimmed reason with vendor and assignment ids. Without a connection only a toast
     * appears and nothing is sent.
     */
    private void sendOrderDelayed(String reason) {
        Map<String, String> map = new HashMap<>();
        map.put("vendor_id", venderId);
        map.put("assignment_id", assignmentId);
        map.put("delayed_reason", reason);
        if (cd.isConnectingToInternet()) {
            apiService = figeitDeliveryApp.getApiRequestHelper().getClient();
            cpd.show();
            disposable.add(apiService.store_delayed(token, map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<ResModel>() {
                        @Override
                        public void onSuccess(ResModel res) {
                            cpd.dismiss();
                            if (res != null) {
                                if (res.getStatus().equalsIgnoreCase("success")) {
                                    Utils.showSuccessToast(mContext, res.getMessage());
                                    // recreate() runs onCreate again, which reloads the details so
                                    // the delay flag and reason come from the server.
                                    // This instance's calling client ends; the new one starts its own.
                                    sinchClient.terminate();
                                    recreate();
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

    /**
     * Sends the status lowercased, so the spinner's "Picked" goes out as "picked" and the mapped
     * "droped" stays "droped".
     */
    private void changeOrderStatus(String orderStatus) {
        Map<String, String> map = new HashMap<>();
        map.put("vendor_id", venderId);
        map.put("assignment_id", assignmentId);
        map.put("order_type", order_type);
        map.put("status", orderStatus.toLowerCase());
        if (cd.isConnectingToInternet()) {
            apiService = figeitDeliveryApp.getApiRequestHelper().getClient();
            cpd.show();
            disposable.add(apiService.change_order_status(token, map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<ResModel>() {
                        @Override
                        public void onSuccess(ResModel res) {
                            cpd.dismiss();
                            if (res != null) {
                                if (res.getStatus().equalsIgnoreCase("success")) {
                                    Utils.showSuccessToast(mContext, res.getMessage());
                                    // A successful change recreates the activity, so the spinner,
                                    // buttons and status view are rebuilt from fresh server data.
                                    // This instance's calling client ends; the new one starts its own.
                                    sinchClient.terminate();
                                    recreate();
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

    /**
     * Same as changeOrderStatus plus the first entry's shipment type. Its only caller runs after
     * checking that the details list is non-empty.
     */
    private void changeOrderStatusReplacement(String orderStatus) {
        Map<String, String> map = new HashMap<>();
        map.put("vendor_id", venderId);
        map.put("assignment_id", assignmentId);
        map.put("order_type", order_type);
        map.put("status", orderStatus.toLowerCase());
        map.put("shipment_type", orderDetailsList.get(0).getShipmentType());
        if (cd.isConnectingToInternet()) {
            apiService = figeitDeliveryApp.getApiRequestHelper().getClient();
            cpd.show();
            disposable.add(apiService.change_order_status_replacement(token, map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<ResModel>() {
                        @Override
                        public void onSuccess(ResModel res) {
                            cpd.dismiss();
                            if (res != null) {
                                if (res.getStatus().equalsIgnoreCase("success")) {
                                    Utils.showSuccessToast(mContext, res.getMessage());
                                    // This instance's calling client ends; the new one starts its own.
                                    sinchClient.terminate();
                                    recreate();
                                } else {
                                    Utils.showErrorToast(mContext, res.getMessage());
                                    Log.e(TAG, " res.getMessage() " + res.getMessage());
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

    @OnClick(R.id.tvNavigate)
    public void onTvNavigateClicked() {
        try {

            Double lat = 0.0, lng = 0.0;
            String strAddress = "";
            if (orderDetailsList.get(0).getSourceAddress() != null) {
                // An empty stored latitude means coordinates are looked up from the address text.
                // If that lookup returns null, the place is unknown and no route opens.
                if (orderDetailsList.get(0).getSourceAddress().getShippingLatitude().equalsIgnoreCase("")) {
                    strAddress = orderDetailsList.get(0).getSourceAddress().getAddress();
                    LatLng latLng = Utils.getLocationFromAddress(mContext, strAddress);
                    if (latLng != null) {
                        lat = latLng.latitude;
                        lng = latLng.longitude;
                    } else {
                        Utils.showErrorToast(mContext, "Address not available to locate on map");
                        return;
                    }
                } else {

                    Log.e(TAG, "onTvNavigateClicked: "+orderDetailsList.get(0).getSourceAddress().getShippingLatitude());
                    // Parsing throws on non-numeric text. The outer catch prints it and nothing
                    // opens.
                    lat = Double.parseDouble(orderDetailsList.get(0).getSourceAddress().getShippingLatitude());
                    lng = Double.parseDouble(orderDetailsList.get(0).getSourceAddress().getShippingLongitude());
                }

                // Locale.ENGLISH keeps a dot as the decimal separator. %f gives six decimals, for
                // example "daddr=12.971600,77.594600 (address)", the address encoded.
                String strUri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%f,%f (%s)", lat, lng, Uri.encode(orderDetailsList.get(0).getSourceAddress().getAddress()));
                Log.e(TAG, "onTvNavigateClicked: "+strUri );

                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse(strUri));
                // The maps app is tried first. If it isn't installed, the same link is offered to
                // any app that views URLs, and only if none exists does a toast ask for a maps
                // app.
                intent.setPackage("com.google.android.apps.maps");

                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    try {
                        Intent unrestrictedIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUri));
                        startActivity(unrestrictedIntent);
                    } catch (ActivityNotFoundException innerEx) {
                        Toast.makeText(this, "Please install a maps application", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                Utils.showErrorToast(mContext, "Address not available to locate on map");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.tvNavigateDrop)
    public void onTvNavigateDropClicked() {
        try {
            Double lat = 0.0, lng = 0.0;
            String strAddress = "";
            if (orderDetailsList.get(0).getDestinationAddress() != null) {
                if (orderDetailsList.get(0).getDestinationAddress().getShippingLatitude().equalsIgnoreCase("")) {
                    strAddress = orderDetailsList.get(0).getDestinationAddress().getAddress();
                    LatLng latLng = Utils.getLocationFromAddress(mContext, strAddress);
                    if (latLng != null) {
                        lat = latLng.latitude;
                        lng = latLng.longitude;
                    } else {
                        Utils.showErrorToast(mContext, "Address not available to locate on map");
                        return;
                    }
                } else {
                    Log.e(TAG, "onTvNavigateClicked: "+orderDetailsList.get(0).getDestinationAddress().getShippingLatitude());
                    lat = Double.parseDouble(orderDetailsList.get(0).getDestinationAddress().getShippingLatitude());
                    lng = Double.parseDouble(orderDetailsList.get(0).getDestinationAddress().getShippingLongitude());
                }

                String strUri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%f,%f (%s)", lat, lng, Uri.encode(orderDetailsList.get(0).getDestinationAddress().getAddress()));
                Log.e(TAG, "onTvNavigateClicked: "+strUri );

                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse(strUri));
                intent.setPackage("com.google.android.apps.maps");

                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    try {
                        Intent unrestrictedIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUri));
                        startActivity(unrestrictedIntent);
                    } catch (ActivityNotFoundException innerEx) {
                        Toast.makeText(this, "Please install a maps application", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                Utils.showErrorToast(mContext, "Address not available to locate on map");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tvOrderDetailsSourceNumber)
    public void onTvOrderDetailsSourceNumberClicked() {
        if (sourceNumber != null) {
            if(sinchClient.isStarted()) {
                showCallingPopUp(sourceNumber);
            }else {
                Utils.showErrorToast(this,"Can't call");
            }
        } else {
            Utils.showErrorToast(this, "Number is not available");
        }


    }

    @OnClick(R.id.tvOrderDetailsBuyerNumber)
    public void onTvOrderDetailsBuyerNumberClicked() {
        if (buyerNumber != null) {
            if(sinchClient.isStarted()) {
                showCallingPopUp(buyerNumber);
            }else {
                Utils.showErrorToast(this,"Can't call");
            }
        } else {
            Utils.showErrorToast(this, "Number is not available");
        }
    }

    /**
     * Created in onCreate and terminated on every exit path in this class: back press and each
     * successful request before recreate().
     */
    public SinchClient sinchClient;

    MySinchClientListener mySinchClientListener;
    private AudioPlayer mAudioPlayer;

    /**
     * Every callback only writes to the log. The screen's own call state is driven by the
     * CallListener in showCallingPopUp.
     */
    class MySinchClientListener implements SinchClientListener {

        @Override
        public void onClientStarted(SinchClient sinchClient) {
            Log.e(TAG, "onClientStarted: " + sinchClient.getLocalUserId());
        }

        @Override
        public void onClientStopped(SinchClient sinchClient) {
            Log.e(TAG, "onClientStopped: " + sinchClient.getLocalUserId());
        }

        @Override
        public void onClientFailed(SinchClient sinchClient, SinchError sinchError) {
            Log.e(TAG, "onClientFailed: " + sinchError.getMessage() + " Error Id : " + sinchError.getCode() + "Error Type" + sinchError.getMessage());
        }

        @Override
        public void onRegistrationCredentialsRequired(SinchClient sinchClient, ClientRegistration clientRegistration) {
            Log.e(TAG, "onRegistrationCredentialsRequired: " + sinchClient.getLocalUserId());
        }

        @Override
        public void onLogMessage(int level, String area, String message) {
            Log.e(TAG, "onLogMessage:area " + area);
            Log.e(TAG, "onLogMessage:message " + message);
            Log.e(TAG, "onLogMessage:level " + level);
        }
    }

    // Calling state; while a call is active the back button is ignored
    boolean isCallEstablished = false;
    boolean isCallInProgress = false;
    /**
     * Full unmasked numbers set by setOrderDetails. They stay null until details load, which is
     * what the number click handlers test.
     */
    String buyerNumber = null;
    String sourceNumber = null;
    /**
     * The one outgoing call this screen tracks. Null means none, and a number tap starts a call
     * only when it is null.
     */
    Call call = null;

    /**
     * Opens a non-cancelable call dialog. With no current call it dials the number and attaches a
     * listener that drives the status text, the progress tone and the two flags. With a call
     * already present it hangs that call up instead and still shows the dialog, which then only
     * the end button closes.
     */
    private void showCallingPopUp(String number) {

        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.activity_calling, null);

        final Dialog dialog = new Dialog(mContext, R.style.DialogTheme);

        ImageView ivEndCall = dialogView.findViewById(R.id.ivEndCall);
        final CustomTextViewRegular tvStatus = dialogView.findViewById(R.id.tvStatus);

        final CallClient callClient = sinchClient.getCallClient();
        if (call == null) {
            // The number gets the "+91" prefix, for example "9876543210" is dialed as
            // "+919876543210". The number is taken as given, so one that already has a prefix is
            // dialed with both.
            call = callClient.callPhoneNumber("+91" + number);
            tvStatus.setText("Calling...");
            call.addCallListener(new CallListener() {

                @Override
                public void onCallProgressing(Call call) {
                    Log.e(TAG, "onCallProgressing: " + call.getRemoteUserId());
                    // Ringing sets only isCallInProgress, which is enough to make onBackPressed
                    // ignore the back key.
                    isCallInProgress = true;
                    isCallEstablished = false;
                    mAudioPlayer.playProgressTone();
                    tvStatus.setText("Ringing...");
                }

                @Override
                public void onCallEstablished(Call call) {
                    Log.e(TAG, "onCallEstablished: " + call.getRemoteUserId());
                    mAudioPlayer.stopProgressTone();
                    // While connected, the hardware volume keys adjust call volume. onCallEnded
                    // restores the default.
                    setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
                    isCallEstablished = true;
                    isCallInProgress = false;
                    tvStatus.setText("Connected");
                }

                @Override
                public void onCallEnded(Call call) {
                    Log.e(TAG, "onCallEnded:getRemoteUserId " + call.getRemoteUserId());
                    Log.e(TAG, "onCallEnded:getCallId " + call.getCallId());
                    setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
                    mAudioPlayer.stopProgressTone();
                    isCallInProgress = false;
                    isCallEstablished = false;
                    // Hangs up the field's call if it is still set, then clears it so the next
                    // number tap starts a new call instead of hanging up.
                    if (OrderDetailsActivity.this.call != null) {
                        OrderDetailsActivity.this.call.hangup();
                    }
                    OrderDetailsActivity.this.call = null;
                    Utils.showOtherToast(mContext, "Call Ended");
                    tvStatus.setText("");
                    dialog.dismiss();
                }

                @Override
                public void onShouldSendPushNotification(Call call, List<PushPair> pushPairs) {
                    Log.e(TAG, "onCallProgressing: " + call);
                }
            });
        } else {
            // Reached when a call is still held. The tap ends it and clears both flags, so back
            // works again.
            Log.e(TAG, "onViewClicked: HangUp ");
            call.hangup();
            isCallEstablished = false;
            isCallInProgress = false;
            call = null;
            Utils.showOtherToast(mContext, "HangUp");
        }

        // Ends the call and closes the dialog from either mode. Clearing the flags before hangup
        // lets back work at once, even before onCallEnded arrives.
        ivEndCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAudioPlayer.stopProgressTone();
                isCallInProgress = false;
                isCallEstablished = false;
                if (call != null) {
                    call.hangup();
                    call = null;
                }
                dialog.dismiss();
            }
        });

        dialog.setContentView(dialogView);
        // Back can't close the dialog. Only the end button or the call ending dismisses it, so a
        // live call never loses its controls.
        dialog.setCancelable(false);
        dialog.show();
    }
}
