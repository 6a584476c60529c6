/*
 * Lets each list row be dragged left by up to the width of its second child and snaps it open or
 * shut on release. A down event picks the touched row and closes any other open row; a clear
 * horizontal move is either intercepted or, if the list already holds the touch, cancels the
 * list's own handling, and from then on onTouchEvent scrolls the row. openRow records the one row
 * left open, so a later drag on it starts from its open offset.
 */
package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * ListView whose rows slide left under the finger to uncover action buttons at their right end
 * (the part of a row wider than the list, i.e. its second child). Only one row stays open;
 * refresh() closes it.
 */
public class SwipeListView extends ListView {

    private final int touchSlop;
    private float downX;
    private float downY;
    private View touchedRow;
    private View openRow;
    private boolean swiping;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Closes the open row, e.g. after its data changed. */
    public void refresh() {
        if (openRow != null) {
            openRow.scrollTo(0, 0);
            openRow = null;
        }
    }

    private static int actionWidth(View row) {
        // Rows without a second child give 0, so they cannot be opened.
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
            return ((ViewGroup) row).getChildAt(1).getWidth();
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                int position = pointToPosition((int) downX, (int) downY);
                // The child index is the adapter position minus the first visible one; a touch
                // outside any row leaves touchedRow null and disables swiping.
                touchedRow = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                if (openRow != null && openRow != touchedRow) {
                    refresh();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Intercepting here sends the row's children a cancel and routes the rest of the
                // gesture to onTouchEvent.
                if (touchedRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reached when no child took the down event, so moves come to the list directly; the
        // cancel copy stops the list's own scrolling and pressed state before the row is dragged.
        if (!swiping && touchedRow != null && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                swiping = true;
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
        }
        if (!swiping || touchedRow == null) {
            return super.onTouchEvent(ev);
        }
        int max = actionWidth(touchedRow);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                int start = touchedRow == openRow ? max : 0;
                // Finger travel is added to the start offset and clamped: with max 200, a closed
                // row dragged 80 left scrolls to 80, and an open row dragged 50 right scrolls to
                // 150.
                int x = (int) Math.max(0, Math.min(max, start + downX - ev.getX()));
                touchedRow.scrollTo(x, 0);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps at the halfway point: with max 200, 101 opens and 100 closes.
                if (touchedRow.getScrollX() > max / 2) {
                    touchedRow.scrollTo(max, 0);
                    openRow = touchedRow;
                } else {
                    touchedRow.scrollTo(0, 0);
                    if (openRow == touchedRow) {
                        openRow = null;
                    }
                }
                swiping = false;
                return true;
            default:
                // Other actions are consumed so the list does not scroll during a swipe.
                return true;
        }
    }
}
