/*
 * Binds LoginActivity's four views by id from a given root view and wires the three clickable ones
 * to the activity's handlers through debounced click listeners. The one-argument constructor uses
 * the window's decor view as that root. unbind reverses the work: it nulls the activity's view
 * fields, detaches each listener and drops the kept views, and it may run only once.
 */
package com.app.figeitdelivery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.figeitdelivery.widget.CustomButtonMedium;
import com.app.figeitdelivery.widget.CustomTextViewMedium;
import com.app.figeitdelivery.widget.CustomTextViewRegular;
import com.rengwuxian.materialedittext.MaterialEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null marks that the bindings are gone, which a second unbind reports
   * with an exception.
   */
  private LoginActivity target;

  /**
   * Each clickable view is kept here so unbind can still remove its listener after the activity's
   * own field has been nulled.
   */
  private View btLoginSignInListenerView;

  private View tvLoginSignUpListenerView;

  private View tvLoginResendCodeListenerView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the text names the field and method
    // for that error.
    view = Utils.findRequiredView(source, R.id.btLoginSignIn, "field 'btLoginSignIn' and method 'onBtLoginSignInClicked'");
    target.btLoginSignIn = Utils.castView(view, R.id.btLoginSignIn, "field 'btLoginSignIn'", CustomButtonMedium.class);
    btLoginSignInListenerView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap on sign in won't
    // call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtLoginSignInClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLoginSignUp, "field 'tvLoginSignUp' and method 'onTvLoginSignUpClicked'");
    target.tvLoginSignUp = Utils.castView(view, R.id.tvLoginSignUp, "field 'tvLoginSignUp'", CustomTextViewMedium.class);
    tvLoginSignUpListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvLoginSignUpClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLoginResendCode, "field 'tvLoginResendCode' and method 'onTvLoginForgotPasswordClicked'");
    target.tvLoginResendCode = Utils.castView(view, R.id.tvLoginResendCode, "field 'tvLoginResendCode'", CustomTextViewRegular.class);
    tvLoginResendCodeListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvLoginForgotPasswordClicked();
      }
    });
    // The edit text has no click handler, so it is only looked up and cast in one step.
    target.etLoginCode = Utils.findRequiredViewAsType(source, R.id.etLoginCode, "field 'etLoginCode'", MaterialEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws rather than acting on views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btLoginSignIn = null;
    target.tvLoginSignUp = null;
    target.tvLoginResendCode = null;
    target.etLoginCode = null;

    // Removing the listeners stops the views from holding this activity through the anonymous
    // click listeners.
    btLoginSignInListenerView.setOnClickListener(null);
    btLoginSignInListenerView = null;
    tvLoginSignUpListenerView.setOnClickListener(null);
    tvLoginSignUpListenerView = null;
    tvLoginResendCodeListenerView.setOnClickListener(null);
    tvLoginResendCodeListenerView = null;
  }
}
