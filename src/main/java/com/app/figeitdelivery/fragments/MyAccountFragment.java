/*
 * Shows the delivery user's account as a three-page swipeable pager with a dot indicator and one
 * Next button, and refreshes the stored logged-in user from the server each time the view is
 * created. onCreateView binds the views, builds the adapter and progress dialog, reads the
 * starting page from the "index" argument and builds a bearer token from the stored user. It then
 * starts the profile request before wiring the pager in setUp. The request runs on an IO thread
 * and delivers on the main thread, and its subscription sits in a CompositeDisposable.
 * onDestroyView clears that subscription, dismisses the dialog and releases the view bindings.
 */
package com.app.figeitdelivery.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.figeitdelivery.FigeitDeliveryApp;
import com.app.figeitdelivery.R;
import com.app.figeitdelivery.adapter.MyProfilePagerAdapter;
import com.app.figeitdelivery.api.ApiService;
import com.app.figeitdelivery.model.LoginRes;
import com.app.figeitdelivery.utils.ConnectionDetector;
import com.app.figeitdelivery.utils.Utils;
import com.app.figeitdelivery.widget.CustomTextViewRegular;
import com.app.figeitdelivery.widget.materialprogressbar.CustomProgressDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class MyAccountFragment extends Fragment {

    public static String TAG = "MyAccountFragment";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewPagerProfile)
    ViewPager viewPagerProfile;
    @BindView(R.id.indicator)
    ScrollingPagerIndicator indicator;
    @BindView(R.id.tvToolbarTitle)
    CustomTextViewRegular tvToolbarTitle;

    MyProfilePagerAdapter mPagerAdapter;
    Context mContext;
    /**
     * Page shown first, taken from the "index" argument; it also picks the button's starting
     * label.
     */
    private int pagerIndex;

    Unbinder unbinder;

    @BindView(R.id.tvAccountNext)
    CustomTextViewRegular tvAccountNext;

    ConnectionDetector cd;
    private ApiService apiService;
    /**
     * Holds the profile request so onDestroyView can cancel it; clear() leaves the container
     * usable for later additions.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private CustomProgressDialog cpd;
    /**
     * Authorization value passed to view_profile, for example a stored token "abc" gives "bearer
     * abc".
     */
    private String token;
    private String firstName, lastName, profileImage;
    FigeitDeliveryApp figeitDeliveryApp;

    /**
     * onCreateView reads "index" through getArguments(), so the fragment must be created here;
     * otherwise getArguments() returns null and onCreateView fails on it.
     */
    public static MyAccountFragment newInstance(int index) {
        MyAccountFragment fragment = new MyAccountFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Wraps the string unchanged as an OkHttp body with a JSON media type; the text is not checked
     * to be JSON.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("application/json"), value);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A profile reply still on its way is dropped with its progress dialog.
        disposable.clear();
        // Dismisses the dialog so it does not stay on screen after the view is gone, for example
        // while the request is still pending.
        cpd.dismiss();
        // Nulls every bound view field and removes the Next click listener, as the binding class
        // shows, so this must come last.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_account, container, false);
        // Must run before any @BindView field is touched, since setUp and getProfileData use them.
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        cd = new ConnectionDetector(mContext);
        // Assumes the application object is a FigeitDeliveryApp; any other type throws
        // ClassCastException here.
        figeitDeliveryApp = (FigeitDeliveryApp) getActivity().getApplicationContext();

        mPagerAdapter = new MyProfilePagerAdapter(getActivity().getSupportFragmentManager());
        cpd = new CustomProgressDialog(mContext);
        // Not cancellable, so the user waits until onSuccess or onError dismisses it.
        cpd.setCancelable(false);

        pagerIndex = getArguments().getInt("index");
        System.out.println(TAG + "pagerIndex " + pagerIndex);
        token = "bearer " + figeitDeliveryApp.getPreferences().getLoggedInUser().getUserToken();
        // The request is asynchronous, so setUp still runs at once; the dialog simply appears
        // before the pager is filled.
        getProfileData();
        setUp();
        return view;
    }

    private void setUp() {
        // Three pages, positions 0 to 2, which the click handler and listener below depend on.
        mPagerAdapter.setCount(3);
        viewPagerProfile.setAdapter(mPagerAdapter);

        indicator.attachToPager(viewPagerProfile);

        // A limit of 3 keeps all three pages alive, so their views and typed input survive
        // swiping.
        viewPagerProfile.setOffscreenPageLimit(3);
        // ViewPager clamps an out-of-range index, so for example 5 opens page 2.
        viewPagerProfile.setCurrentItem(pagerIndex);
        if (pagerIndex == 2) {
            tvAccountNext.setText(R.string.done);
        } else {
            tvAccountNext.setText(R.string.next);
        }

        viewPagerProfile.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // On the last page the button is hidden; leaving it shows the button again with
                // the Next text, replacing any Done label set in setUp.
                if (position == 2) {
                    tvAccountNext.setVisibility(View.INVISIBLE);
                } else {
                    tvAccountNext.setVisibility(View.VISIBLE);
                    tvAccountNext.setText(R.string.next);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // hide the keyboard once the pager settles
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Uses the pager's window token, so whatever page field holds focus loses the
                    // keyboard.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(viewPagerProfile.getWindowToken(), 0);
                }
            }
        });

    }

    /**
     * Moves one page forward from page 0 or 1; on page 2 it only logs, and any exception is
     * printed rather than thrown.
     */
    @OnClick(R.id.tvAccountNext)
    public void onTvAccountNextClicked() {
        try {
            if (viewPagerProfile.getCurrentItem() == 0) {
                // Logs the value of PersonalInfoFragment's static getdetail() before leaving page
                // 0.
                Log.e(TAG, "onTvAccountNextClicked  first  details" + PersonalInfoFragment.getdetail());

                viewPagerProfile.setCurrentItem(1);
            }
            else if (viewPagerProfile.getCurrentItem() == 1) {

                viewPagerProfile.setCurrentItem(2);
                Log.e(TAG, "onTvAccountNextClicked second");

            }
            else if (viewPagerProfile.getCurrentItem() == 2) {
                Log.e(TAG, "onTvAccountNextClicked  third"+ viewPagerProfile.getCurrentItem());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
  }

    /*API*/
    private void getProfileData() {
        try {
            apiService = figeitDeliveryApp.getApiRequestHelper().getClient();
            // Shown before subscribing; both onSuccess and onError dismiss it.
            cpd.show();

            // Subscribes on the IO scheduler and delivers on the main thread, so the callbacks can
            // touch views and the dialog.
            disposable.add(apiService.view_profile(token)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSingleObserver<LoginRes>() {
                @Override
                public void onSuccess(LoginRes res) {

                    cpd.dismiss();

                    // Status is compared case-insensitively with "success"; any other status shows
                    // the server's msg as an error toast.
                    if (res.getStatus().equalsIgnoreCase("success")) {

                        Log.e(TAG, "---GET PROFILE DATA---");
                        Log.e(TAG, " res.getMessage() " + res.getData().toString());

                        // Copies the listed fields onto the stored user object and saves it back.
                        // Fields not copied, such as the user token, keep their stored values.
                        LoginRes.Data uLogin = figeitDeliveryApp.getPreferences().getLoggedInUser();
                        uLogin.setFirstName(res.getData().getFirstName());
                        uLogin.setLastName(res.getData().getLastName());
                        uLogin.setProfileImage(res.getData().getProfileImage());
                        uLogin.setUpdatedAt(res.getData().getUpdatedAt());
                        uLogin.setEmail(res.getData().getEmail());
                        uLogin.setContactNumber(res.getData().getContactNumber());
                        uLogin.setShipmentBoyOrdersType(res.getData().getShipmentBoyOrdersType());
                        uLogin.setShipmentBoyType(res.getData().getShipmentBoyType());
                        uLogin.setShiftStartTime(res.getData().getShiftStartTime());
                        uLogin.setShiftEndTime(res.getData().getShiftEndTime());
                        uLogin.setPanUpload(res.getData().getPanUpload());
                        uLogin.setAadharUpload(res.getData().getAadharUpload());
                        uLogin.setAddressProof(res.getData().getAddressProof());
                        uLogin.setCertificateUpload(res.getData().getCertificateUpload());
                        uLogin.setLicenseUpload(res.getData().getLicenseUpload());
                       figeitDeliveryApp.getPreferences().setLoggedInUser(uLogin);

                    } else {
                        Utils.showErrorToast(mContext, res.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    cpd.dismiss();
                    // Network or parsing failures reach here, and the dialog is dismissed before
                    // the error is shown.
                    Utils.ShowError(e, mContext);


                    Log.e(TAG, "onError: " + e.getMessage());

                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
