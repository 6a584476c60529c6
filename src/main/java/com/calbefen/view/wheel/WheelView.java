/*
 * Names TosGallery as the module's picker wheel; it adds no behaviour of its own.
 */
package com.calbefen.view.wheel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The vertical picker wheel (province, city, district ...).
 */
public class WheelView extends TosGallery {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
