package com.meituan.android.movie.tradebase.seatorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.core.widget.ScrollerCompat;

/**
 * Reports touch-down, release and scroll positions to a single ScrollTouchListener. Requires a
 * child at index 0 whenever fling or getScrollRange measures it.
 */
public class MovieScrollView extends NestedScrollView {

    public ScrollTouchListener touchListener;
    /**
     * Created only in setOnScrollTouchListener, so the null check on touchListener in fling relies on
     * the two being set together.
     */
    public ScrollerCompat scroller;

    public MovieScrollView(Context context) {
        super(context);
    }

    public MovieScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void fling(final int r) {
        super.fling(r);
        // This is the inner viewport height, not the scroll range. With height 800 and paddings 20
        // and 30 it is 750.
        final int scrollRange = getHeight() - getPaddingBottom() - getPaddingTop();
        final int scrollHeight = getChildAt(0).getHeight();
        if (touchListener != null) {
            // predict where the fling will stop and report that position
            scroller.fling(getScrollX(), getScrollY(), 0, r, 0, 0, 0, Math.max(0, scrollHeight - scrollRange), 0, scrollRange / 2);
            touchListener.onScrolled(scroller.getFinalY());
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction() is not masked, so multi-pointer events never match. ACTION_CANCEL reports
        // nothing.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (touchListener != null)
                    touchListener.onTouchDown(getScrollY());
                break;
            case MotionEvent.ACTION_UP:
                if (touchListener != null)
                    touchListener.onTouchRelease(getScrollY());
                break;
        }
        // The listener runs before super, so it sees the scroll position from before this event.
        return super.dispatchTouchEvent(ev);
    }

    public int getScrollRange() {
        int scrollRange = 0;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            // Floored at 0 and 0 with no child. For example, a 1200 child in an 800 view with 50
            // padding gives 450.
            scrollRange = Math.max(0,
                    child.getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()));
        }

        return scrollRange;
    }

    public void scrollByClamped(final int dy) {
        // Caps downward scrolling at the range; negative dy passes through unchanged. With range
        // 500, scrollY 450 and dy 100, it scrolls 50.
        scrollBy(0, Math.min(getScrollRange() - getScrollY(), dy));
    }

    public void setOnScrollTouchListener(final ScrollTouchListener touchListener) {
        this.touchListener = touchListener;
        this.scroller = ScrollerCompat.create(getContext(), null);
    }

    public interface ScrollTouchListener {

        void onScrolled(int dy);

        void onTouchDown(int scrollY);

        void onTouchRelease(int scrollY);
    }

}
