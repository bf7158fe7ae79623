/*
 * Lets the user enter the one-time code for the username passed in the starting Intent, and once
 * the server accepts it, stores the returned user and opens the main screen. The code is checked
 * either when the field reaches four characters or when the submit button is tapped. Both paths go
 * through checkOtp, which rejects an empty field and a missing connection before verifyOtp sends
 * the request. The request runs on an IO thread and its result comes back on the main thread,
 * tracked in a CompositeDisposable that onDestroy clears.
 */
package com.app.figeitdelivery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.figeitdelivery.api.ApiService;
import com.app.figeitdelivery.model.LoginRes;
import com.app.figeitdelivery.utils.ConnectionDetector;
import com.app.figeitdelivery.utils.Utils;
import com.app.figeitdelivery.widget.CustomButtonMedium;
import com.app.figeitdelivery.widget.CustomTextViewRegular;
import com.app.figeitdelivery.widget.materialprogressbar.CustomProgressDialog;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class OtpVerificationActivity extends AppCompatActivity {

    private static final int REQUEST_CODE_SOME_FEATURES_PERMISSIONS = 4;
    private static final String TAG = "OtpVerificationActivity";
    /**
     * Holds the pending verify request so onDestroy can drop it.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private Context mContext;
    private ConnectionDetector cd;
    private FigeitDeliveryApp figeitDeliveryApp;
    private ApiService apiService;
    /**
     * Non-cancellable dialog shown while a request is in flight; both callbacks in verifyOtp
     * dismiss it.
     */
    CustomProgressDialog cpd;
    /**
     * Read once in onCreate from the "username" extra and sent with every verify request; it is
     * null if the starting Intent lacks that extra.
     */
    private String username;
    @BindView(R.id.etOtpCode)
    MaterialEditText etOtpCode;
    @BindView(R.id.tvOtpResend)
    CustomTextViewRegular tvOtpResend;
    @BindView(R.id.btOtpSubmit)
    CustomButtonMedium btOtpSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);
        // Binding must follow setContentView so the annotated fields are found in the layout, and
        // the text watcher below needs etOtpCode already set.
        ButterKnife.bind(this);
        mContext = this;
        figeitDeliveryApp = (FigeitDeliveryApp) this.getApplicationContext();
        cd = new ConnectionDetector(mContext);
        cpd = new CustomProgressDialog(mContext);
        cpd.setCancelable(false);
        username=getIntent().getStringExtra("username");
        Log.e(TAG,"username "+username);
        etOtpCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // submit automatically once the full 4-digit code is entered
                if(s.length()==4)
                {
                    // The test is length exactly 4, so it also fires when a longer entry is
                    // shortened back to four characters, and again each time the field returns to
                    // four.
                    checkOtp();
                }
            }
        });
    }

    /**
     * Hands the username to the resend screen so it can be passed back here later, then finishes
     * this screen.
     */
    @OnClick(R.id.tvOtpResend)
    public void onTvOtpResendClicked() {
            Intent intent = new Intent(OtpVerificationActivity.this, ResendOtpActivity.class);
            intent.putExtra("username",username);
            startActivity(intent);
            this.finish();

    }

    /**
     * super finishes this activity, then the login screen is started explicitly.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(OtpVerificationActivity.this, LoginActivity.class));
        this.finish();
    }

    @OnClick(R.id.btOtpSubmit)
    public void onBtOtpSubmitClicked() {
        checkOtp();
    }

    /**
     * Empty input is reported on the field before connectivity is checked, and only a non-empty
     * code with a connection reaches verifyOtp; the text is trimmed, so a code of only spaces
     * counts as empty.
     */
    private void checkOtp()
    {
        if (TextUtils.isEmpty(etOtpCode.getText().toString().trim())) {
            etOtpCode.setError(getResources().getString(R.string.error_empty_otp));
            etOtpCode.requestFocus();
        } else if (cd.isConnectingToInternet()) {
            verifyOtp();
        } else {
            Utils.showErrorToast(mContext, getResources().getString(R.string.no_internet));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A reply still on its way is dropped, so it can't reach this finished screen.
        disposable.clear();
    }

    private void verifyOtp() {

        // The body carries two keys, "username" and "otp", with the code trimmed the same way
        // checkOtp tested it.
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("otp", etOtpCode.getText().toString().trim());

        ApiService apiService = figeitDeliveryApp.getApiRequestHelper().getClient();
        // Shown before subscribing; both onSuccess and onError dismiss it first.
        cpd.show();
        disposable.add(apiService.verify_otp(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<LoginRes>() {
                    @Override
                    public void onSuccess(LoginRes res) {
                        cpd.dismiss();
                        // The status is compared case-insensitively, so "Success" also passes; any
                        // other status shows the server's message and keeps the user on this
                        // screen.
                        if (res.getStatus().equalsIgnoreCase("success")) {
                            Utils.showSuccessToast(mContext, res.getMsg());
                            // With a success status but no data, only the toast appears and the
                            // screen stays open.
                            if(res.getData()!=null) {
                                figeitDeliveryApp.getPreferences().setLoggedInUser(res.getData());
                                figeitDeliveryApp.getPreferences().setCurrentItemOrders("0");
                                startActivity(new Intent(OtpVerificationActivity.this, MainActivity.class));
                                OtpVerificationActivity.this.finish();
                            }
                        }  else {
                            Utils.showErrorToast(mContext, res.getMsg());
                            Log.e(TAG, " res.getMessage() " + res.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        cpd.dismiss();
                        Utils.ShowError(e, mContext);
                        Log.e(TAG, " onError  " + e.getMessage());
                    }
                }));
    }


}
