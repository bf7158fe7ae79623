/*
 * Splash screen that checks for a newer app version each time it resumes, then routes the user
 * onward. CheckNewAppVersion runs asynchronously and reports back through its listener; a newer
 * version raises a dialog that cannot be dismissed by tapping outside or pressing Back, offering
 * Update or Not Now, while no newer version sends the user to login or the main screen depending
 * on whether a logged-in user is stored. Each route finishes the splash.
 */
package com.app.figeitdelivery;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.figeitdelivery.utils.CheckNewAppVersion;
import com.app.figeitdelivery.utils.ConnectionDetector;

import pl.droidsonroids.gif.GifImageView;

public class SplashActivity extends AppCompatActivity {
    private static final int REQUEST_CODE_SOME_FEATURES_PERMISSIONS = 4;
    Context mContext;
    FigeitDeliveryApp figeitDeliveryApp;
    ConnectionDetector connectionDetector;
    LocationManager locManager;
    @BindView(R.id.videoView)
    VideoView videoView;
    @BindView(R.id.gifSplash)
    GifImageView gifSplash;
    /**
     * Kept as a field so the button listeners, created before the dialog exists, can dismiss it.
     */
    Dialog updateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        mContext = this;

        // The application object must be a FigeitDeliveryApp; it later supplies the stored login
        // state.
        figeitDeliveryApp = (FigeitDeliveryApp) getApplicationContext();
        connectionDetector = new ConnectionDetector(mContext);

        locManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        String uriString = "android.resource://" + getPackageName() + "/" + R.raw.splash;
        Uri videoUri = Uri.parse(uriString);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the check repeats when the user comes back, for example from
        // the update link.
        checkNewVersion();

    }

    private void checkNewVersion() {
        // execute starts the task; onTaskComplete receives the result once the check is done.
        new CheckNewAppVersion(mContext).setOnTaskCompleteListener(new CheckNewAppVersion.ITaskComplete() {
            @Override
            public void onTaskComplete(final CheckNewAppVersion.Result result) {
                boolean newVersion = result.hasNewVersion();
                String newVersionCode = result.getNewVersionCode();
                String oldVersionCode = result.getOldVersionCode();

                if (result.hasNewVersion()) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("New Update Available");
                    builder.setMessage("Please update Figeit Delivery app to new version !");
                    builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the update link without finishing, so the splash stays behind
                            // it and checks again on the next resume.
                            result.openUpdateLink();
                            updateDialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            updateDialog.dismiss();
                            // Closes the splash without going to any next screen.
                            finish();
                        }
                    });

                    updateDialog = builder.create();
                    // Outside taps and Back are ignored, so the user has to pick one of the two
                    // buttons.
                    updateDialog.setCanceledOnTouchOutside(false);
                    updateDialog.setCancelable(false);
                    updateDialog.show();
                } else {
                    // No newer version, so continue straight to login or main.
                    nextActivity();
                }
            }
        }).execute();
    }

    private void nextActivity() {
            // A null stored user means nobody is logged in, so the login screen opens; otherwise
            // the main screen does.
            if (figeitDeliveryApp.getPreferences().getLoggedInUser() == null) {
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                // Finishing removes the splash from the back stack, so Back doesn't return to it.
                finish();

            } else {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();

            }

    }

}
