package com.app.figeitdelivery.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text view in the system's light sans-serif font.
 */
public class CustomTextViewLight extends AppCompatTextView {

    {
        // Runs after the super constructor, so it replaces any typeface set from XML.
        setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }

    public CustomTextViewLight(Context context) {
        super(context);
    }

    public CustomTextViewLight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextViewLight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
