/*
 * Passes each of the three standard view constructors straight to the parent class, so the view
 * can be created from code or from an XML layout, with or without a default style.
 */
package com.calbefen.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Text box with a clear button while it has text: com.calrevex.views.ClearEditText under this
 * module's name.
 */
public class ClearEditText extends com.calrevex.views.ClearEditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
