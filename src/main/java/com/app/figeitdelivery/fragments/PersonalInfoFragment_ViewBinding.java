/*
 * Connects PersonalInfoFragment's view fields to the views in its inflated layout and routes
 * profile image taps to onViewClicked. The constructor looks up each id and throws when a view is
 * missing or of the wrong type. unbind nulls those fields, removes the click listener, and throws
 * if called a second time.
 */
package com.app.figeitdelivery.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.figeitdelivery.R;
import com.app.figeitdelivery.widget.CustomRadioButtonRegular;
import com.rengwuxian.materialedittext.MaterialEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalInfoFragment_ViewBinding implements Unbinder {
  private PersonalInfoFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View ivPersonalProfileListenerView;

  @UiThread
  public PersonalInfoFragment_ViewBinding(PersonalInfoFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception message when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.ivPersonalProfile, "field 'ivPersonalProfile' and method 'onViewClicked'");
    target.ivPersonalProfile = Utils.castView(view, R.id.ivPersonalProfile, "field 'ivPersonalProfile'", CircleImageView.class);
    ivPersonalProfileListenerView = view;
    // The debouncing listener ignores further clicks that arrive before the current click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.etPersonaleFirstName = Utils.findRequiredViewAsType(source, R.id.etPersonaleFirstName, "field 'etPersonaleFirstName'", MaterialEditText.class);
    target.etPersonalLastName = Utils.findRequiredViewAsType(source, R.id.etPersonalLastName, "field 'etPersonalLastName'", MaterialEditText.class);
    target.etPersonalEmail = Utils.findRequiredViewAsType(source, R.id.etPersonalEmail, "field 'etPersonalEmail'", MaterialEditText.class);
    target.etPersonalUsername = Utils.findRequiredViewAsType(source, R.id.etPersonalUsername, "field 'etPersonalUsername'", MaterialEditText.class);
    target.etPersonalMobileNo = Utils.findRequiredViewAsType(source, R.id.etPersonalMobileNo, "field 'etPersonalMobileNo'", MaterialEditText.class);
    target.rbWeekly = Utils.findRequiredViewAsType(source, R.id.rb_weekly, "field 'rbWeekly'", CustomRadioButtonRegular.class);
    target.rbMonthly = Utils.findRequiredViewAsType(source, R.id.rb_monthly, "field 'rbMonthly'", CustomRadioButtonRegular.class);
    target.rbYearly = Utils.findRequiredViewAsType(source, R.id.rb_yearly, "field 'rbYearly'", CustomRadioButtonRegular.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    target.llRadio = Utils.findRequiredViewAsType(source, R.id.llRadio, "field 'llRadio'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoFragment target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPersonalProfile = null;
    target.etPersonaleFirstName = null;
    target.etPersonalLastName = null;
    target.etPersonalEmail = null;
    target.etPersonalUsername = null;
    target.etPersonalMobileNo = null;
    target.rbWeekly = null;
    target.rbMonthly = null;
    target.rbYearly = null;
    target.rgType = null;
    target.llRadio = null;

    // Removing the listener stops taps on the detached view from reaching the fragment.
    ivPersonalProfileListenerView.setOnClickListener(null);
    ivPersonalProfileListenerView = null;
  }
}
