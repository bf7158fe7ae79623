package com.app.figeitdelivery.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text view in the system's medium sans-serif font.
 */
public class CustomTextViewMedium extends AppCompatTextView {

    {
        // Runs after the super constructor, so it replaces any typeface set from XML.
        setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }

    public CustomTextViewMedium(Context context) {
        super(context);
    }

    public CustomTextViewMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextViewMedium(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
