/*
 * Hosts the main screen: a four-tab bottom navigation whose tabs swap fragments in one container,
 * plus handling for back presses, permissions, download progress broadcasts and OneSignal push
 * tags. onCreate builds the bearer token from the stored user, asks for missing permissions, tags
 * the push subscription with the user id and builds the tabs, picking the opening tab from a saved
 * preference. switchFragment is where every fragment swap happens, and none of its transactions
 * join the back stack. A local broadcast receiver is live only between onResume and onPause and
 * reports file download progress.
 */
package com.app.figeitdelivery;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.figeitdelivery.api.ApiService;
import com.app.figeitdelivery.fragments.DashboardFragment;
import com.app.figeitdelivery.fragments.DocumentsFragment;
import com.app.figeitdelivery.fragments.MyAccountFragment;
import com.app.figeitdelivery.fragments.NotificationFragment;
import com.app.figeitdelivery.fragments.OrdersFragment;
import com.app.figeitdelivery.model.Download;
import com.app.figeitdelivery.utils.ConnectionDetector;
import com.app.figeitdelivery.utils.Utils;
import com.app.figeitdelivery.widget.materialprogressbar.CustomProgressDialog;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationAdapter;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.onesignal.OneSignal;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = MainActivity.class.getSimpleName();
    private static final int REQUEST_CODE_SOME_FEATURES_PERMISSIONS = 4;

    /**
     * Action name for local broadcasts carrying a Download extra; the receiver below listens only
     * for it, and only while the activity is resumed.
     */
    public static final String MESSAGE_PROGRESS = "message_progress";

    private ArrayList<AHBottomNavigationItem> bottomNavigationItems = new ArrayList<>();
    private AHBottomNavigationAdapter navigationAdapter;
    private boolean useMenuResource = true;
    private int[] tabColors;
    private Handler handler = new Handler();

    AHBottomNavigationItem item4;
    private CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Ids taken by switchFragment. Values 0 to 3 line up with tab positions 0 to 3 in the tab
     * listener; orderHistory and document are only chosen by callers, and orderDetails matches no
     * case, so passing it leaves the screen unchanged.
     */
    public static final int dashboard = 0;
    public static final int notification = 1;
    public static final int pendingOrders = 2;
    public static final int myAccount = 3;
    public static final int document = 4;
    public static final int orderHistory = 5;
    public static final int orderDetails = 6;

    /**
     * Set by the first back press with an empty back stack and cleared one second later; a second
     * press inside that window exits.
     */
    boolean doubleBackToExitPressedOnce = false;

    /**
     * Built once in onCreate from the stored user token, so a later change to that token isn't
     * picked up here.
     */
    private String token;

    @BindView(R.id.bottom_navigation)
    public AHBottomNavigation bottomNavigation;

    FigeitDeliveryApp figeitDeliveryApp;
    Context mContext;
    CustomProgressDialog cpd;
    ConnectionDetector cd;

    private ApiService apiService;

    private DashboardFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        mContext = MainActivity.this;

        figeitDeliveryApp = (FigeitDeliveryApp) getApplicationContext();
        cd = new ConnectionDetector(mContext);
        cpd = new CustomProgressDialog(mContext);
        cpd.setCancelable(false);

        // Needs a logged-in user to be stored, since its token here and its id in
        // registerOneSignal are read directly.
        token = "bearer " + figeitDeliveryApp.getPreferences().getLoggedInUser().getUserToken();

        getPermission_M();

        // true tags this device with the current user id and turns the push subscription on; while
        // offline nothing is sent.
        registerOneSignal(true);

        setUpBottomNavigation();
    }

    /**
     * Adds the four tabs in order, so their positions 0 to 3 are exactly what the tab listener's
     * branches test. A stored current-item preference of "2" opens the orders tab once, with the
     * stored order type choosing pending ("0") or history (any other value); otherwise the
     * dashboard opens.
     */
    private void setUpBottomNavigation() {
        // Create items
        AHBottomNavigationItem item1 = new AHBottomNavigationItem(R.string.dashboard, R.drawable.ic_menu_dashboard, R.color.colorPrimary);
        AHBottomNavigationItem item2 = new AHBottomNavigationItem(R.string.notification, R.drawable.ic_menu_notification, R.color.colorPrimary);
        AHBottomNavigationItem item3 = new AHBottomNavigationItem(R.string.orders, R.drawable.ic_menu_order, R.color.colorPrimary);
        AHBottomNavigationItem item4 = new AHBottomNavigationItem(R.string.my_account, R.drawable.ic_menu_my_account, R.color.colorPrimary);

        // Add items
        bottomNavigationItems.add(item1);
        bottomNavigationItems.add(item2);
        bottomNavigationItems.add(item3);
        bottomNavigationItems.add(item4);

        bottomNavigation.addItems(bottomNavigationItems);

        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        bottomNavigation.setTitleTextSizeInSp(10, 10);
        bottomNavigation.setAccentColor(getResources().getColor(R.color.colorAccent));
        bottomNavigation.setColored(false);

        Log.e(TAG, "setUpBottomNavigation: getCurrentItemOrders "+ figeitDeliveryApp.getPreferences().getCurrentItemOrders());
        if (figeitDeliveryApp.getPreferences().getCurrentItemOrders().equalsIgnoreCase("2")) {
            // The tab listener is attached only after these calls, so picking the starting tab
            // here doesn't trigger a second fragment switch.
            bottomNavigation.setCurrentItem(2);
            // Reset at once, so only this launch is sent to orders and the next one opens the
            // dashboard.
            figeitDeliveryApp.getPreferences().setCurrentItemOrders("0");
            switchFragment(pendingOrders);
            // Each replace drops the fragment before it, so the last switchFragment call here
            // decides which list stays.
            if(figeitDeliveryApp.getPreferences().getCurrentOrderType().equalsIgnoreCase("0")){
                switchFragment(pendingOrders);
            } else {
                switchFragment(orderHistory);
            }

        } else {
            bottomNavigation.setCurrentItem(0);
            switchFragment(dashboard);
        }


        // Bottom navigation item click listener-> On click of item, changing the fragments.
        bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                if (position == 0) {

                    switchFragment(dashboard);

                } else if (position == 1) {

                    switchFragment(notification);

                } else if (position == 2) {

                    switchFragment(pendingOrders);

                } else if (position == 3) {

                    switchFragment(myAccount);

                }
                return true;
            }
        });

    }

    /**
     * Replaces whatever fragment is in containerDashboard with a new one for fragmentId. These
     * swaps add nothing to the back stack, so back doesn't step between tabs and falls through to
     * the exit rule in onBackPressed. Both order cases reset the pending and history filters to
     * "all" first, so a filter picked earlier isn't carried into the new list.
     */
    public void switchFragment(int fragmentId) {

        switch (fragmentId) {

            case dashboard:
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.containerDashboard, DashboardFragment.newInstance(0 ,"all") , " DashboardFragment ")
                        .disallowAddToBackStack()
                        .commit();

                break;

            case notification:

                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.containerDashboard, new NotificationFragment(), NotificationFragment.TAG)
                        .disallowAddToBackStack()
                        .commit();
                break;
            case pendingOrders:

                figeitDeliveryApp.getPreferences().setPendingFilter("all");
                figeitDeliveryApp.getPreferences().setHistoryFilter("all");

                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.containerDashboard, OrdersFragment.newInstance(0 , "all","all"), OrdersFragment.TAG)
                        .disallowAddToBackStack()
                        .commit();
                break;

            case myAccount:

                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.containerDashboard, MyAccountFragment.newInstance(0), MyAccountFragment.TAG)
                        .disallowAddToBackStack()
                        .commit();
                break;
            case document:

                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.containerDashboard, MyAccountFragment.newInstance(2), DocumentsFragment.TAG)
                        .disallowAddToBackStack()
                        .commit();
                break;
            case orderHistory:

                figeitDeliveryApp.getPreferences().setPendingFilter("all");
                figeitDeliveryApp.getPreferences().setHistoryFilter("all");

                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.containerDashboard, OrdersFragment.newInstance(1 , "all","all"), OrdersFragment.TAG)
                        .disallowAddToBackStack()
                        .commit();
                break;
        }
    }


    @Override
    public void onBackPressed() {

        // A back-stack entry, if there is one, is popped first; only with an empty back stack does
        // the double-press rule apply, and then super.onBackPressed finishes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            // handling back button to exit from application
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
            } else {
                // The window lasts 1000 ms: a second press within one second exits, while a later
                // one shows the toast again and restarts the window.
                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(this, "Please click BACK again to exit.", Toast.LENGTH_SHORT).show();

                // reset the flag after a short delay
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 1000);
            }
        }

    }

    /**
     * Gathers each of six permissions not yet granted and requests them all in one dialog under
     * code 4, on API 23 and up only; if all are granted nothing is asked.
     */
    private void getPermission_M() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionINTERNET = checkSelfPermission(Manifest.permission.INTERNET);
            int permissionNetworkState = checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE);
            int permissionReadStorage = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            int permissionWriteStorage = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionCamera = checkSelfPermission(Manifest.permission.CAMERA);
            int accessCoarseLocation = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);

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
            if (!permissions.isEmpty()) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), REQUEST_CODE_SOME_FEATURES_PERMISSIONS);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so progress broadcasts sent while the screen is
        // hidden are not received.
        registerReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    private void registerReceiver() {
        LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MESSAGE_PROGRESS);
        bManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * At progress 100 it toasts the download folder; at any other value it only logs current and
     * total size. The Download extra must be present, since its fields are read without a check.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(MESSAGE_PROGRESS)) {

                Download download = intent.getParcelableExtra("download");


                // Only exactly 100 counts as done; 99, for example, just logs the sizes.
                if (download.getProgress() == 100) {
                    Utils.showSuccessToast(context, "File Downloaded at " + DownloadService.dir);
                } else {

                    Log.e(TAG, String.format("Downloaded (%d/%d) MB", download.getCurrentFileSize(), download.getTotalFileSize()));

                }

            }
        }
    };

    /**
     * With status true, tags this device with the logged-in user's id under active_user_id and
     * turns the subscription on; with false, sets that tag to 0 and turns it off. Offline the
     * method does nothing, so neither tags nor subscription change.
     */
    public void registerOneSignal(boolean status) {
        if (cd.isConnectingToInternet()) {
            JSONObject data = new JSONObject();

            if (status) {

                try {
                    data.put("active_user_id", figeitDeliveryApp.getPreferences().getLoggedInUser().getUserId());
                    Log.e(TAG, "registerOneSignal: " + data);
                    Log.e(TAG, "registerOneSignal: " + figeitDeliveryApp.getPreferences().getLoggedInUser().getUserId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OneSignal.sendTags(data);
                OneSignal.setSubscription(true);

            } else {

                try {
                    data.put("active_user_id", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sending 0 rather than removing the tag keeps the key present while no user is
                // active.
                OneSignal.sendTags(data);
                OneSignal.setSubscription(false);

            }
        }
    }
}
