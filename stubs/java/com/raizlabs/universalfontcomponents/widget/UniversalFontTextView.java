package com.raizlabs.universalfontcomponents.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the Raizlabs universal font text view (not served): a plain TextView, because the
 * app sets no custom font on it.
 */
public class UniversalFontTextView extends TextView {

    public UniversalFontTextView(Context context) {
        super(context);
    }

    public UniversalFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UniversalFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
