/*
 * Gives wheel item views their own TextView type; both constructors pass straight to TextView.
 */
package com.calbefen.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * An item text of a WheelView.
 */
public class WheelTextView extends TextView {

    public WheelTextView(Context context) {
        super(context);
    }

    public WheelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
