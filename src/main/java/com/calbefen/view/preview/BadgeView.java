/*
 * Puts the shared count badge view under the preview package; both constructors pass straight to
 * the base view.
 */
package com.calbefen.view.preview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The count badge of the preview screens: com.calrevex.views.BadgeView under this module's name.
 */
public class BadgeView extends com.calrevex.views.BadgeView {

    public BadgeView(Context context) {
        super(context);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
