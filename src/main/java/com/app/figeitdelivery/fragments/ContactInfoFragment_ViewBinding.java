/*
 * Connects ContactInfoFragment's annotated fields to the views of its inflated layout and clears
 * them again on unbind. The constructor looks each id up in the source view and assigns the cast
 * result. unbind drops the fragment reference first, so a second call fails fast instead of
 * running twice.
 */
package com.app.figeitdelivery.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.figeitdelivery.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ContactInfoFragment_ViewBinding implements Unbinder {
    private ContactInfoFragment target;

    @UiThread
    public ContactInfoFragment_ViewBinding(ContactInfoFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // absent from the layout or the view is not a MaterialEditText.
        target.etAddressLine1 = Utils.findRequiredViewAsType(source, R.id.etAddressLine1, "field 'etAddressLine1'", MaterialEditText.class);
        target.etAddressLine2 = Utils.findRequiredViewAsType(source, R.id.etAddressLine2, "field 'etAddressLine2'", MaterialEditText.class);
        target.etContactAreaTeam = Utils.findRequiredViewAsType(source, R.id.etContactAreaTeam, "field 'etContactAreaTeam'", MaterialEditText.class);
        target.etContactTeamType = Utils.findRequiredViewAsType(source, R.id.etContactTeamType, "field 'etContactTeamType'", MaterialEditText.class);
        target.etContactShift = Utils.findRequiredViewAsType(source, R.id.etContactShift, "field 'etContactShift'", MaterialEditText.class);
        target.etContactBoyType = Utils.findRequiredViewAsType(source, R.id.etContactBoyType, "field 'etContactBoyType'", MaterialEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactInfoFragment target = this.target;
        // A null target means unbind already ran, since the target reference is cleared right
        // after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etAddressLine1 = null;
        target.etAddressLine2 = null;
        target.etContactAreaTeam = null;
        target.etContactTeamType = null;
        target.etContactShift = null;
        target.etContactBoyType = null;
    }
}
