/*
 * Puts the shared preview pager under this module's package so layouts can name it here; both
 * constructors only forward to the base pager.
 */
package com.calbefen.view.preview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The preview pager of the show module: com.calrevex.views.preview.MyViewPager, which swallows
 * touch-handling exceptions of the base pager.
 */
public class MyViewPager extends com.calrevex.views.preview.MyViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
