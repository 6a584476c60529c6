/*
 * Lays out adapter items as a vertical wheel around a selected index. mSelected names the item
 * centred in the view and mOffset shifts every row by some pixels. While the finger moves,
 * scrollItems adds the drag to mOffset and moves mSelected one item whenever the offset passes
 * half an item, so the offset stays within half a row. On release, settle animates mOffset back to
 * 0 and then reports the selection through fireSelected. onLayout rebuilds the children on every
 * pass from a cache of one view per adapter position, which the data observer and setAdapter
 * clear.
 */
package com.calbefen.view.wheel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Adapter;

/**
 * A vertical picker of adapter items: the selected item sits in the middle, its neighbours above
 * and below (drawn at the unselected alpha). Dragging moves through the items; on release the
 * nearest item settles in the middle and becomes the selection. With scroll cycle on, the items
 * wrap around.
 */
public class TosGallery extends TosAdapterView<Adapter> {
    /**
     * Duration in milliseconds of the snap back to the centred position.
     */
    private static final int SETTLE_MS = 200;

    private Adapter mAdapter;
    private int mSelected = INVALID_POSITION;
    /**
     * Pixel shift of all rows from their resting place; positive moves rows down. Between drags it
     * returns to 0.
     */
    private float mOffset;
    private boolean mScrollCycle;
    private float mUnselectedAlpha = 0.5f;
    /**
     * One view per adapter position, built once by viewAt and kept until the adapter or its data
     * changes.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final int mTouchSlop;
    private float mLastY;
    private boolean mDragging;
    /**
     * The running snap animation, kept so a new touch or a new release can cancel it.
     */
    private ValueAnimator mSettle;

    /**
     * On any data change the cached views are dropped so they are rebuilt from the new data. A
     * selection past the new end, or none, resets to the first item; for example, with item 7
     * selected and the count dropping to 5, the selection becomes 0.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mViews.clear();
            removeAllViewsInLayout();
            if (mSelected >= getCount() || mSelected == INVALID_POSITION) {
                mSelected = getCount() > 0 ? 0 : INVALID_POSITION;
            }
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public TosGallery(Context context) {
        this(context, null);
    }

    public TosGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public void setScrollCycle(boolean scrollCycle) {
        mScrollCycle = scrollCycle;
    }

    public boolean isScrollCycle() {
        return mScrollCycle;
    }

    public void setUnselectedAlpha(float unselectedAlpha) {
        mUnselectedAlpha = unselectedAlpha;
        invalidate();
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter is unregistered so its later changes no longer reset this wheel.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mViews.clear();
        removeAllViewsInLayout();
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        // A new adapter always starts at its first item; no selection event is fired for it.
        mSelected = getCount() > 0 ? 0 : INVALID_POSITION;
        mOffset = 0;
        requestLayout();
        invalidate();
    }

    @Override
    public int getSelectedItemPosition() {
        return mSelected;
    }

    @Override
    public void setSelection(int position) {
        // With no items there is nothing to select, and the call is ignored.
        if (getCount() == 0) {
            return;
        }
        // Out-of-range positions are clamped; with 10 items, 12 becomes 9 and -3 becomes 0. The
        // listener is told at once, without waiting for layout.
        mSelected = Math.max(0, Math.min(getCount() - 1, position));
        mOffset = 0;
        requestLayout();
        invalidate();
        fireSelected();
    }

    /**
     * Selects position; animate is accepted for the callers that ask for it, the wheel jumps
     * either way.
     */
    public void setSelection(int position, boolean animate) {
        setSelection(position);
    }

    @Override
    public View getSelectedView() {
        // Comes from the cache, so it is null until that position's view has been built.
        return mSelected == INVALID_POSITION ? null : mViews.get(mSelected);
    }

    /**
     * No convertView is passed, so each position gets its own view once and keeps it. Items
     * without layout params get full width and wrap-content height.
     */
    private View viewAt(int position) {
        View view = mViews.get(position);
        if (view == null) {
            view = mAdapter.getView(position, null, this);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            mViews.put(position, view);
        }
        return view;
    }

