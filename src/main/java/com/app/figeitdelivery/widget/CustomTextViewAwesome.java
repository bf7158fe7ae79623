package com.app.figeitdelivery.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text view for icon glyphs. No icon font is bundled, so it keeps the default typeface.
 */
public class CustomTextViewAwesome extends AppCompatTextView {

    public CustomTextViewAwesome(Context context) {
        super(context);
    }

    public CustomTextViewAwesome(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextViewAwesome(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
