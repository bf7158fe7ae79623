package com.app.figeitdelivery.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Button in the system's regular sans-serif font.
 */
public class CustomButtonRegular extends AppCompatButton {

    {
        // Runs after the super constructor, so it replaces any typeface set from XML.
        setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
    }

    public CustomButtonRegular(Context context) {
        super(context);
    }

    public CustomButtonRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomButtonRegular(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
