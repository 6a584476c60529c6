/*
 * An AppCompatEditText subclass that adds no behaviour. Its three constructors pass their
 * arguments straight to the superclass, so it can be inflated from XML with or without a style
 * attribute.
 */
package com.drarevel.android.presentation.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Base of the presentation modules' text inputs.
 */
public class BaseEditText extends AppCompatEditText {
    public BaseEditText(Context context) {
        super(context);
    }

    public BaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
