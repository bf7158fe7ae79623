/*
 * Shows the logged-in user's profile (names, email, username, mobile number and picture) from the
 * app's stored preferences and lets the user ask to switch incentive plan. onCreateView fills the
 * fields and then fetches the plan list. The reply builds one radio button per plan inside llRadio
 * and checks the one matching DashboardFragment.current_plan_id. Picking another plan opens a
 * confirmation dialog: Yes sends the old and new plan ids with the user's full name, and No
 * restores the earlier selection. Edits to the name fields are mirrored into static fields, which
 * getdetail packs into a Bundle.
 */
package com.app.figeitdelivery.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.figeitdelivery.FigeitDeliveryApp;
import com.app.figeitdelivery.R;
import com.app.figeitdelivery.api.ApiService;
import com.app.figeitdelivery.model.IncentivePlanListRes;
import com.app.figeitdelivery.model.ResModel;
import com.app.figeitdelivery.utils.ConnectionDetector;
import com.app.figeitdelivery.utils.Utils;
import com.app.figeitdelivery.widget.CustomRadioButtonRegular;
import com.app.figeitdelivery.widget.materialprogressbar.CustomProgressDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.linchaolong.android.imagepicker.ImagePicker;
import com.rengwuxian.materialedittext.MaterialEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Bound views exist only between onCreateView and onDestroyView, and the network callbacks touch
 * the progress dialog and llRadio, which is why onDestroyView drops pending requests before
 * unbinding.
 */
public class PersonalInfoFragment extends Fragment {
    Unbinder unbinder;
    private static final String TAG = " PersonalInfoFragment ";
    @BindView(R.id.ivPersonalProfile)
    CircleImageView ivPersonalProfile;
    @BindView(R.id.etPersonaleFirstName)
    MaterialEditText etPersonaleFirstName;
    @BindView(R.id.etPersonalLastName)
    MaterialEditText etPersonalLastName;
    @BindView(R.id.etPersonalEmail)
    MaterialEditText etPersonalEmail;
    @BindView(R.id.etPersonalUsername)
    MaterialEditText etPersonalUsername;
    @BindView(R.id.etPersonalMobileNo)
    MaterialEditText etPersonalMobileNo;
    @BindView(R.id.rb_weekly)
    CustomRadioButtonRegular rbWeekly;
    @BindView(R.id.rb_monthly)
    CustomRadioButtonRegular rbMonthly;
    @BindView(R.id.rb_yearly)
    CustomRadioButtonRegular rbYearly;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.llRadio)
    LinearLayout llRadio;
    FigeitDeliveryApp figeitDeliveryApp;
    Context mContext;
    ConnectionDetector cd;
    SharedPreferences sp;
    CustomProgressDialog cpd;
    ImagePicker imagePicker;
    private ApiService apiService;
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * These three are static, so they are shared by all instances and outlive the view; setProfile
     * seeds them, the name text watchers update them, and getdetail reads them.
     */
    static String strImageUri = "";
    static String fname = "";
    static String lname = "";
    /**
     * One builder is reused for every confirmation dialog; each listener sets the message and
     * buttons again before create, replacing what the previous dialog set.
     */
    AlertDialog.Builder builder;
    /**
     * Request code passed with the permission request in getPermission_M.
     */
    private static final int REQUEST_CODE_SOME_FEATURES_PERMISSIONS = 5;
    /**
     * Last successful plan list reply, assigned just before createRadioButton reads its data.
     */
    IncentivePlanListRes planList;
    /**
     * String form of DashboardFragment.current_plan_id, refreshed for each plan in
     * createRadioButton and sent unchanged by sendRequest.
     */
    String current_plan_id="";
    /**
     * Checked id from the plan group, which equals a plan id because createRadioButton gives each
     * button its plan's id.
     */
    int new_plan_id=0;
    // The plan whose button shows checked before a change, -1 when none does.
    int shown_plan_id=-1;
    String user_name="";
    List<IncentivePlanListRes> incentivePlanListRes = new ArrayList<>();
    /**
     * Set true on view creation and when a plan button starts checked; set false after a confirmed
     * switch.
     */
    Boolean isFirst=true;

    public PersonalInfoFragment() {
        // Required empty public constructor
    }

    /**
     * The fragment never reads the empty argument Bundle attached here.
     */
    public static PersonalInfoFragment newInstance() {
        PersonalInfoFragment fragment = new PersonalInfoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static, so callers need no instance; keys are Firstname, Lastname and ProfileImage, with
     * empty strings until setProfile or a name edit has run.
     */
    public static Bundle getdetail() {
        Bundle b = new Bundle();
        b.putString("Firstname", fname);
        b.putString("Lastname", lname);
        b.putString("ProfileImage", strImageUri);
        return b;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Replies still on their way would meet the unbound views, so they are dropped with their
        // progress dialog.
        disposable.clear();
        // The progress dialog must be closed here because the cleared callbacks that would have
        // dismissed it will no longer run.
        cpd.dismiss();
        // Unbinding after clearing ensures no late callback reaches a nulled view field.
        unbinder.unbind();

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_personal_info, container, false);
        // Every @BindView field is null until this call, so all view access must come after it.
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        // Assumes the fragment is attached and the application object is a FigeitDeliveryApp;
        // otherwise the cast throws ClassCastException.
        figeitDeliveryApp = (FigeitDeliveryApp) getActivity().getApplicationContext();
        cd = new ConnectionDetector(mContext);
        builder = new AlertDialog.Builder(mContext);

        cpd = new CustomProgressDialog(mContext);
        // Not cancelable, so the user cannot close it while a request runs; only a callback or
        // onDestroyView dismisses it.
        cpd.setCancelable(false);
        imagePicker = new ImagePicker();
        imagePicker.setTitle(getResources().getString(R.string.app_name));
        // Crop is enabled; picked images come back through onActivityResult, which forwards them
        // to this picker.
        imagePicker.setCropImage(true);

        // Runs before the text watchers are attached, so its setText calls do not trigger them;
        // fname and lname are assigned directly instead.
        setProfile();
        // Returns at once; the plan buttons appear only when the reply arrives on the main thread.
        getPlanList();
        isFirst=true;
        etPersonaleFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing "A" sets fname to "A"; clearing the field sets fname to "" and shows the
                // empty-first-name error on the field.
                if (s.length()!=0) {
                    fname=s.toString();
                } else {
                    fname = "";
                    etPersonaleFirstName.setError(getString(R.string.error_empty_firstname));
                }
            }
        });
        etPersonalLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the first name: an empty field leaves lname as "" and flags the
                // field.
                if (s.length()!=0) {
                    lname=s.toString();
                } else {
                    lname = "";
                    etPersonalLastName.setError(getString(R.string.error_empty_lastname));

                }
            }
        });
        // Any change in the layout's fixed plan group opens a confirmation dialog; both buttons
        // only cancel it, so nothing is sent and the new button stays checked.
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The resource message is replaced by the literal one set on the next call, so
                // only the literal text shows.
                builder.setMessage(R.string.dialog_message).setTitle("");
                builder.setMessage("Do you want to switch your Incentive type ?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                // if this button is clicked, just close
                                // the dialog box and do nothing
                                dialog.cancel();
                            }
                        });
