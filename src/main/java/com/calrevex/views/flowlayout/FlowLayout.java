/*
 * Gives the shared wrapping layout a name in this package, so TagFlowLayout and TagAdapter.getView
 * can use it; all three constructors pass straight to the base layout.
 */
package com.calrevex.views.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Wrapping row layout that TagFlowLayout fills from a TagAdapter.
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
