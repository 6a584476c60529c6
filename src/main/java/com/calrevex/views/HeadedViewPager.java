/*
 * Stacks a header over a pager inside a FrameLayout and moves both upward together by one offset,
 * mOffset, which is kept between 0 and maxOffset(). onInterceptTouchEvent takes a vertical drag
 * when it should move the header. onTouchEvent then turns finger movement into offset changes, and
 * scrollTop and scrollToContent animate the offset instead. The subclass hooks getHeadView and
 * initContent run inside the constructor, before the subclass's own field initializers, so they
 * cannot rely on those fields.
 */
package com.calrevex.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * A header (built by the subclass in getHeadView) above a pager of pages (mainViewPager, filled
 * in initContent). Dragging up first moves the header away, by at most getMaxMove() pixels, and
 * only then lets the current page scroll; dragging down at the top of a page brings the header
 * back. scrollTop() brings it back with an animation.
 */
public class HeadedViewPager extends FrameLayout {
    private static final int SCROLL_ANIM_DURATION = 250;

    public Context mContext;
    public LayoutInflater mInflater;
    public View headView;
    public DetailViewPager mainViewPager;

    private final int mTouchSlop;
    /**
     * Pixels the header is pushed up; 0 means fully shown.
     */
    private int mOffset;
    /**
     * Y of the previous move event, so each move changes the offset only by its own distance.
     */
    private float mLastY;
    private float mDownX;
    private float mDownY;
    /**
     * Set once a drag is claimed for the header; from then on onInterceptTouchEvent keeps
     * returning true for the gesture.
     */
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public HeadedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mainViewPager = new DetailViewPager(context);
        mainViewPager.setId(View.generateViewId());
        getHeadView();
        // The pager is added first so the header, added after it, draws on top.
        addView(mainViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (headView != null) {
            addView(headView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        initContent();
    }

    /** Builds headView; without one the pager fills the view. */
    protected void getHeadView() {
    }

    /** Sets up mainViewPager (its adapter); runs at the end of construction. */
    protected void initContent() {
    }

    /** Whether this pager shows the sale reminder for its plays. */
    protected boolean loadReminder() {
        return false;
    }

    public int getHeadHeight() {
        // 0 until the header has been measured.
        return headView == null ? 0 : headView.getMeasuredHeight();
    }

    /** How far the header moves away before the pages scroll; the full header by default. */
    protected int getMaxMove() {
        return getHeadHeight();
    }

    /** Height of the pager; the pages extend under the moved-away header. */
    protected int getViewPagerHeight() {
        return getMeasuredHeight();
    }

    private int maxOffset() {
        // Keeps the subclass's limit within the header: getMaxMove() 500 with a 200-pixel header
        // gives 200, and a negative value gives 0.
        return Math.max(0, Math.min(getMaxMove(), getHeadHeight()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // FrameLayout measures the pager first; it is then measured again at exactly
        // getViewPagerHeight(). By default that is this view's own height, so the pager runs below
        // the bottom edge until the header moves away.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int pagerHeight = getViewPagerHeight();
        if (pagerHeight > 0) {
            mainViewPager.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(pagerHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int head = getHeadHeight();
        // Moves the pager down below the header, replacing FrameLayout's placement at the top.
        mainViewPager.layout(0, head, right - left, head + mainViewPager.getMeasuredHeight());
        // Layout resets nothing about translation, but applying it again keeps the header and the
        // pager in step after a new layout.
        applyOffset();
    }

    private void applyOffset() {
        if (headView != null) {
            // The header and the pager move by the same amount, so the page stays attached to the
            // header's bottom.
            headView.setTranslationY(-mOffset);
        }
        mainViewPager.setTranslationY(-mOffset);
    }

    private void setOffset(int offset) {
        // For example, with maxOffset() 200 a request for 250 becomes 200. When the value doesn't
        // change, nothing is redrawn.
        int clamped = Math.max(0, Math.min(maxOffset(), offset));
        if (clamped != mOffset) {
            mOffset = clamped;
            applyOffset();
        }
    }

    private void animateOffsetTo(int target) {
        if (mAnimator != null) {
            // Cancels a running animation so two animators never write the offset at once.
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(SCROLL_ANIM_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Every frame goes through setOffset and its clamping.
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    /** Brings the header back into view. */
    public void scrollTop() {
        animateOffsetTo(0);
    }

    /** Moves the header away as far as it goes. */
    public void scrollToContent() {
        animateOffsetTo(maxOffset());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                // Measured from the down point, so the whole drag counts against the touch slop.
                float dy = ev.getY() - mDownY;
                float dx = ev.getX() - mDownX;
                // Claims only drags that pass the slop and are more vertical than horizontal;
                // sideways swipes stay with the pager.
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    boolean up = dy < 0;
                    // Up drags are claimed while the header can still move away. Down drags are
                    // claimed only when it is partly hidden and the page, as
                    // mainViewPager.isStandTop() reports, is scrolled to its top.
                    if ((up && mOffset < maxOffset()) || (!up && mOffset > 0 && mainViewPager.isStandTop())) {
                        mDragging = true;
                        // Resets the reference so the first move in onTouchEvent doesn't jump by
                        // the slop already travelled.
                        mLastY = ev.getY();
                    }
                }
                break;
            }
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the children.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down that no child consumed lands here; returning true keeps the following
                // moves coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE: {
                // A finger moving up gives a positive dy: from 500 to 480 raises the offset by 20.
                int dy = (int) (mLastY - ev.getY());
                mLastY = ev.getY();
                setOffset(mOffset + dy);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // There is no settling or fling, so the header stays wherever the finger let go.
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
