/*
 * Screen where a user enters a mobile number to request a new code. The get-code button validates
 * the number, and when the device is online callForgotPasswordUsername sends it through RxJava. A
 * progress dialog shows until one of the two callbacks runs. A success status shows the server's
 * message, opens LoginActivity and closes this screen; any other status or an error keeps the
 * screen open and shows a message.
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
import com.app.figeitdelivery.widget.CustomTextViewMedium;
import com.app.figeitdelivery.widget.materialprogressbar.CustomProgressDialog;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ForgotPasswordActivity extends AppCompatActivity {
    private static final String TAG = "ForgotPasswordActivity";

    @BindView(R.id.tvForgotPasswordSignIn)
    CustomTextViewMedium tvForgotPasswordSignIn;
    @BindView(R.id.btGetNewCode)
    CustomButtonMedium btGetNewCode;

    @BindView(R.id.ivBackArrowPassword)
    ImageView ivBackArrowPassword;

    Context mContext;
    @BindView(R.id.etForgotPasswordMobile)
    MaterialEditText etForgotPasswordMobile;
    CustomProgressDialog cpd;
    ConnectionDetector cd;

    FigeitDeliveryApp figeitDeliveryApp;
    private ApiService apiService;

    /**
     * Holds the pending request so onDestroy can drop it.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Must follow setContentView, because binding looks the annotated views up in the layout
        // just set.
        ButterKnife.bind(this);
        mContext = ForgotPasswordActivity.this;
        figeitDeliveryApp = (FigeitDeliveryApp) getApplicationContext();
        cd = new ConnectionDetector(mContext);
        cpd = new CustomProgressDialog(mContext);
        // Not cancelable, so the dialog stays up, covering the screen, until onSuccess or onError
        // dismisses it.
        cpd.setCancelable(false);


    }

    @OnClick(R.id.tvForgotPasswordSignIn)
    public void onTvForgotPasswordSignInClicked() {
        finish();

    }

    @OnClick(R.id.btGetNewCode)
    public void onBtGetNewCodeClicked() {
        // Checks run in order: empty input, then connectivity, then format. So input of only
        // spaces trims to empty and gets the empty-mobile error even when offline.
        if (TextUtils.isEmpty(etForgotPasswordMobile.getText().toString().trim())) {
            etForgotPasswordMobile.setError(getResources().getString(R.string.error_empty_mobile));
            etForgotPasswordMobile.requestFocus();
        } else if (cd.isConnectingToInternet()) {
            if (Utils.isAcceptableMobile(etForgotPasswordMobile.getText().toString().trim())) {
                callForgotPasswordUsername();
            } else {
                etForgotPasswordMobile.setError(getResources().getString(R.string.error_invalid_mobile));
                etForgotPasswordMobile.requestFocus();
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

    @OnClick(R.id.ivBackArrowPassword)
    public void onViewClicked() {
        // Does the same as the sign-in text's handler: closes this screen and returns to the one
        // below it.
        finish();
    }

    private void callForgotPasswordUsername() {
        Map<String, String> params = new HashMap<>();
        // The trimmed number is sent under the key mobile, the same value that was validated.
        params.put("mobile", etForgotPasswordMobile.getText().toString().trim());
        ApiService service = figeitDeliveryApp.getApiRequestHelper().getClient();
        cpd.show();
        // The request runs on an io thread and its result arrives on the main thread, so the
        // callbacks can touch the dialog and views.
        disposable.add(service.forgot_username_code(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<ResModel>() {
                    @Override
                    public void onSuccess(ResModel res) {

                        cpd.dismiss();

                        // Compared ignoring case, so SUCCESS also counts; a null status would
                        // throw here.
                        if (res.getStatus().equalsIgnoreCase("success")) {

                            Utils.showSuccessToast(mContext, res.getMessage());

                            // A new LoginActivity is started and this one finished, so pressing
                            // back won't return to this form.
                            Intent intent = new Intent(ForgotPasswordActivity.this, LoginActivity.class);
                            startActivity(intent);
                            ForgotPasswordActivity.this.finish();

                        } else {

                            Utils.showErrorToast(mContext, res.getMessage());
                            Log.e(TAG, " res.getMessage() " + res.getMessage());
                        }


                    }

                    @Override
                    public void onError(Throwable e) {

                        // Dismissed first on both paths, so the non-cancelable dialog never
                        // outlives the request.
                        cpd.dismiss();

                        Utils.ShowError(e, mContext);
                        Log.e(TAG, " onError  " + e.getMessage());

                    }
                }));
    }
}
