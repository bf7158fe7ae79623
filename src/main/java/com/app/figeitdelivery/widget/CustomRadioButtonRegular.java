package com.app.figeitdelivery.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

/**
 * Radio button in the system's regular sans-serif font.
 */
public class CustomRadioButtonRegular extends AppCompatRadioButton {

    {
        // Runs after the super constructor, so it replaces any typeface set from XML.
        setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
    }

    public CustomRadioButtonRegular(Context context) {
        super(context);
    }

    public CustomRadioButtonRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRadioButtonRegular(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
