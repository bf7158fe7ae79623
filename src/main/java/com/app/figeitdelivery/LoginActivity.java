/*
 * Shows a sign-in screen that takes a single code, sends it to the server as the username field
 * and, on a success status, opens OtpVerificationActivity with that same value. onCreate binds the
 * views, builds the connectivity checker and a progress dialog that can't be cancelled, then asks
 * for any runtime permissions not yet granted. A sign-in tap checks the field and the network
 * before sendCodeLogin runs the request off the main thread and handles its reply on the main
 * thread. Every request is held in one CompositeDisposable, which onDestroy clears.
 */
package com.app.figeitdelivery;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.figeitdelivery.api.ApiService;
import com.app.figeitdelivery.model.ResModel;
import com.app.figeitdelivery.utils.ConnectionDetector;
import com.app.figeitdelivery.utils.Utils;
import com.app.figeitdelivery.widget.CustomButtonMedium;
import com.app.figeitdelivery.widget.CustomTextViewMedium;
import com.app.figeitdelivery.widget.CustomTextViewRegular;
import com.app.figeitdelivery.widget.materialprogressbar.CustomProgressDialog;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends AppCompatActivity {
    private static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Request code handed to requestPermissions; onRequestPermissionsResult logs results only when
     * this value comes back and passes any other code to the superclass.
     */
    private static final int REQUEST_CODE_SOME_FEATURES_PERMISSIONS = 4;

    /**
     * These four fields are filled by ButterKnife.bind in onCreate and are null before that call;
     * they are package-private so the binding class can assign them.
     */
    @BindView(R.id.btLoginSignIn)
    CustomButtonMedium btLoginSignIn;
    @BindView(R.id.tvLoginSignUp)
    CustomTextViewMedium tvLoginSignUp;
    @BindView(R.id.tvLoginResendCode)
    CustomTextViewRegular tvLoginResendCode;
    @BindView(R.id.etLoginCode)
    MaterialEditText etLoginCode;

    /**
     * Application object cast in onCreate; sendCodeLogin gets its API client through it.
     */
    FigeitDeliveryApp figeitDeliveryApp;
    Context mContext;
    /**
     * Shown when a login request starts and dismissed in both onSuccess and onError, so the screen
     * isn't left blocked after either reply.
     */
    CustomProgressDialog cpd;
    ConnectionDetector cd;

    private ApiService apiService;

    /**
     * Holds each login subscription so onDestroy can drop them all at once; clear, unlike dispose,
     * leaves the container able to take new ones.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Must follow setContentView, because binding looks the views up in the layout just set
        // and throws if a required id is missing.
        ButterKnife.bind(this);

        mContext = LoginActivity.this;

        figeitDeliveryApp = (FigeitDeliveryApp) getApplicationContext();
        cd = new ConnectionDetector(mContext);
        cpd = new CustomProgressDialog(mContext);
        // Not cancellable, so back can't hide it while a request runs; only the request callbacks
        // dismiss it.
        cpd.setCancelable(false);

        getPermission_M();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A reply still on its way is dropped, so it can't reach this finished screen.
        disposable.clear();
    }

    /**
     * Gathers each listed permission not yet granted and asks for all of them in one system
     * dialog. Below API 23 nothing is asked, since permissions there are granted at install time.
     * If every permission is already granted the list stays empty and no request is made; results
     * come back through onRequestPermissionsResult under REQUEST_CODE_SOME_FEATURES_PERMISSIONS.
     */
    private void getPermission_M() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionINTERNET = checkSelfPermission(Manifest.permission.INTERNET);
            int permissionNetworkState = checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE);
            int permissionReadStorage = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            int permissionWriteStorage = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionCamera = checkSelfPermission(Manifest.permission.CAMERA);
            int accessCoarseLocation = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            int read_phone_state = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            int record_audio = checkSelfPermission(Manifest.permission.RECORD_AUDIO);

            List<String> permissions = new ArrayList<>();
            if (permissionINTERNET != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.INTERNET);
            }
            if (permissionNetworkState != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_NETWORK_STATE);
            }
            if (permissionReadStorage != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (permissionWriteStorage != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (accessCoarseLocation != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (read_phone_state != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (record_audio != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (!permissions.isEmpty()) {
                // The array is sized to the list, e.g. with camera and audio missing it holds just
                // those two names.
                requestPermissions(permissions.toArray(new String[permissions.size()]), REQUEST_CODE_SOME_FEATURES_PERMISSIONS);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_SOME_FEATURES_PERMISSIONS: {
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Log.d("Permissions", "Permission Granted: " + permissions[i]);
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        Log.d("Permissions", "Permission Denied: " + permissions[i]);
                    }
                }
            }
            break;
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }


    /**
     * Opens the forgot-password screen without finishing this one, so back returns here.
     */
    @OnClick(R.id.tvLoginResendCode)
    public void onTvLoginForgotPasswordClicked() {
        startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
    }

    @OnClick(R.id.btLoginSignIn)
    public void onBtLoginSignInClicked() {

        // The text is trimmed before the check, so input of only spaces counts as empty; the error
        // shows on the field, focus moves there and no request is sent.
        if (TextUtils.isEmpty(etLoginCode.getText().toString().trim())) {
            etLoginCode.setError(getResources().getString(R.string.error_empty_code));
            etLoginCode.requestFocus();
        } else {
            // When offline only a toast appears and the progress dialog never opens.
            if(cd.isConnectingToInternet()){
                sendCodeLogin();
            } else {
                Utils.showErrorToast(mContext,getResources().getString(R.string.no_internet));
            }

        }
    }

    /**
     * Posts the trimmed code under the key username. The request runs on the io scheduler and its
     * result is delivered on the main thread, which the callbacks need since they touch the
     * dialog, toasts and activities.
     */
    private void sendCodeLogin() {

        Map<String, String> map = new HashMap<>();
        map.put("username" , etLoginCode.getText().toString().trim());

        ApiService apiService = figeitDeliveryApp.getApiRequestHelper().getClient();

        // Shown before subscribing, so it is already up by the time either callback dismisses it.
        cpd.show();

        disposable.add(apiService.login(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<ResModel>() {
                               @Override
                               public void onSuccess(ResModel res) {
                                   cpd.dismiss();
                                   // Status is compared ignoring case, so "Success" also passes;
                                   // any other status counts as failure and its message is shown
                                   // as an error.
                                   if(res.getStatus().equalsIgnoreCase("success")){
                                       Utils.showSuccessToast(mContext,res.getMessage());

                                       Intent intent = new Intent(LoginActivity.this , OtpVerificationActivity.class);
                                       // The extra is read from the field again at reply time,
                                       // trimmed the same way as the request, so it matches the
                                       // text as it stands then.
                                       intent.putExtra("username" , etLoginCode.getText().toString().trim());
                                       startActivity(intent);
                                       // Finishing removes the login screen, so back from
                                       // verification won't return here.
                                       finish();
                                   } else {
                                       Utils.showErrorToast(mContext,res.getMessage());

                                       Log.e(TAG," res.getMessage() "+res.getMessage());

                                   }

                               }

                               @Override
                               public void onError(Throwable e) {
                                   cpd.dismiss();
                                   // Any failure of the request ends here instead of in onSuccess;
                                   // the dialog is dismissed first so the screen isn't left
                                   // blocked.
                                   Utils.ShowError(e,mContext);

                                   Log.e(TAG , " onError  " + e.getMessage());
                               }
                           }
                )
        );
    }

    @OnClick(R.id.tvLoginSignUp)
    public void onTvLoginSignUpClicked() {
    }
}
