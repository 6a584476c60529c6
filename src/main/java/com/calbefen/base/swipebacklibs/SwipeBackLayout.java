/*
 * Swipe-to-finish container built on ViewDragHelper. attachToActivity must run first: it moves the
 * window's first decor child into this layout and records it as the one draggable content view.
 * Touches go to the drag helper, whose ViewDragCallback decides capture from the tracked edge,
 * clamps movement to that edge's axis, turns each position into mScrollPercent and stores the
 * offset that onLayout reapplies. On release the content settles back to 0 or fully off screen,
 * and reaching 100% finishes the activity. The scrim fades with the percent and is drawn only
 * while a drag or settle runs.
 */
package com.calbefen.base.swipebacklibs;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an activity's content so it can be dragged off screen from a tracked edge; dragged past
 * the threshold and released, the content slides out and the activity finishes. Listeners hear
 * the drag state, the edge touch and the crossing of the threshold.
 */
public class SwipeBackLayout extends FrameLayout {
    /**
     * The edge flags reuse ViewDragHelper's bit values, so they combine with | and go straight to
     * the helper.
     */
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    public static final int EDGE_RIGHT = ViewDragHelper.EDGE_RIGHT;
    public static final int EDGE_BOTTOM = ViewDragHelper.EDGE_BOTTOM;
    public static final int EDGE_ALL = EDGE_LEFT | EDGE_RIGHT | EDGE_BOTTOM;

    /**
     * These are ViewDragHelper's drag states, reported unchanged to
     * SwipeListener.onScrollStateChange.
     */
    public static final int STATE_IDLE = ViewDragHelper.STATE_IDLE;
    public static final int STATE_DRAGGING = ViewDragHelper.STATE_DRAGGING;
    public static final int STATE_SETTLING = ViewDragHelper.STATE_SETTLING;

    /**
     * A release with zero velocity must pass this fraction of the content's width or height to
     * finish.
     */
    private static final float DEFAULT_SCROLL_THRESHOLD = 0.3f;
    /**
     * Extra pixels beyond the content's size in the slide-out target, so the content ends fully
     * past the edge.
     */
    private static final int OVERSCROLL_DISTANCE = 10;
    private static final int DEFAULT_SCRIM_COLOR = 0x99000000;
    private static final int FULL_ALPHA = 255;

