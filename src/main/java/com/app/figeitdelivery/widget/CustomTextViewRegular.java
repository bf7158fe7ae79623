package com.app.figeitdelivery.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text view in the system's regular sans-serif font.
 */
public class CustomTextViewRegular extends AppCompatTextView {

    {
        // Runs after the super constructor, so it replaces any typeface set from XML.
        setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
    }

    public CustomTextViewRegular(Context context) {
        super(context);
    }

    public CustomTextViewRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextViewRegular(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
