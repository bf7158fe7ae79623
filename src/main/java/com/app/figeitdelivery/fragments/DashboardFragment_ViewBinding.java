/*
 * Connects DashboardFragment's view fields to its inflated layout and routes taps on three views
 * to fragment methods: the profile card, the logout icon and the incentive-type selector. The
 * constructor fills each field from the source view. For clickable views it also keeps the raw
 * View in a field of its own and installs a debouncing click listener. unbind must run once, after
 * which it nulls every fragment field and detaches those three listeners so the views stop
 * referencing the fragment.
 */
package com.app.figeitdelivery.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.figeitdelivery.R;
import com.app.figeitdelivery.widget.CustomTextViewLight;
import com.app.figeitdelivery.widget.CustomTextViewMedium;
import com.app.figeitdelivery.widget.CustomTextViewRegular;
import com.daimajia.numberprogressbar.NumberProgressBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class DashboardFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; null afterwards marks the binding as
     * spent.
     */
    private DashboardFragment target;

    /**
     * Kept separately from the fragment's fields so unbind can still reach these views to remove
     * their listeners after the fragment fields are nulled.
     */
    private View cvDashboardProfileListenerView;
    private View ivDashboardLogoutListenerView;
    private View rlSelectIncentiveTypeListenerView;

    /**
     * target is final because the anonymous listeners capture it and call its methods on each
     * click.
     */
    @UiThread
    public DashboardFragment_ViewBinding(final DashboardFragment target, View source) {
        this.target = target;

        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", CustomTextViewRegular.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivDashboardUser = Utils.findRequiredViewAsType(source, R.id.ivDashboardUser, "field 'ivDashboardUser'", CircleImageView.class);
        View view;
        // For clickable views the lookup returns a plain View, which is then cast for the field
        // and also given the listener; the description string names both the field and the method
        // so a missing id reports both.
        view = Utils.findRequiredView(source, R.id.cvDashboardProfile, "field 'cvDashboardProfile' and method 'onCvDashboardProfileClicked'");
        target.cvDashboardProfile = Utils.castView(view, R.id.cvDashboardProfile, "field 'cvDashboardProfile'", CardView.class);
        cvDashboardProfileListenerView = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread runs its posted re-enable, so a quick double tap on the card calls
        // onCvDashboardProfileClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCvDashboardProfileClicked();
            }
        });
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        // The logout icon's taps go to the fragment's onViewClicked method.
        view = Utils.findRequiredView(source, R.id.ivDashboardLogout, "field 'ivDashboardLogout' and method 'onViewClicked'");
        target.ivDashboardLogout = Utils.castView(view, R.id.ivDashboardLogout, "field 'ivDashboardLogout'", ImageView.class);
        ivDashboardLogoutListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvDashboardName = Utils.findRequiredViewAsType(source, R.id.tvDashboardName, "field 'tvDashboardName'", CustomTextViewMedium.class);
        target.tvDashboardAddress = Utils.findRequiredViewAsType(source, R.id.tvDashboardAddress, "field 'tvDashboardAddress'", CustomTextViewLight.class);
        target.tvDashboardUpdatedDate = Utils.findRequiredViewAsType(source, R.id.tvDashboardUpdatedDate, "field 'tvDashboardUpdatedDate'", CustomTextViewMedium.class);
        target.rvPendingOrdersDashboard = Utils.findRequiredViewAsType(source, R.id.rvPendingOrdersDashboard, "field 'rvPendingOrdersDashboard'", RecyclerView.class);
        target.tvPendingOrderNoData = Utils.findRequiredViewAsType(source, R.id.tvPendingOrderNoData, "field 'tvPendingOrderNoData'", CustomTextViewMedium.class);
        target.swipeLayoutPendingOrder = Utils.findRequiredViewAsType(source, R.id.swipeLayoutPendingOrder, "field 'swipeLayoutPendingOrder'", SwipeRefreshLayout.class);
        target.tvTypeText = Utils.findRequiredViewAsType(source, R.id.tv_type_text, "field 'tvTypeText'", CustomTextViewRegular.class);
        // The incentive section fields here are plain lookups with no listeners, so unbind only
        // nulls them.
        target.llIncentive = Utils.findRequiredViewAsType(source, R.id.ll_incentive, "field 'llIncentive'", LinearLayout.class);
        target.custom_progressBar = Utils.findRequiredViewAsType(source, R.id.custom_progressBar, "field 'custom_progressBar'", ProgressBar.class);
        target.numberProgressBar = Utils.findRequiredViewAsType(source, R.id.number_progress_bar, "field 'numberProgressBar'", NumberProgressBar.class);
        target.rlIncentiveProgress = Utils.findRequiredViewAsType(source, R.id.rl_incentive_progress, "field 'rlIncentiveProgress'", RelativeLayout.class);
        target.tvProgressBarText = Utils.findRequiredViewAsType(source, R.id.tv_progress_bar_text, "field 'tvProgressBarText'", CustomTextViewRegular.class);
        target.tvMaxProgress = Utils.findRequiredViewAsType(source, R.id.tv_Max_Progress, "field 'tvMaxProgress'", CustomTextViewRegular.class);
        target.rlIncentiveText = Utils.findRequiredViewAsType(source, R.id.rl_incentive_text, "field 'rlIncentiveText'", RelativeLayout.class);
        target.tvTaskStatus = Utils.findRequiredViewAsType(source, R.id.tv_task_status, "field 'tvTaskStatus'", CustomTextViewMedium.class);
        target.cvType = Utils.findRequiredViewAsType(source, R.id.cv_type, "field 'cvType'", CardView.class);
        target.tvProgressBarText1 = Utils.findRequiredViewAsType(source, R.id.tv_progress_bar_text1, "field 'tvProgressBarText1'", CustomTextViewRegular.class);
        target.tvMaxProgress1 = Utils.findRequiredViewAsType(source, R.id.tv_Max_Progress1, "field 'tvMaxProgress1'", CustomTextViewRegular.class);
        target.noIncentiveAvalable = Utils.findRequiredViewAsType(source, R.id.no_incentive_avalable, "field 'noIncentiveAvalable'", CustomTextViewMedium.class);
        // The incentive-type selector is bound the same way as the card and icon, with its own
        // listener view kept for unbind.
        view = Utils.findRequiredView(source, R.id.rl_select_incentive_type, "field 'rlSelectIncentiveType' and method 'onRlSelectIncentiveTypeClicked'");
        target.rlSelectIncentiveType = Utils.castView(view, R.id.rl_select_incentive_type, "field 'rlSelectIncentiveType'", RelativeLayout.class);
        rlSelectIncentiveTypeListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRlSelectIncentiveTypeClicked();
            }
        });
        target.rlIncentiveType = Utils.findRequiredViewAsType(source, R.id.rl_incentive_type, "field 'rlIncentiveType'", RelativeLayout.class);
        target.tvTorders = Utils.findRequiredViewAsType(source, R.id.tv_Torders, "field 'tvTorders'", CustomTextViewMedium.class);
        target.tvTotalOrderCount = Utils.findRequiredViewAsType(source, R.id.tvTotalOrderCount, "field 'tvTotalOrderCount'", CustomTextViewMedium.class);
        target.order = Utils.findRequiredViewAsType(source, R.id.order, "field 'order'", CustomTextViewMedium.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the target into a local and nulling the field before any other work means a
        // second call throws IllegalStateException before any field is touched.
        DashboardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field lets the fragment outlive its views without holding on to them;
        // fragment code that reads these fields after unbind sees null.
        target.tvToolbarTitle = null;
        target.toolbar = null;
        target.ivDashboardUser = null;
        target.cvDashboardProfile = null;
        target.llContainer = null;
        target.ivDashboardLogout = null;
        target.tvDashboardName = null;
        target.tvDashboardAddress = null;
        target.tvDashboardUpdatedDate = null;
        target.rvPendingOrdersDashboard = null;
        target.tvPendingOrderNoData = null;
        target.swipeLayoutPendingOrder = null;
        target.tvTypeText = null;
        target.llIncentive = null;
        target.custom_progressBar = null;
        target.numberProgressBar = null;
        target.rlIncentiveProgress = null;
        target.tvProgressBarText = null;
        target.tvMaxProgress = null;
        target.rlIncentiveText = null;
        target.tvTaskStatus = null;
        target.cvType = null;
        target.tvProgressBarText1 = null;
        target.tvMaxProgress1 = null;
        target.noIncentiveAvalable = null;
        target.rlSelectIncentiveType = null;
        target.rlIncentiveType = null;
        target.tvTorders = null;
        target.tvTotalOrderCount = null;
        target.order = null;

        // These three fields are non-null here because the constructor either assigned them all or
        // threw; removing the listeners detaches the anonymous listeners, which hold the fragment,
        // from the views.
        cvDashboardProfileListenerView.setOnClickListener(null);
        cvDashboardProfileListenerView = null;
        ivDashboardLogoutListenerView.setOnClickListener(null);
        ivDashboardLogoutListenerView = null;
        rlSelectIncentiveTypeListenerView.setOnClickListener(null);
        rlSelectIncentiveTypeListenerView = null;
    }
}
