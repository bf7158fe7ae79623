/*
 * Connects ResendOtpActivity to its layout in the ButterKnife pattern: the constructor looks up
 * the back arrow, the mobile number field and the get-new-code button, stores them in the
 * activity's fields and routes the two clicks to the activity's handler methods. The clickable
 * views are kept here so that unbind can detach their listeners after clearing the activity's
 * fields. Binding must happen before the activity touches those fields, and unbind may run only
 * once.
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
import com.rengwuxian.materialedittext.MaterialEditText;

public class ResendOtpActivity_ViewBinding implements Unbinder {
  private ResendOtpActivity target;

  private View ivBackArrowResendOtpListenerView;

  private View btGetNewCodeListenerView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  @UiThread
  public ResendOtpActivity_ViewBinding(ResendOtpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResendOtpActivity_ViewBinding(final ResendOtpActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing from the layout; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ivBackArrowResendOtp, "field 'ivBackArrowResendOtp' and method 'onIvBackArrowResendOtpClicked'");
    target.ivBackArrowResendOtp = Utils.castView(view, R.id.ivBackArrowResendOtp, "field 'ivBackArrowResendOtp'", ImageView.class);
    // Kept so unbind can remove this listener later.
    ivBackArrowResendOtpListenerView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a fast double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvBackArrowResendOtpClicked();
      }
    });
    // Looks the view up and checks it against MaterialEditText in one step, throwing if either
    // fails.
    target.etForgotResendOtpMobile = Utils.findRequiredViewAsType(source, R.id.etForgotResendOtpMobile, "field 'etForgotResendOtpMobile'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.btGetNewCode, "field 'btGetNewCode' and method 'onBtGetNewCodeClicked'");
    target.btGetNewCode = Utils.castView(view, R.id.btGetNewCode, "field 'btGetNewCode'", CustomButtonMedium.class);
    btGetNewCodeListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtGetNewCodeClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResendOtpActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackArrowResendOtp = null;
    target.etForgotResendOtpMobile = null;
    target.btGetNewCode = null;

    // Detaching the listeners drops their references to the activity, which the anonymous classes
    // captured.
    ivBackArrowResendOtpListenerView.setOnClickListener(null);
    ivBackArrowResendOtpListenerView = null;
    btGetNewCodeListenerView.setOnClickListener(null);
    btGetNewCodeListenerView = null;
  }
}