    /**
     * Every callback runs over a copy of mListeners, so a listener may add or remove listeners
     * while it is being called.
     */
    public interface SwipeListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }

    /**
     * mEdgeFlag is the set of enabled edges, while mTrackingEdge is the single edge the current
     * drag started from.
     */
    private int mEdgeFlag = EDGE_LEFT;
    private float mScrollThreshold = DEFAULT_SCROLL_THRESHOLD;
    private Activity mActivity;
    private boolean mEnable = true;
    private View mContentView;
    private final ViewDragHelper mDragHelper;
    /**
     * 0 when the content sits in place, about 1 when it is a full width or height away; it is
     * written only in onViewPositionChanged.
     */
    private float mScrollPercent;
    /**
     * The content offset kept between layouts, so a layout pass during a drag keeps the content
     * where the drag put it.
     */
    private int mContentLeft;
    private int mContentTop;
    private final List<SwipeListener> mListeners = new ArrayList<>();
    /**
     * Set to 1 - mScrollPercent in computeScroll and used to scale the scrim's alpha.
     */
    private float mScrimOpacity;
    private int mScrimColor = DEFAULT_SCRIM_COLOR;
    /**
     * True only while onLayout runs, so requestLayout calls triggered by child.layout are dropped.
     */
    private boolean mInLayout;
    private int mTrackingEdge;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragCallback());
        float density = getResources().getDisplayMetrics().density;
        // Release velocities below 400 dp per second reach onViewReleased as 0, and then the
        // threshold decides; on a density-3 screen that is 1200 px/s.
        mDragHelper.setMinVelocity(400 * density);
        mDragHelper.setEdgeTrackingEnabled(mEdgeFlag);
    }

    /**
     * Which edges start a drag: EDGE_LEFT (1), EDGE_RIGHT (2), EDGE_BOTTOM (8) or a combination.
     */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        mEdgeFlag = edgeFlags;
        mDragHelper.setEdgeTrackingEnabled(mEdgeFlag);
    }

    /**
     * Read by both touch handlers: when false, this layout neither intercepts nor consumes
     * touches.
     */
    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    public boolean isEnableGesture() {
        return mEnable;
    }

    public void setScrimColor(int color) {
        mScrimColor = color;
        invalidate();
    }

    public void setScrollThresHold(float threshold) {
        // The threshold is compared with mScrollPercent in onViewPositionChanged and
        // onViewReleased. For example, 0.3 on 1080 px content means a slow release past left 325
        // finishes, since 325/1081 is above 0.3.
        if (threshold >= 1.0f || threshold <= 0) {
            throw new IllegalArgumentException("Threshold value should be between 0 and 1.0");
        }
        mScrollThreshold = threshold;
    }

    public void addSwipeListener(SwipeListener listener) {
        // Duplicates are not checked, so a listener added twice is called twice.
        mListeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        mListeners.remove(listener);
    }

    public void setContentView(View view) {
        mContentView = view;
    }

    /**
     * Slides the content out from the left edge and finishes the activity.
     */
    public void scrollToFinishActivity() {
        // With no content view there is nothing to slide, so the activity, if known, finishes at
        // once.
        if (mContentView == null) {
            if (mActivity != null) {
                mActivity.finish();
            }
            return;
        }
        final int childWidth = mContentView.getWidth();
        // Forces the left edge so that the percent, the scrim clip and the finish check all follow
        // a rightward slide, whatever edge was tracked before.
        mTrackingEdge = EDGE_LEFT;
        int left = childWidth + OVERSCROLL_DISTANCE;
        // The target is width + 10 px. computeScroll steps the settle after the invalidate, and
        // onViewPositionChanged finishes the activity once the percent reaches 1, for example at
        // 1090/1081 for 1080 px content.
        mDragHelper.smoothSlideViewTo(mContentView, left, 0);
        invalidate();
    }

    /**
     * Moves the activity's decor content into this layout and puts this layout in its place.
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        // Reads the theme's windowBackground resource id; 0 means the theme gives none, and then
        // the decor child keeps its own background.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // A decor with no children leaves this layout unattached, although mActivity is already
        // set.
        if (decor.getChildCount() == 0) {
            return;
        }
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        if (background != 0) {
            decorChild.setBackgroundResource(background);
        }
        // The child leaves the decor before it is added here, since a view has only one parent;
        // this layout then takes its place in the decor.
        decor.removeView(decorChild);
        addView(decorChild);
        setContentView(decorChild);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }
        try {
            // An ArrayIndexOutOfBoundsException from the helper makes the event count as not
            // intercepted.
            return mDragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }
        // Returns true even when nothing is captured, so this layout keeps receiving the rest of
        // the gesture.
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        mInLayout = true;
        if (mContentView != null) {
            // Only the content view is placed, at the stored drag offset with its measured size;
            // when it is set, other children are not laid out here.
            mContentView.layout(mContentLeft, mContentTop, mContentLeft + mContentView.getMeasuredWidth(),
                    mContentTop + mContentView.getMeasuredHeight());
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
        mInLayout = false;
    }

    @Override
    public void requestLayout() {
        // A request made from inside onLayout is dropped; requests made at any other time go
        // through.
        if (!mInLayout) {
            super.requestLayout();
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        final boolean drawContent = child == mContentView;
        boolean ret = super.drawChild(canvas, child, drawingTime);
        // The scrim is drawn after the content view only, and only while dragging or settling with
        // an opacity above 0.
        if (mScrimOpacity > 0 && drawContent && mDragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            drawScrim(canvas, child);
        }
        return ret;
    }

    private void drawScrim(Canvas canvas, View child) {
        // Example with the default 0x99000000 at mScrollPercent 0.25: the base alpha is 153, the
        // opacity 0.75, the alpha (int) 114.75 = 114, and the colour 0x72000000.
        final int baseAlpha = (mScrimColor & 0xff000000) >>> 24;
        final int alpha = (int) (baseAlpha * mScrimOpacity);
        final int color = alpha << 24 | (mScrimColor & 0xffffff);
        canvas.save();
        // The clip covers only the strip the content has uncovered: left of its left edge, right
        // of its right edge, or below its bottom.
        if ((mTrackingEdge & EDGE_LEFT) != 0) {
            canvas.clipRect(0, 0, child.getLeft(), getHeight());
        } else if ((mTrackingEdge & EDGE_RIGHT) != 0) {
            canvas.clipRect(child.getRight(), 0, getRight(), getHeight());
        } else if ((mTrackingEdge & EDGE_BOTTOM) != 0) {
            canvas.clipRect(child.getLeft(), child.getBottom(), getRight(), getHeight());
        }
        canvas.drawColor(color);
        canvas.restore();
    }

    @Override
    public void computeScroll() {
        // Opacity runs from 1 with the content at rest to 0 with it fully away. continueSettling
        // steps the running settle, and each step calls onViewPositionChanged.
        mScrimOpacity = 1 - mScrollPercent;
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class ViewDragCallback extends ViewDragHelper.Callback {
        /**
         * Makes onScrollOverThreshold fire once per crossing. It is cleared when the callback
         * fires and set again on a new edge capture or when the percent drops back under the
         * threshold.
         */
        private boolean mIsScrollOverValid;

        @Override
        public boolean tryCaptureView(View view, int pointerId) {
            // Capture needs a touch on an enabled edge. The first of left, right and bottom that
            // matches becomes mTrackingEdge, and listeners hear onEdgeTouch even when the
            // direction check below refuses capture.
            boolean ret = mDragHelper.isEdgeTouched(mEdgeFlag, pointerId);
            if (ret) {
                if (mDragHelper.isEdgeTouched(EDGE_LEFT, pointerId)) {
                    mTrackingEdge = EDGE_LEFT;
                } else if (mDragHelper.isEdgeTouched(EDGE_RIGHT, pointerId)) {
                    mTrackingEdge = EDGE_RIGHT;
                } else if (mDragHelper.isEdgeTouched(EDGE_BOTTOM, pointerId)) {
                    mTrackingEdge = EDGE_BOTTOM;
                }
                for (SwipeListener listener : new ArrayList<>(mListeners)) {
                    listener.onEdgeTouch(mTrackingEdge);
                }
                mIsScrollOverValid = true;
            }
            boolean directionCheck;
            // For a single side edge the pointer must not yet have passed the vertical touch slop,
            // and for the bottom edge the horizontal one; combined flags skip the check.
            if (mEdgeFlag == EDGE_LEFT || mEdgeFlag == EDGE_RIGHT) {
                directionCheck = !mDragHelper.checkTouchSlop(ViewDragHelper.DIRECTION_VERTICAL, pointerId);
            } else if (mEdgeFlag == EDGE_BOTTOM) {
                directionCheck = !mDragHelper.checkTouchSlop(ViewDragHelper.DIRECTION_HORIZONTAL, pointerId);
            } else {
                directionCheck = true;
            }
            return view == mContentView && ret && directionCheck;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // The range is only a mask, for example 1, 2 or 3 for side edges and 0 when only
            // bottom is on; a zero range keeps the helper from moving the view on that axis.
            return mEdgeFlag & (EDGE_LEFT | EDGE_RIGHT);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return mEdgeFlag & EDGE_BOTTOM;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            if ((mTrackingEdge & EDGE_LEFT) != 0) {
                // The percent is the offset over size plus one. For example, left 540 on 1080 px
                // content gives 540/1081 ≈ 0.4995, and the +1 keeps the divisor above zero.
                mScrollPercent = Math.abs((float) left / (mContentView.getWidth() + 1));
            } else if ((mTrackingEdge & EDGE_RIGHT) != 0) {
                mScrollPercent = Math.abs((float) left / (mContentView.getWidth() + 1));
            } else if ((mTrackingEdge & EDGE_BOTTOM) != 0) {
                mScrollPercent = Math.abs((float) top / (mContentView.getHeight() + 1));
            }
            mContentLeft = left;
            mContentTop = top;
            invalidate();
            // Falling back below the threshold re-arms the crossing callback.
            if (mScrollPercent < mScrollThreshold && !mIsScrollOverValid) {
                mIsScrollOverValid = true;
            }
            // Only a finger drag reports the crossing; a settle that passes the threshold does
            // not.
            if (mDragHelper.getViewDragState() == STATE_DRAGGING && mScrollPercent >= mScrollThreshold
                    && mIsScrollOverValid) {
                mIsScrollOverValid = false;
                for (SwipeListener listener : new ArrayList<>(mListeners)) {
                    listener.onScrollOverThreshold();
                }
            }
            // The percent reaches 1 only when the content slides past its full size, since
            // dragging is clamped to width/(width+1). The activity then finishes with no exit
            // animation, and isFinishing prevents a second finish on later frames.
            if (mScrollPercent >= 1 && mActivity != null && !mActivity.isFinishing()) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A fling toward the open side, or a zero-velocity release past the threshold, slides
            // the content fully out to size + 10 px; anything else returns it to 0. For example,
            // left edge, xvel 0 and percent 0.35 against 0.3 give left = width + 10.
            final int childWidth = releasedChild.getWidth();
            final int childHeight = releasedChild.getHeight();
            int left = 0;
            int top = 0;
            if ((mTrackingEdge & EDGE_LEFT) != 0) {
                left = xvel > 0 || xvel == 0 && mScrollPercent > mScrollThreshold ? childWidth + OVERSCROLL_DISTANCE : 0;
            } else if ((mTrackingEdge & EDGE_RIGHT) != 0) {
                left = xvel < 0 || xvel == 0 && mScrollPercent > mScrollThreshold ? -(childWidth + OVERSCROLL_DISTANCE) : 0;
            } else if ((mTrackingEdge & EDGE_BOTTOM) != 0) {
                top = yvel < 0 || yvel == 0 && mScrollPercent > mScrollThreshold ? -(childHeight + OVERSCROLL_DISTANCE) : 0;
            }
            // Starts the settle that computeScroll then keeps stepping.
            mDragHelper.settleCapturedViewAt(left, top);
            invalidate();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // The left edge allows x from 0 to width and the right edge from -width to 0; any
            // other tracked edge pins x to 0.
            int ret = 0;
            if ((mTrackingEdge & EDGE_LEFT) != 0) {
                ret = Math.min(child.getWidth(), Math.max(left, 0));
            } else if ((mTrackingEdge & EDGE_RIGHT) != 0) {
                ret = Math.min(0, Math.max(left, -child.getWidth()));
            }
            return ret;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Only the bottom edge moves vertically, upward from 0 to -height; otherwise y stays
            // 0.
            int ret = 0;
            if ((mTrackingEdge & EDGE_BOTTOM) != 0) {
                ret = Math.min(0, Math.max(top, -child.getHeight()));
            }
            return ret;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Every state change, including the return to idle, is passed on with the current
            // percent.
            super.onViewDragStateChanged(state);
            for (SwipeListener listener : new ArrayList<>(mListeners)) {
                listener.onScrollStateChange(state, mScrollPercent);
            }
        }
    }
}
