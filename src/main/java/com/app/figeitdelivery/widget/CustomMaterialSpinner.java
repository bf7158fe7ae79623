package com.app.figeitdelivery.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

/**
 * Drop-down picker with a hint and a text field, used to choose the order status.
 */
public class CustomMaterialSpinner extends MaterialBetterSpinner {

    public CustomMaterialSpinner(Context context) {
        super(context);
    }

    public CustomMaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMaterialSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
