/*
 * The constructor records the full height and, for an expand, collapses the view to 0 and makes it
 * visible. applyTransformation then sets the layout height for each frame and requests a layout.
 * The view must already have layout params, and for a collapse it must be laid out so that
 * getHeight is its real height.
 */
package com.calbefen.view.calendarview;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows a view from nothing to its full height (type 1, expand) or shrinks it to nothing and
 * hides it (type 0, collapse), by animating its layout height.
 */
public class ExpandCollapseAnimation extends Animation {
    public static final int COLLAPSE = 0;
    public static final int EXPAND = 1;
    private static final int DURATION = 300;

    private final View mTarget;
    private final int mType;
    private final int mFullHeight;

    public ExpandCollapseAnimation(View target, int type) {
        mTarget = target;
        mType = type;
        if (type == EXPAND) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(
                    target.getParent() instanceof View ? ((View) target.getParent()).getWidth() : 0,
                    View.MeasureSpec.AT_MOST);
            // Measures with an unbounded height to learn the natural height at the parent's width
            // (0 when the parent is not a View).
            target.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            mFullHeight = target.getMeasuredHeight();
            // Starting from 0 before showing the view keeps the first frame from flashing at full
            // size.
            target.getLayoutParams().height = 0;
            target.setVisibility(View.VISIBLE);
        } else {
            mFullHeight = target.getHeight();
        }
        setDuration(DURATION);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams lp = mTarget.getLayoutParams();
        if (mType == EXPAND) {
            // With a full height of 200, time 0.25 gives 50 px; at the end WRAP_CONTENT lets later
            // content changes resize the view.
            lp.height = interpolatedTime >= 1f ? ViewGroup.LayoutParams.WRAP_CONTENT
                    : (int) (mFullHeight * interpolatedTime);
        } else {
            if (interpolatedTime >= 1f) {
                mTarget.setVisibility(View.GONE);
                // Restores WRAP_CONTENT once the view is gone, so a later expand measures it
                // freshly.
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                // With a full height of 200, time 0.25 leaves 200 - 50 = 150 px.
                lp.height = mFullHeight - (int) (mFullHeight * interpolatedTime);
            }
        }
        mTarget.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        // Tells the framework the animation changes layout bounds, not only drawing.
        return true;
    }
}
