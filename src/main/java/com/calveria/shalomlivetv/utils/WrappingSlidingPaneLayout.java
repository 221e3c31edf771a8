/*
 * Passes the three standard view constructors unchanged to the support library's
 * SlidingPaneLayout, so the side-menu pane inflates from layout XML and opens, closes and slides
 * just as SlidingPaneLayout does.
 */
package com.calveria.shalomlivetv.utils;

import android.content.Context;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;

/**
 * The side-menu pane of activity_main.
 */
public class WrappingSlidingPaneLayout extends SlidingPaneLayout {

    public WrappingSlidingPaneLayout(Context context) {
        super(context);
    }

    public WrappingSlidingPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrappingSlidingPaneLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