    /**
     * All rows use the height of the selected item's view (or the first item's view when nothing
     * is selected). An explicit height in the layout params wins; otherwise the view is measured
     * at the wheel's width. The result is at least 1, since onLayout divides by it.
     */
    private int itemHeight() {
        if (getCount() == 0) {
            return 0;
        }
        View view = viewAt(Math.max(0, mSelected));
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            return lp.height;
        }
        if (view.getMeasuredHeight() == 0) {
            view.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 1), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        return Math.max(1, view.getMeasuredHeight());
    }

    /**
     * With cycling on, positions wrap around; for 5 items, -1 gives ((-1 % 5) + 5) % 5 = 4 and 7
     * gives 2. Without cycling, anything outside 0 to count - 1 is INVALID_POSITION.
     */
    private int wrap(int position) {
        int count = getCount();
        if (count == 0) {
            return INVALID_POSITION;
        }
        if (mScrollCycle) {
            return ((position % count) + count) % count;
        }
        return position >= 0 && position < count ? position : INVALID_POSITION;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are detached and re-added on every layout, because the visible rows depend on
        // mSelected and mOffset.
        removeAllViewsInLayout();
        if (mAdapter == null || getCount() == 0 || mSelected == INVALID_POSITION) {
            return;
        }
        int width = r - l;
        int height = b - t;
        int itemHeight = itemHeight();
        // Rows drawn on each side of the centre, with two spare rows so partly visible rows at the
        // edges are filled; for a 300px view with 60px rows this is 300 / 60 / 2 + 2 = 4, giving
        // nine rows from -4 to 4.
        int half = height / itemHeight / 2 + 2;
        float center = height / 2f;
        for (int i = -half; i <= half; i++) {
            int position = wrap(mSelected + i);
            if (position == INVALID_POSITION) {
                continue;
            }
            View child = viewAt(position);
            // With cycling and few items the same position can come up twice in the loop, for
            // example 3 items over nine rows; a view can have only one parent, so later repeats
            // are skipped and leave gaps.
            if (child.getParent() != null) {
                continue;
            }
            addViewInLayout(child, -1, child.getLayoutParams(), true);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            // Row i is centred, stepped by i rows and shifted by the drag; with centre 150, rows
            // of 60, i = 1 and offset 10, top = 150 - 30 + 60 + 10 = 190.
            int top = (int) (center - itemHeight / 2f + i * itemHeight + mOffset);
            child.layout(0, top, width, top + itemHeight);
            // Only the centre row is fully opaque.
            child.setAlpha(i == 0 ? 1f : mUnselectedAlpha);
        }
    }

    /**
     * Children keep the touch until the finger moves past the touch slop; from then on the wheel
     * takes the gesture. mLastY is reset at that moment so the slop distance is not added to the
     * scroll.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - mLastY) > mTouchSlop) {
                    mDragging = true;
                    mLastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no items the touch is not consumed, so it passes on to the parent.
        if (getCount() == 0) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stopping the snap lets the finger catch a wheel still settling; cancelling an
                // animator also runs its end listener, so fireSelected runs here too.
                if (mSettle != null) {
                    mSettle.cancel();
                }
                mLastY = ev.getY();
                // Returning true on down is what makes the following move and up events arrive
                // here.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                scrollItems(dy);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel both snap the nearest item into the centre.
                mDragging = false;
                settle();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Dragging down (positive dy) moves earlier items into the centre. For example, with rows of
     * 60, offset 25 and dy 10, the offset is 35, which passes 30, so mSelected moves to the
     * previous item and the offset becomes -25. At an end without cycling there is no next item,
     * so the offset stops at half a row and the wheel cannot be pulled further.
     */
    private void scrollItems(float dy) {
        int itemHeight = itemHeight();
        mOffset += dy;
        while (mOffset > itemHeight / 2f) {
            int previous = wrap(mSelected - 1);
            if (previous == INVALID_POSITION) {
                mOffset = Math.min(mOffset, itemHeight / 2f);
                break;
            }
            mSelected = previous;
            mOffset -= itemHeight;
        }
        while (mOffset < -itemHeight / 2f) {
            int next = wrap(mSelected + 1);
            if (next == INVALID_POSITION) {
                mOffset = Math.max(mOffset, -itemHeight / 2f);
                break;
            }
            mSelected = next;
            mOffset += itemHeight;
        }
        requestLayout();
        invalidate();
    }

    /**
     * The selection was already fixed by scrollItems; this only animates the remaining offset to 0
     * and reports the selection when the animation ends.
     */
    private void settle() {
        if (mSettle != null) {
            mSettle.cancel();
        }
        mSettle = ValueAnimator.ofFloat(mOffset, 0f);
        mSettle.setDuration(SETTLE_MS);
        mSettle.setInterpolator(new DecelerateInterpolator());
        mSettle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Every frame writes the offset and lays out again, so the rows follow the
                // animation.
                mOffset = (Float) animation.getAnimatedValue();
                requestLayout();
                invalidate();
            }
        });
        mSettle.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                fireSelected();
            }
        });
        mSettle.start();
    }
}