// create alert dialog
                final AlertDialog alertDialog = builder.create();
                // Setting the title on the dialog overrides the empty title given to the builder.
                alertDialog.setTitle("Incentive Type");
// show it
                alertDialog.show();
            }
        });
        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            // Every result is handed to the image picker; any exception it throws becomes an error
            // toast instead of a crash.
            imagePicker.onActivityResult(this, requestCode, resultCode, intent);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showErrorToast(mContext, "Error while picking this image");
        }

    }

    /**
     * Called for taps on the profile image through PersonalInfoFragment_ViewBinding, which
     * debounces them.
     */
    @OnClick(R.id.ivPersonalProfile)
    public void onViewClicked() {
    }

    /**
     * Reads the logged-in user from preferences for each field. An empty image path shows the
     * default drawable and clears strImageUri; any other path is loaded by Glide and kept for
     * getdetail.
     */
    private void setProfile() {
        fname = figeitDeliveryApp.getPreferences().getLoggedInUser().getFirstName();
        lname = figeitDeliveryApp.getPreferences().getLoggedInUser().getLastName();
        Log.e(TAG, "IMAGE " + figeitDeliveryApp.getPreferences().getLoggedInUser().getProfileImage());
        etPersonaleFirstName.setText(figeitDeliveryApp.getPreferences().getLoggedInUser().getFirstName());
        etPersonalLastName.setText(figeitDeliveryApp.getPreferences().getLoggedInUser().getLastName());
        etPersonalEmail.setText(figeitDeliveryApp.getPreferences().getLoggedInUser().getEmail());

        etPersonalUsername.setText(figeitDeliveryApp.getPreferences().getLoggedInUser().getUsername());
        etPersonalMobileNo.setText(figeitDeliveryApp.getPreferences().getLoggedInUser().getContactNumber());


        if (figeitDeliveryApp.getPreferences().getLoggedInUser().getProfileImage().equalsIgnoreCase(""))
        {
            strImageUri="";
            ivPersonalProfile.setImageResource(R.drawable.default_user);
        }
        else
        {
            // dontAnimate and dontTransform pass the loaded image to the CircleImageView without a
            // crossfade or Glide transformation; the default drawable shows while loading.
            Glide.with(mContext)
                    .load(figeitDeliveryApp.getPreferences().getLoggedInUser().getProfileImage())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.default_user)
                            .dontAnimate().dontTransform())
                    .into(ivPersonalProfile);
            strImageUri = figeitDeliveryApp.getPreferences().getLoggedInUser().getProfileImage();

        }
    }

    /**
     * On API 23 and later, collects whichever of the read-storage, write-storage and camera
     * permissions are not yet granted and asks for them in one request. Nothing is requested when
     * all are granted, or below API 23, where permissions are granted at install.
     */
    private void getPermission_M() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission_Read = getActivity().checkSelfPermission(READ_EXTERNAL_STORAGE);
            int permission_Write = getActivity().checkSelfPermission(WRITE_EXTERNAL_STORAGE);
            int permission_Camera = getActivity().checkSelfPermission(CAMERA);

            List<String> permissions = new ArrayList<>();
            if (permission_Read != PackageManager.PERMISSION_GRANTED) {
                permissions.add(READ_EXTERNAL_STORAGE);
            }
            if (permission_Write != PackageManager.PERMISSION_GRANTED) {
                permissions.add(WRITE_EXTERNAL_STORAGE);
            }
            if (permission_Camera != PackageManager.PERMISSION_GRANTED) {
                permissions.add(CAMERA);
            }

            if (!permissions.isEmpty()) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), REQUEST_CODE_SOME_FEATURES_PERMISSIONS);
            }
        }
    }



    /**
     * When offline it returns without a message or buttons. Otherwise it shows the blocking
     * dialog, runs the call on an IO thread and delivers the reply on the main thread. The
     * subscription is added to the disposable so onDestroyView can drop it.
     */
    public void getPlanList() {
        if (cd.isConnectingToInternet()) {
            apiService = figeitDeliveryApp.getApiRequestHelper().getClient();

            cpd.show();

            disposable.add(
                    apiService.getIncentivePlanList("bearer " + figeitDeliveryApp.getPreferences().getLoggedInUser().getUserToken())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableSingleObserver<IncentivePlanListRes>() {
                                @Override
                                public void onSuccess(IncentivePlanListRes res) {
                                    if (cpd.isShowing()) {
                                        cpd.dismiss();
                                    }
                                     // Success means a status equal to "success", ignoring case;
                                     // any other status shows the server's message as an error
                                     // toast and builds no buttons.
                                     if (res.getStatus().equalsIgnoreCase("success") && !TextUtils.isEmpty(res.getStatus())) {
                                        if (res != null)
                                        {
                                            Log.e(TAG, "onSuccess: "+res.getMsg());
                                            planList=res;
                                            Log.e(TAG, "planList: "+planList);
                                            // Runs on the main thread because of observeOn, so it
                                            // may add views to llRadio.
                                            createRadioButton();
                                        }
                                        else {
                                            Log.e(TAG, "res=null ");
                                        }
                                    }
                                    else
                                    {
                                        Utils.showErrorToast(mContext,res.getMsg());
                                    }

                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (cpd.isShowing()) {
                                        cpd.dismiss();

                                    }
                                    // Any failure, whether network or parsing, shows the same
                                    // server-busy toast.
                                    Utils.showErrorToast(mContext, mContext.getResources().getString(R.string.server_busy));
                                    Log.e(TAG, " onError  " + e.getMessage());

                                }
                            }));
        }
    }

    /**
     * Adds a new vertical RadioGroup to llRadio on each call, with one button per plan. The label
     * is the slug and the view id is the plan id. For example, with plans 3 and 7 and a dashboard
     * plan of 7, button 7 starts checked and shown_plan_id becomes 7. When the data is null, the
     * group stays empty and gets no listener.
     */
    public void createRadioButton() {
        // Linear Layout Parameters
        LinearLayout.LayoutParams radioGroupParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Radio Group
        RadioGroup rg = new RadioGroup(mContext);
        rg.setOrientation(RadioGroup.VERTICAL);
        rg.setLayoutParams(radioGroupParams);

        // Adding the RadioGroup
        llRadio.addView(rg);

        if (planList.getData() != null) {
            Log.e(TAG, "createRadioButton: planList" + planList.getData());

            for (int i = 0; i < planList.getData().size(); i++) {

                RadioButton rb = new RadioButton(mContext);

                rb.setText(planList.getData().get(i).getSlug());
                rb.setTextColor(getResources().getColor(R.color.font_black_1));
                rb.setId(planList.getData().get(i).getPlanId());
                rb.setPadding(0, 0, 10, 10);
                rb.setTextSize(14);

                // Ids are compared as strings, so a dashboard plan of 7 matches a plan whose id
                // gives "7".
                current_plan_id= String.valueOf(DashboardFragment.current_plan_id);
                if (current_plan_id!=null)
                {
                    if (current_plan_id.equalsIgnoreCase(String.valueOf(planList.getData().get(i).getPlanId())))
                    {
                        // Checked before the listener is attached, so the initial selection opens
                        // no dialog.
                        rb.setChecked(true);
                        shown_plan_id=planList.getData().get(i).getPlanId();
                        isFirst=true;
                    }
                }

                // Adding to RadioGroup
                rg.addView(rb);
            }

            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(final RadioGroup group, int checkedId) {
                    // Kept so the No branch can detach and reattach this same listener.
                    final RadioGroup.OnCheckedChangeListener listener = this;

                    new_plan_id=checkedId;
                    Log.e(TAG, "onCheckedChanged:newPlanId "+new_plan_id);

                    builder.setMessage(R.string.dialog_message).setTitle("");
                    builder.setMessage("Do you want to switch your Incentive type ?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                               // When offline, only a toast shows; the new button stays checked
                               // and shown_plan_id keeps the old plan.
                               if (cd.isConnectingToInternet()) {
                                   sendRequest();
                                   // Recorded as soon as the request is sent, whatever the server
                                   // later answers.
                                   shown_plan_id=new_plan_id;
                                   isFirst=false;
                                } else {
                                    Utils.showErrorToast(mContext, "No internet Connection");
                                }
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    // if this button is clicked, close the dialog box and
                                    // check the plan shown before again, without asking
                                    dialog.cancel();
                                    // With the listener removed, check does not reopen the dialog.
                                    // For example, shown 7, tapped 3, No: the group checks 7
                                    // again. If shown_plan_id is -1, check clears the selection.
                                    group.setOnCheckedChangeListener(null);
                                    group.check(shown_plan_id);
                                    group.setOnCheckedChangeListener(listener);
                                }
                            });
// create alert dialog
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }

            });
        }
    }

    /**
     * Sends current_plan_id, new_plan_id and username, which is the stored first and last names
     * joined by one space rather than the edited fields. For example, current "7" and new 3 send
     * current_plan_id "7" and new_plan_id "3".
     */
    public void sendRequest()
    {

        user_name=figeitDeliveryApp.getPreferences().getLoggedInUser().getFirstName()+" "+figeitDeliveryApp.getPreferences().getLoggedInUser().getLastName();
        Log.e(TAG, "userName "+user_name );
        Log.e(TAG, "current_plan_id "+current_plan_id );

        Map<String,String> map=new HashMap<>();
        map.put("current_plan_id",current_plan_id);
        map.put("new_plan_id",String.valueOf(new_plan_id));
        map.put("username",user_name);

        // The connectivity check repeats here; when offline it returns silently, because the
        // caller has already shown the offline toast.
        if (cd.isConnectingToInternet()) {
            apiService = figeitDeliveryApp.getApiRequestHelper().getClient();

            cpd.show();

            disposable.add(
                    apiService.send_request_for_insentive("bearer " + figeitDeliveryApp.getPreferences().getLoggedInUser().getUserToken(),map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableSingleObserver<ResModel>() {
                                @Override
                                public void onSuccess(ResModel res) {
                                    if (cpd.isShowing()) {
                                        cpd.dismiss();
                                    }
                                    if (res != null)
                                    {
                                        // Only a status of "success", ignoring case, gives the
                                        // success toast. Neither branch changes the radio
                                        // selection or current_plan_id.
                                        if (res.getStatus().equalsIgnoreCase("success") && !TextUtils.isEmpty(res.getStatus())) {

                                            Log.e(TAG, "onSuccess: " + res.getMessage());
                                            Utils.showSuccessToast(mContext, res.getMessage());

                                        }
                                        else
                                        {
                                            Utils.showErrorToast(mContext,res.getMessage());
                                        }
                                    }
                                    else {
                                        Log.e(TAG, "onSuccess: Responce = null");
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (cpd.isShowing()) {
                                        cpd.dismiss();

                                    }
                                    // On failure, the new plan button stays checked and
                                    // shown_plan_id keeps the new plan.
                                    Utils.showErrorToast(mContext, mContext.getResources().getString(R.string.server_busy));
                                    Log.e(TAG, " onError  " + e.getMessage());

                                }
                            }));
        }
    }

}
