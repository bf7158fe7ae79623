/*
 * Connects the OTP screen's code field, resend link and submit button to OtpVerificationActivity.
 * The constructor finds each view by id in the given root, failing at once if one is absent or has
 * another type. Taps on the link and the button go through debouncing listeners to
 * onTvOtpResendClicked and onBtOtpSubmitClicked. unbind may run once: it clears the activity
 * reference, nulls the three fields and removes both listeners through the views kept for that
 * purpose.
 */
package com.app.figeitdelivery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.figeitdelivery.widget.CustomButtonMedium;
import com.app.figeitdelivery.widget.CustomTextViewRegular;
import com.rengwuxian.materialedittext.MaterialEditText;

public class OtpVerificationActivity_ViewBinding implements Unbinder {
  private OtpVerificationActivity target;

  private View tvOtpResendListenerView;

  private View btOtpSubmitListenerView;

  @UiThread
  public OtpVerificationActivity_ViewBinding(OtpVerificationActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set, as onCreate
    // does with setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtpVerificationActivity_ViewBinding(final OtpVerificationActivity target, View source) {
    this.target = target;

    View view;
    target.etOtpCode = Utils.findRequiredViewAsType(source, R.id.etOtpCode, "field 'etOtpCode'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.tvOtpResend, "field 'tvOtpResend' and method 'onTvOtpResendClicked'");
    target.tvOtpResend = Utils.castView(view, R.id.tvOtpResend, "field 'tvOtpResend'", CustomTextViewRegular.class);
    tvOtpResendListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvOtpResendClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btOtpSubmit, "field 'btOtpSubmit' and method 'onBtOtpSubmitClicked'");
    target.btOtpSubmit = Utils.castView(view, R.id.btOtpSubmit, "field 'btOtpSubmit'", CustomButtonMedium.class);
    btOtpSubmitListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtOtpSubmitClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtpVerificationActivity target = this.target;
    // A second call throws, since the first has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOtpCode = null;
    target.tvOtpResend = null;
    target.btOtpSubmit = null;

    tvOtpResendListenerView.setOnClickListener(null);
    tvOtpResendListenerView = null;
    btOtpSubmitListenerView.setOnClickListener(null);
    btOtpSubmitListenerView = null;
  }
}
