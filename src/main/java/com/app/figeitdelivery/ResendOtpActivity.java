/*
 * Asks for a mobile number and requests a new one-time code for it, then returns to the code entry
 * screen. The username received in the starting Intent is not sent in the request. It is handed
 * back to OtpVerificationActivity on each way out of this screen (the back arrow, the back key and
 * a successful resend), so that screen can still verify against it. The tap handler checks for an
 * empty field, a connection and an acceptable number, in that order, before callResendOtp sends
 * the request on an IO thread and handles its reply on the main thread.
 */
package com.app.figeitdelivery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.figeitdelivery.api.ApiService;
import com.app.figeitdelivery.model.ResModel;
import com.app.figeitdelivery.utils.ConnectionDetector;
import com.app.figeitdelivery.utils.Utils;
import com.app.figeitdelivery.widget.CustomButtonMedium;
import com.app.figeitdelivery.widget.materialprogressbar.CustomProgressDialog;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ResendOtpActivity extends AppCompatActivity {

    private static final String TAG = " ResendOtpActivity ";
    /**
     * Tracks the resend request so onDestroy can drop it.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    ConnectionDetector cd;
    FigeitDeliveryApp figeitDeliveryApp;
    CustomProgressDialog cpd;

    Context mContext;
    private ApiService apiService;
    private String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resend_otp);
        ButterKnife.bind(this);
        mContext = this;
        figeitDeliveryApp = (FigeitDeliveryApp) this.getApplicationContext();
        cd = new ConnectionDetector(mContext);
        cpd = new CustomProgressDialog(mContext);
        cpd.setCancelable(false);
        // Null if the extra was not supplied; it is passed on unchanged either way.
        username=getIntent().getStringExtra("username");
        Log.e(TAG,"username "+username);
    }

    @OnClick(R.id.ivBackArrowResendOtp)
    public void onIvBackArrowResendOtpClicked() {
        Intent intent = new Intent(ResendOtpActivity.this, OtpVerificationActivity.class);
        intent.putExtra("username",username);
        startActivity(intent);
        this.finish();
    }

    /**
     * super finishes this screen, then OtpVerificationActivity is started again with the same
     * username.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(ResendOtpActivity.this, OtpVerificationActivity.class);
        intent.putExtra("username",username);
        startActivity(intent);
        this.finish();
    }

    @OnClick(R.id.btGetNewCode)
    public void onBtGetNewCodeClicked() {

        // Connectivity is checked before the number format, so an invalid number entered while
        // offline shows the no-internet toast rather than the invalid-mobile error.
        if (TextUtils.isEmpty(etForgotResendOtpMobile.getText().toString().trim())) {
            etForgotResendOtpMobile.setError(getResources().getString(R.string.error_empty_mobile));
            etForgotResendOtpMobile.requestFocus();
        } else if (cd.isConnectingToInternet()) {
            if (Utils.isAcceptableMobile(etForgotResendOtpMobile.getText().toString().trim())) {
                callResendOtp();
            } else {
                etForgotResendOtpMobile.setError(getResources().getString(R.string.error_invalid_mobile));
                etForgotResendOtpMobile.requestFocus();
            }

        } else {
            Utils.showErrorToast(mContext, getResources().getString(R.string.no_internet));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A reply still on its way is dropped, so it can't reach this finished screen.
        disposable.clear();
    }

    private void callResendOtp()
    {
        Map<String, String> map = new HashMap<>();
        // Only "mobile" is sent, trimmed exactly as it was validated.
        map.put("mobile", etForgotResendOtpMobile.getText().toString().trim());
        ApiService apiService = figeitDeliveryApp.getApiRequestHelper().getClient();
        cpd.show();
        disposable.add(apiService.resend_otp(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<ResModel>() {
                    @Override
                    public void onSuccess(ResModel res) {
                        cpd.dismiss();

                        // On a case-insensitive "success", a new OtpVerificationActivity is
                        // started with the username and this screen finishes; otherwise the server
                        // message is shown and the user can retry.
                        if (res.getStatus().equalsIgnoreCase("success")) {
                            Utils.showSuccessToast(mContext, res.getMessage());
                            Intent intent = new Intent(ResendOtpActivity.this, OtpVerificationActivity.class);
                            intent.putExtra("username",username);
                            startActivity(intent);
                            ResendOtpActivity.this.finish();
                        } else {
                            Utils.showErrorToast(mContext, res.getMessage());
                            Log.e(TAG, " res.getMessage() " + res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed on failure too, so the button can be tapped
                        // again.
                        cpd.dismiss();
                        Utils.ShowError(e, mContext);
                        Log.e(TAG, " onError  " + e.getMessage());
                    }
                }));
    }

    /**
     * These fields are filled by ButterKnife.bind in onCreate, so the handlers above can use them
     * even though they are declared last.
     */
    @BindView(R.id.etForgotResendOtpMobile)
    MaterialEditText etForgotResendOtpMobile;
    @BindView(R.id.btGetNewCode)
    CustomButtonMedium btGetNewCode;
    @BindView(R.id.ivBackArrowResendOtp)
    ImageView ivBackArrowResendOtp;

}
