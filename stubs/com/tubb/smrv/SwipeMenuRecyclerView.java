// Stand-in for SwipeMenuRecyclerView (com.tubb.smrv), which no registry serves: a RecyclerView whose item rows (SwipeMenuLayout) open a menu when swiped.
// SwipeMenuRecyclerView: keeps the open/close interpolators its swipe-menu rows use; the app's rows are plain views, so nothing opens.
package com.tubb.smrv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeMenuRecyclerView extends RecyclerView {
    private Interpolator openInterpolator;
    private Interpolator closeInterpolator;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOpenInterpolator(Interpolator interpolator) {
        this.openInterpolator = interpolator;
    }

    public void setCloseInterpolator(Interpolator interpolator) {
        this.closeInterpolator = interpolator;
    }

    public Interpolator getOpenInterpolator() {
        return openInterpolator;
    }

    public Interpolator getCloseInterpolator() {
        return closeInterpolator;
    }
}
