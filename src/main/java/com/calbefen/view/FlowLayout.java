/*
 * Passes each of the three standard view constructors straight to the parent class, so the layout
 * can be created from code or from an XML layout, with or without a default style.
 */
package com.calbefen.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Lays its children out in rows, wrapping to a new row when one is full:
 * com.calrevex.views.FlowLayout under this module's name.
 */
public class FlowLayout extends com.calrevex.views.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
