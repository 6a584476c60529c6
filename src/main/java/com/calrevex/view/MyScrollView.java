/*
 * Scroll view that calls the optional callback m each time its scroll position changes. The
 * callback takes no arguments, so it must read any position it needs from the view itself.
 */
package com.calrevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that runs a callback on every scroll change, e.g. to pin a header once it reaches
 * the top.
 */
public class MyScrollView extends ScrollView {

    public interface Method {
        void method();
    }

    /** Run after each scroll change; may be null. */
    public Method m;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The parent call runs first, so the new scroll offsets are already in place when m runs.
        super.onScrollChanged(l, t, oldl, oldt);
        if (m != null) {
            m.method();
        }
    }
}
