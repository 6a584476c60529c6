/*
 * Finds the view's full height once, puts the view in its starting state at construction, then on
 * every frame sets a height between 0 and that full height. In a LinearLayout the height is faked
 * with a negative bottom margin; other parents get the layout height itself. The last frame
 * restores normal layout values and hides a collapsed view.
 */
package com.calrevex.views.expandablelistview;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * Grows a view from 0 to its measured height (EXPAND) or shrinks it to 0 and hides it (COLLAPSE)
 * by animating its layout height, or its bottom margin when it lives in a LinearLayout.
 */
public class ExpandCollapseAnimation extends Animation {

    public static final int EXPAND = 0;
    public static final int COLLAPSE = 1;

    private final View mAnimatedView;
    private final int mEndHeight;
    private final int mType;
    private final ViewGroup.LayoutParams mLayoutParams;

    public ExpandCollapseAnimation(View view, int type) {
        setDuration(330);
        mAnimatedView = view;
        mType = type;
        mLayoutParams = view.getLayoutParams();
        if (view.getHeight() > 0) {
            // A view not yet laid out is measured at most its parent's width and unbounded height
            // to find the height to open to.
            mEndHeight = view.getHeight();
        } else {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(
                    view.getParent() instanceof View ? ((View) view.getParent()).getWidth() : 0,
                    View.MeasureSpec.AT_MOST);
            view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            mEndHeight = view.getMeasuredHeight();
        }
        if (mType == EXPAND) {
            // The start state is applied at once and the view made visible, so an expanding view
            // does not flash at full size before the first frame.
            setHeight(0);
        } else {
            setHeight(mEndHeight);
        }
        view.setVisibility(View.VISIBLE);
    }

    private void setHeight(int height) {
        if (mLayoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) mLayoutParams).bottomMargin = height - mEndHeight;
        } else if (mLayoutParams != null) {
            mLayoutParams.height = height;
        }
        mAnimatedView.requestLayout();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (interpolatedTime < 1.0f) {
            int height = mType == EXPAND
                    ? (int) (mEndHeight * interpolatedTime)
                    : (int) (mEndHeight * (1 - interpolatedTime));
            setHeight(height);
        } else {
            if (mType == EXPAND) {
                if (mLayoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) mLayoutParams).bottomMargin = 0;
                } else if (mLayoutParams != null) {
                    // After expanding, margin 0 or WRAP_CONTENT is restored so the view can change
                    // size later.
                    mLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                mAnimatedView.requestLayout();
            } else {
                // The full height comes back before GONE, so no negative margin is left for the
                // next time the view is shown.
                setHeight(mEndHeight);
                mAnimatedView.setVisibility(View.GONE);
            }
        }
    }
}
