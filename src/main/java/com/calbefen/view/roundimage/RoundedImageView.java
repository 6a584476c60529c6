/*
 * Exposes the rounded image library's view under this module's package; the three constructors
 * forward to the matching library constructors, so XML inflation with attributes and a default
 * style still works.
 */
package com.calbefen.view.roundimage;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Image view with rounded corners (and optional border or oval shape): the RoundedImageView
 * library's view under this module's name.
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
