/*
 * Runs the screen where a delivery person closes an order: it shows the order passed in as JSON,
 * collects the buyer's verification code and a drawn signature, and reports completion to the
 * server. onCreate reads the order and its ids from the intent, fills the views and wires the
 * signature pad. The send-code button asks the server to send the buyer a code. Submit checks the
 * form, saves the signature as a JPEG, asks cash or QR for cod orders, then sends code and
 * signature; a successful check leads to a status-change request that closes the screen. The ids,
 * token, paymentType and signature part are fields shared by these steps, and every request is
 * held in one CompositeDisposable.
 */
package com.app.figeitdelivery;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.figeitdelivery.api.ApiService;
import com.app.figeitdelivery.model.OrderModel;
import com.app.figeitdelivery.model.ResModel;
import com.app.figeitdelivery.utils.ConnectionDetector;
import com.app.figeitdelivery.utils.Utils;
import com.app.figeitdelivery.widget.CustomButtonMedium;
import com.app.figeitdelivery.widget.CustomButtonRegular;
import com.app.figeitdelivery.widget.CustomTextViewLight;
import com.app.figeitdelivery.widget.CustomTextViewMedium;
import com.app.figeitdelivery.widget.CustomTextViewRegular;
import com.app.figeitdelivery.widget.materialprogressbar.CustomProgressDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CompleteOrderActivity extends AppCompatActivity {
    /**
     * Log tag used by every Log.e call in this class.
     */
    public static String TAG = "CompleteOrderActivity";

    @BindView(R.id.etCompleteReferenceNumber)
    MaterialEditText etCompleteReferenceNumber;
    @BindView(R.id.btCompleteOrderSubmit)
    CustomButtonMedium btCompleteOrderSubmit;
    @BindView(R.id.ivCompleteOrderClear)
    ImageView ivCompleteOrderClear;


    @BindView(R.id.tvCompleteOrderSendCode)
    CustomButtonRegular tvCompleteOrderSendCode;

    private ApiService apiService;
    Context mContext;
    private CustomProgressDialog cpd;
    /**
     * token is "bearer " plus the logged-in user's token and goes with every request; the id
     * fields come from intent extras and are sent both to the server and back to
     * OrderDetailsActivity.
     */
    private String token, userOrderAutoInc, buyerId, venderId, order_type, assignmentId, destinationId, shipment_type;
    FigeitDeliveryApp figeitDeliveryApp;

    @BindView(R.id.signaturePad)
    SignaturePad signaturePad;
    ConnectionDetector cd;
    /**
     * These three paths are computed once, when the activity object is built, so pic_name keeps
     * the same yyyyMMdd_HHmmss timestamp for the life of this instance.
     */
    String DIRECTORY = Environment.getExternalStorageDirectory().getPath() + "/UserSignature/";
    String pic_name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
    String StoredPath = DIRECTORY + pic_name + ".png";
    String strImageUri = "";
    String ticketpath = "";
    private static final int REQUEST_UPLOAD_TICKET = 1;
    /**
     * Collects the subscription of each network call so that onDestroy can drop them all together.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private File file;
    private OrderModel orderModel;
    private Paint mPaint;

    @BindView(R.id.tvOrderTitle)
    CustomTextViewMedium tvOrderTitle;
    @BindView(R.id.tvOrderQty)
    CustomTextViewLight tvOrderQty;
    @BindView(R.id.tvOrderPrice)
    CustomTextViewMedium tvOrderPrice;
    @BindView(R.id.tvOrderNoOfItem)
    CustomTextViewLight tvOrderNoOfItem;
    @BindView(R.id.tvOrderDate)
    CustomTextViewLight tvOrderDate;
    @BindView(R.id.tvOrderId)
    CustomTextViewLight tvOrderId;
    @BindView(R.id.tvOrderDetailsTotalPrice)
    CustomTextViewMedium tvOrderDetailsTotalPrice;
    @BindView(R.id.tvPaymentMode)
    CustomTextViewLight tvPaymentMode;
    @BindView(R.id.ivOrder)
    ImageView ivOrder;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    CustomTextViewRegular tvToolbarTitle;
    @BindView(R.id.tvAccountNext)
    CustomTextViewRegular tvAccountNext;
    @BindView(R.id.rl_order)
    RelativeLayout rlOrder;
    @BindView(R.id.ll_scan)
    LinearLayout llScan;
    @BindView(R.id.ivQrCode)
    ImageView ivQrCode;

    /* to create signature file */

    private Bitmap bitmap;
    private View view;
    /**
     * Set by addJpgSignatureToGallery only once a JPEG has been written and scanned, so it points
     * at the most recently saved signature.
     */
    File signfile;
    /**
     * Multipart part named "image" that carries the signature JPEG; it stays null until a submit
     * has built it, and it is what check_verification_code receives.
     */
    MultipartBody.Part signaturefile = null;
    /**
     * Left empty for orders that are not cod; the payment dialog sets it to "cash" or "qr_code",
     * and changeOrderStatus sends it as payment_type.
     */
    String paymentType = "";

    /**
     * Wraps a plain string as a multipart field labelled application/json; submitVerificationCode
     * uses it for each text field so the text travels in the same request as the signature file.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("application/json"), value);
    }

    /**
     * The toolbar's home arrow goes through onBackPressed, so it too reopens OrderDetailsActivity
     * with the ids.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind has to run after setContentView, because every @BindView field is
        // looked up in the inflated layout.
        setContentView(R.layout.activity_complete_order);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        tvToolbarTitle.setText(R.string.complete_order);
        mContext = CompleteOrderActivity.this;
        figeitDeliveryApp = (FigeitDeliveryApp) getApplicationContext();
        cd = new ConnectionDetector(mContext);

        cpd = new CustomProgressDialog(mContext);
        cpd.setCancelable(false);

        // Built once here and reused for all three endpoints; it needs a logged-in user in the
        // preferences.
        token = "bearer " + figeitDeliveryApp.getPreferences().getLoggedInUser().getUserToken();
        // mkdir creates only the last folder, so this works only if the external storage root
        // already exists.
        file = new File(DIRECTORY);
        if (!file.exists())
            file.mkdir();

        if (getIntent() != null) {
            // The order arrives as a JSON string and is parsed with Gson; userOrderAutoInc below
            // is read from the parsed model rather than from an extra.
            orderModel = new Gson().fromJson(getIntent().getStringExtra("OrderModel"), OrderModel.class);
            buyerId = getIntent().getStringExtra("buyer_id");
            venderId = getIntent().getStringExtra("vendor_id");
            order_type = getIntent().getStringExtra("order_type");
            assignmentId = getIntent().getStringExtra("assignment_id");
            destinationId = getIntent().getStringExtra("destination_id");
            shipment_type = getIntent().getStringExtra("shipment_type");
            userOrderAutoInc = orderModel.getUserOrderAutoInc();

            Log.e(TAG, " buyerId " + buyerId);
            Log.e(TAG, " venderId " + venderId);
            Log.e(TAG, " order_type " + order_type);
            Log.e(TAG, " assignmentId " + assignmentId);
            Log.e(TAG, " destinationId " + destinationId);
            Log.e(TAG, " shipment_type " + shipment_type);
            Log.e(TAG, " getUserOrderAutoInc  " + orderModel.getUserOrderAutoInc());

        } else {
            // Fallback ids used when there is no intent: zeros, order type "New" and an empty
            // shipment type.
            buyerId = "0";
            venderId = "0";
            order_type = "New";
            assignmentId = "0";
            destinationId = "0";
            shipment_type = "";
            userOrderAutoInc = "0";
        }

        setOrderDetails();

        // The clear icon's visibility also records whether a signature exists: onViewClicked
        // refuses to submit while it is GONE.
        ivCompleteOrderClear.setVisibility(View.GONE);

        // Starting a stroke shows the clear icon and clearing the pad hides it again, which keeps
        // that visibility flag in step with the pad.
        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
                ivCompleteOrderClear.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSigned() {

            }

            @Override
            public void onClear() {
                ivCompleteOrderClear.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Fills the order card from orderModel. Any exception, such as a null field in the model, is
     * caught and printed, and the views after the failing line keep their layout text.
     */
    private void setOrderDetails() {
        try {
            tvOrderTitle.setText(orderModel.getProductName());
            // Quantity and unit are joined without a space, so 500 and "g" show as "500g".
            tvOrderQty.setText(orderModel.getProductQuantity() +
                    orderModel.getAttributeName());
            tvOrderNoOfItem.setText(String.valueOf(orderModel.getNoOfProduct()));
            tvOrderPrice.setText("Rs. " + orderModel.getPerQtyPrice());

            if (TextUtils.isEmpty(orderModel.getDateTime())) {
                tvOrderDate.setText("--");
            } else {
                // The date line reads as the formatted date, the "and" string, then the from and
                // to values joined by " to ".
                tvOrderDate.setText(Utils.getFormattedMonthDate(orderModel
                        .getDateTime()) + " " +
                        getResources().getString(R.string.and) + " " +
                        orderModel.getDateFrom() + " to " +
                        orderModel.getDateTo());
            }

            tvOrderId.setText(orderModel.getOrderId());
            tvOrderDetailsTotalPrice.setText("Rs. " + orderModel.getProductAmount());

            /* paytm_wallet, cod, figeit_wallet   */
            if (orderModel.getPaymentMode().equalsIgnoreCase("cod")) {
                // cod is shown as POD; a payment mode outside the three listed leaves the view's
                // existing text.
                tvPaymentMode.setText("POD");
            } else if (orderModel.getPaymentMode().equalsIgnoreCase("paytm_wallet")) {
                tvPaymentMode.setText("Paytm Wallet");
            } else if (orderModel.getPaymentMode().equalsIgnoreCase("figeit_wallet")) {
                tvPaymentMode.setText("Figeit Wallet");
            }

            // An empty image URL shows the not_available drawable right away; otherwise Glide
            // loads the URL and uses the same drawable while it loads.
            if (orderModel.getProductImage().equalsIgnoreCase("")) {
                ivOrder.setImageResource(R.drawable.not_available);
            } else
                Glide.with(CompleteOrderActivity.this).load
                        (orderModel.getProductImage()).apply(new RequestOptions().placeholder(R.drawable.not_available)
                        .dontAnimate().dontTransform()).into(ivOrder);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A reply still on its way is dropped, so it can't reach this finished screen.
        disposable.clear();
    }

    @OnClick(R.id.tvCompleteOrderSendCode)
    public void onTvCompleteOrderSendCodeClicked() {
        sendVerificationCode();
    }

    @OnClick(R.id.ivCompleteOrderClear)
    public void onIvCompleteOrderClearClicked() {
        signaturePad.clear();
    }

    /**
     * Asks the server to send the verification code for this buyer, vendor, assignment and order;
     * the reply only shows a toast and changes no state.
     */
    private void sendVerificationCode() {
        Map<String, String> map = new HashMap<>();
        map.put("buyer_id", buyerId);
        map.put("vendor_id", venderId);
        map.put("assignment_id", assignmentId);
        map.put("users_order_auto_inc", userOrderAutoInc);

        // With no connection nothing is sent and only an error toast appears; the progress dialog
        // is never shown.
        if (cd.isConnectingToInternet()) {
            apiService = figeitDeliveryApp.getApiRequestHelper().getClient();

            cpd.show();
            disposable.add(apiService.sent_verification_code(token, map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<ResModel>() {
                        @Override
                        public void onSuccess(ResModel res) {
                            cpd.dismiss();
                            // A null body shows the generic UNPROPER_RESPONSE text; otherwise the
                            // server's own message is shown as success or error, depending on
                            // status.
                            if (res != null) {
                                if (res.getStatus().equalsIgnoreCase("success")) {
                                    Utils.showSuccessToast(mContext, res.getMessage());

                                } else {
                                    Utils.showErrorToast(mContext, res.getMessage());
                                }
                            } else {
                                Utils.showErrorToast(mContext, Utils.UNPROPER_RESPONSE);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The dialog is dismissed on failure as well, since it was made
                            // non-cancelable in onCreate and would otherwise stay on screen.
                            cpd.dismiss();
                            Utils.showErrorToast(mContext,
                                    mContext.getResources().getString(R.string.server_busy));
                            Log.e(TAG, " onError  " + e.getMessage());
                        }
                    })
            );

        } else {
            Utils.showErrorToast(mContext, Utils.NO_INTERNET_TITLE);
        }

    }

    /**
     * Instead of simply closing, this starts OrderDetailsActivity with the same six id extras and
     * then finishes, so that screen is rebuilt from those ids; the order JSON is not passed on.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(CompleteOrderActivity.this, OrderDetailsActivity.class);
        intent.putExtra("buyer_id", buyerId);
        intent.putExtra("vendor_id", venderId);
        intent.putExtra("order_type", order_type);
        intent.putExtra("assignment_id", assignmentId);
        intent.putExtra("destination_id", destinationId);
        intent.putExtra("shipment_type", shipment_type);
        startActivity(intent);
        finish();
    }

    /**
     * Sends the reference number as verification_code, together with the ids and the signature
     * part, in one multipart request; only a successful check goes on to the status change.
     */
    private void submitVerificationCode(String verificationCode, MultipartBody.Part signature) {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("buyer_id", toRequestBody(buyerId));
        map.put("vendor_id", toRequestBody(venderId));
        map.put("assignment_id", toRequestBody(assignmentId));
        map.put("verification_code", toRequestBody(verificationCode));
        // paymentType is only logged here and not sent; changeOrderStatus sends it later.
        Log.e(TAG, "submitVerificationCode: paymentType " + paymentType);

        if (cd.isConnectingToInternet()) {
            apiService = figeitDeliveryApp.getApiRequestHelper().getClient();

            cpd.show();
            disposable.add(apiService.check_verification_code(token, map, signature)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<ResModel>() {
                        @Override
                        public void onSuccess(ResModel res) {
                            cpd.dismiss();
                            if (res != null) {
                                // Once the code is accepted, the success toast shows and a second
                                // request marks the order "completed".
                                if (res.getStatus().equalsIgnoreCase("success")) {
                                    Utils.showSuccessToast(mContext, res.getMessage());
                                    // Change Status API
                                    if (order_type.equalsIgnoreCase("replacement")) {
                                        // Replacement orders use their own endpoint, which takes
                                        // shipment_type; all other order types go through
                                        // changeOrderStatus, which sends the payment fields
                                        // instead.
                                        changeOrderStatusReplacement("completed");
                                        Log.e(TAG, " CHANGE STATUS HIT API changeOrderStatusReplacement completed");
                                    } else {
                                        changeOrderStatus("completed");
                                        Log.e(TAG, " CHANGE STATUS HIT API changeOrderStatus  completed");
                                    }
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
                            Utils.showErrorToast(mContext,
                                    mContext.getResources().getString(R.string.server_busy));
                            Log.e(TAG, " onError  " + e.getMessage());
                        }
                    })
            );

        } else {
            Utils.showErrorToast(mContext, Utils.NO_INTERNET_TITLE);
        }

    }

    @OnClick(R.id.btCompleteOrderSubmit)
    public void onViewClicked() {
        // The checks run in order: first a non-blank reference number, then a signature, shown by
        // the clear icon being visible; only then is anything saved or sent.
        if (TextUtils.isEmpty(etCompleteReferenceNumber.getText().toString().trim())) {
            etCompleteReferenceNumber.setError("Please enter reference number");

        } else if (ivCompleteOrderClear.getVisibility() == View.GONE) {
            Utils.showErrorToast(mContext, "Please take signature");
        } else {

            // Every submit with a valid form writes a new file before any network call. Repeated
            // taps therefore leave one signature image per tap.
            // Nothing is submitted without this attempt's signature file.
            if (addJpgSignatureToGallery(signaturePad.getSignatureBitmap())) {
                Log.e(TAG, "Signature saved into the Gallery");
            } else {
                Log.e(TAG, "Unable to store the signature");
                Utils.showErrorToast(mContext, "Unable to store the signature");
                return;
            }
            // signfile is always set at this point because the save above succeeded; the part is
            // rebuilt from it so that this tap's image is the one uploaded.
            if (signfile != null) {
                if (!TextUtils.isEmpty(Utils.checkNotNull(signfile.getPath()))) {
                    File file = new File(signfile.getPath());
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    signaturefile = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
                }
            }
            // For cod orders submission waits for the cash or QR choice in the dialog, and
            // cancelling the dialog sends nothing; other modes are submitted at once with an empty
            // paymentType.
            if (orderModel.getPaymentMode().equalsIgnoreCase("cod")) {
                showPaymentTypePopup();
            } else {
                Log.e(TAG, "Payment is already done for this shipment order");
                submitVerificationCode(etCompleteReferenceNumber.getText()
                        .toString().trim(), signaturefile);
            }
        }
    }

    /**
     * Copies the signature onto an opaque white ARGB_8888 bitmap before compressing, because JPEG
     * stores no transparency and the pad's empty background needs to come out white; the quality
     * setting is 80.
     */
    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        OutputStream stream = new FileOutputStream(photo);
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        stream.close();
    }

    /**
     * Writes the signature to the public Pictures/FigeitDeliveryBoy folder under a name made from
     * the current time in milliseconds, so each call makes a new file. It returns false only when
     * an IOException escapes the write, and in that case signfile keeps its earlier value.
     */
    public boolean addJpgSignatureToGallery(Bitmap signature) {
        boolean result = false;
        try {
            File photo = new File(getAlbumStorageDir("FigeitDeliveryBoy"), String.format("Signature_%d.jpg", System.currentTimeMillis()));
            saveBitmapToJPG(signature, photo);
            scanMediaFile(photo);
            // Assigned only after the write and the scan request, so a failed save never points
            // signfile at an unwritten file.
            signfile = photo;
            Log.e(TAG, "addJpgSignatureToGallery " + signfile.getAbsolutePath());
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        CompleteOrderActivity.this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Returns the album folder whether or not it could be created.
     */
    public File getAlbumStorageDir(String albumName) {
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), albumName);
        // mkdirs also returns false when the folder already exists, so this log line appears on
        // every call after the first as well as on a real failure.
        if (!file.mkdirs()) {
            Log.e("FigeitDeliveryBoy", "Directory not created");
        }
        return file;
    }

    /**
     * Both cards set paymentType, close the dialog, then submit the current reference number and
     * signature part; the dialog can be cancelled, which leaves paymentType as it was and sends
     * nothing.
     */
    private void showPaymentTypePopup() {
        View v = LayoutInflater.from(mContext).inflate
                (R.layout.dailog_payment_type_selection_layout, null);

        final Dialog dialog = new Dialog(mContext);

        CardView cvCash = v.findViewById(R.id.cvCash);
        CardView cvOnline = v.findViewById(R.id.cvOnline);

        cvCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paymentType = "cash";
                dialog.dismiss();
                submitVerificationCode(etCompleteReferenceNumber.getText()
                        .toString().trim(), signaturefile);
            }
        });

        cvOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "qr_code" marks a payment taken online at the door, and it goes to the server
                // later as payment_type.
                paymentType = "qr_code";
                dialog.dismiss();
                submitVerificationCode(etCompleteReferenceNumber.getText()
                        .toString().trim(), signaturefile);
            }
        });

        dialog.setContentView(v);
        dialog.setCancelable(true);
        dialog.show();
    }

    /* change order status */
    private void changeOrderStatus(String status) {

        // Marks a non-replacement order with the given status, lowercased, and sends the chosen
        // paymentType and the order's raw payment mode; on success the activity just finishes,
        // without reopening OrderDetailsActivity.
        Map<String, String> map = new HashMap<>();
        map.put("vendor_id", venderId);
        map.put("assignment_id", assignmentId);
        map.put("order_type", order_type);
        map.put("status", status.toLowerCase());
        map.put("payment_type", paymentType);
        map.put("payment_method", orderModel.getPaymentMode());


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
                                    // Closing here means going back lands on whatever screen
                                    // started this activity.
                                    finish();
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
                            Utils.showErrorToast(mContext,
                                    mContext.getResources().getString(R.string.server_busy));
                            Log.e(TAG, " onError  " + e.getMessage());
                        }
                    })
            );

        } else {
            Utils.showErrorToast(mContext, Utils.NO_INTERNET_TITLE);
        }
    }


    private void changeOrderStatusReplacement(String status) {

        // Same request shape as changeOrderStatus but with shipment_type in place of the payment
        // fields, sent to the replacement endpoint; success likewise closes the screen.
        Map<String, String> map = new HashMap<>();
        map.put("vendor_id", venderId);
        map.put("assignment_id", assignmentId);
        map.put("order_type", order_type);
        map.put("status", status.toLowerCase());
        map.put("shipment_type", shipment_type);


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
                                    finish();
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
                            Utils.showErrorToast(mContext,
                                    mContext.getResources().getString(R.string.server_busy));
                            Log.e(TAG, " onError  " + e.getMessage());
                        }
                    })
            );

        } else {
            Utils.showErrorToast(mContext, Utils.NO_INTERNET_TITLE);
        }
    }

    @OnClick(R.id.ivQrCode)
    public void onIvQrCodeClicked() {
        showQrCodePopup();
    }

    /**
     * Shows the QR code layout in a dialog the user can cancel; it sets no listeners and changes
     * no state.
     */
    private void showQrCodePopup() {
        View v = LayoutInflater.from(mContext).inflate
                (R.layout.dialog_qr_code_layout, null);

        final Dialog dialog = new Dialog(mContext);

        dialog.setContentView(v);
        dialog.setCancelable(true);
        dialog.show();
    }
}
