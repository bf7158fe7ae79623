/*
 * Connects the forgot-password activity to its layout. The two-argument constructor finds four
 * views by id under a root view, stores them in the activity's fields, and wires three of them to
 * click handlers. The one-argument constructor uses the window's decor view as that root. unbind
 * can run once; it clears the fields and removes the three listeners, using the stored listener
 * views to reach them.
 */
package com.app.figeitdelivery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.figeitdelivery.widget.CustomButtonMedium;
import com.app.figeitdelivery.widget.CustomTextViewMedium;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    private ForgotPasswordActivity target;

    /**
     * Kept so unbind can remove each listener after the activity's fields are gone.
     */
    private View ivBackArrowPasswordListenerView;
    private View tvForgotPasswordSignInListenerView;
    private View btGetNewCodeListenerView;

    @UiThread
    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
        // Uses the window's decor view as root, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
        this.target = target;

        View view;
        // The mobile field has no click handler, so it is fetched and type-checked in one call and
        // needs no listener view.
        target.etForgotPasswordMobile = Utils.findRequiredViewAsType(source, R.id.etForgotPasswordMobile, "field 'etForgotPasswordMobile'", MaterialEditText.class);
        view = Utils.findRequiredView(source, R.id.tvForgotPasswordSignIn, "field 'tvForgotPasswordSignIn' and method 'onTvForgotPasswordSignInClicked'");
        target.tvForgotPasswordSignIn = Utils.castView(view, R.id.tvForgotPasswordSignIn, "field 'tvForgotPasswordSignIn'", CustomTextViewMedium.class);
        tvForgotPasswordSignInListenerView = view;
        // Calls the handler through the final target captured here, so the listener keeps the
        // activity reachable until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvForgotPasswordSignInClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btGetNewCode, "field 'btGetNewCode' and method 'onBtGetNewCodeClicked'");
        target.btGetNewCode = Utils.castView(view, R.id.btGetNewCode, "field 'btGetNewCode'", CustomButtonMedium.class);
        btGetNewCodeListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtGetNewCodeClicked();
            }
        });
        // Missing id or wrong type throws, and the message names both the field and onViewClicked.
        view = Utils.findRequiredView(source, R.id.ivBackArrowPassword, "field 'ivBackArrowPassword' and method 'onViewClicked'");
        target.ivBackArrowPassword = Utils.castView(view, R.id.ivBackArrowPassword, "field 'ivBackArrowPassword'", ImageView.class);
        ivBackArrowPasswordListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgotPasswordActivity target = this.target;
        // A repeated unbind throws here, before it reaches listener views the first call already
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's hold on its views.
        target.etForgotPasswordMobile = null;
        target.tvForgotPasswordSignIn = null;
        target.btGetNewCode = null;
        target.ivBackArrowPassword = null;

        // Removing the listeners drops each anonymous class's reference to the activity.
        tvForgotPasswordSignInListenerView.setOnClickListener(null);
        tvForgotPasswordSignInListenerView = null;
        btGetNewCodeListenerView.setOnClickListener(null);
        btGetNewCodeListenerView = null;
        ivBackArrowPasswordListenerView.setOnClickListener(null);
        ivBackArrowPasswordListenerView = null;
    }
}
