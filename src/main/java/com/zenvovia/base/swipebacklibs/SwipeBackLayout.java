/*
 * Exposes the shared swipe-back layout under this module's package and adds a public
 * scrollToFinish.
 */
package com.zenvovia.base.swipebacklibs;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The zenvovia screens' swipe-back layout: com.calbefen.base.swipebacklibs.SwipeBackLayout under
 * this module's name.
 */
public class SwipeBackLayout extends com.calbefen.base.swipebacklibs.SwipeBackLayout {

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Simply delegates to the inherited scrollToFinishActivity.
     */
    public void scrollToFinish() {
        scrollToFinishActivity();
    }
}
