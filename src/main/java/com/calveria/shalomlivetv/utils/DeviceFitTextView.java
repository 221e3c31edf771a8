/*
 * Passes the three usual view constructors straight to TextView, so the view works both when made
 * in code and when inflated from a layout with attributes or a style.
 */
package com.calveria.shalomlivetv.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text of the schedule strip.
 */
public class DeviceFitTextView extends TextView {

    public DeviceFitTextView(Context context) {
        super(context);
    }

    public DeviceFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeviceFitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
