package com.meituan.android.movie.tradebase.seat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * BottomSheetBehavior whose overrides shown here all return false or do nothing, so the base logic
 * for these callbacks never runs.
 */
public class MovieDisableDragBottomBehavior<V extends View> extends BottomSheetBehavior<V> {

    public MovieDisableDragBottomBehavior() {
    }

    public MovieDisableDragBottomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both MotionEvent overloads return false and never call super.
     */
    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, V child, View directTargetChild, View target, int axes, int type) {
        return false;
    }

    /**
     * Leaves consumed untouched, so nothing is reported as consumed.
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int type) {

    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int type) {
        return;
    }
}
