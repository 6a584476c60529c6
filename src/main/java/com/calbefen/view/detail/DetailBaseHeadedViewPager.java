/*
 * The header is collapsed by an offset, mOffset, running from 0 (fully shown) to the header height
 * (hidden). applyOffset turns the offset, plus any pull distance, into translations of the header
 * and the pager. setOffset is the single path that changes the offset and notifies every listener;
 * drags and animateOffsetTo both go through it. onInterceptTouchEvent claims vertical drags the
 * header should handle, and onTouchEvent turns them into offset changes or a pull past the top.
 * Releasing a pull decides whether to dismiss.
 */
package com.calbefen.view.detail;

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

import com.calbefen.view.preview.BigImagePreview;
import com.calrevex.views.DetailViewPager;

/**
 * A header (built by the subclass in getHeadView) above a pager of detail pages. Dragging up
 * first collapses the header, then the current page scrolls; dragging down at the top of a page
 * expands it again. Past the top, a pull (when enabled with setCanPull) beyond the move distance
 * dismisses the detail (onScrollerDismiss), showing what lies behind. Listeners hear the header
 * offset, the title switch and whether the bottom bar should show.
 */
public abstract class DetailBaseHeadedViewPager extends FrameLayout {
    private static final int SCROLL_ANIM_DURATION = 250;
    private static final int DISMISS_DURATION = 300;

    public interface onScrollerListener {
        void onScrollerBy(int dy);

        void onScrollerTo(int y);

        void onScrollerDismiss(int duration);
    }

    public interface OnScrollerShowListener {
        void onScrollerShow(boolean show);
    }

    public interface TitleListener {
        void onTitleShow(boolean show, boolean animation);
    }

    public interface ISwipeActionController {
        void enableSwipe(boolean canEnable);
    }

    public interface IContentMoveListener {
        void onContentMove();
    }

    public Context mContext;
    public LayoutInflater mInflater;
    /**
     * Added after the pager so it is drawn on top of the pages.
     */
    public View headView;
    public View headScrollerView;
    public DetailViewPager mainViewPager;

    public OnScrollerShowListener scrollerListener;
    public onScrollerListener mOnScrollerListener;
    public TitleListener mTitleListener;
    public ISwipeActionController mSwipeActionController;
    public IContentMoveListener mContentMoveListener;

    /**
     * How much of the header shows now: MAXMOVE when fully expanded, 0 when collapsed.
     */
    protected int move;
    /**
     * The header's full travel (its height); 0 until layout has measured it.
     */
    protected int MAXMOVE;

    private final int mTouchSlop;
    /**
     * How far the header is collapsed, clamped to 0..getHeadHeight() by setOffset.
     */
    private int mOffset;
    /**
     * Pixels the content is dragged below its resting place past the top; half of the finger's
     * travel.
     */
    private int mPullDistance;
    /**
     * Last touch Y, so each ACTION_MOVE applies only the change since the previous event.
     */
    private float mLastY;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    private boolean mCanPull = true;
    /**
     * While true, every touch event is intercepted, so the pages get none.
     */
    private boolean mAnimUpRun;
    /**
     * Defaults to 80 dp; setMove can change it.
     */
    private int mMoveDistance;
    private boolean mShowDownBtn;
    /**
     * Last title state reported, so the title listener and setHeadLogoVisibility hear only
     * changes.
     */
    private boolean mTitleShown;
    /**
     * At most one animation runs at a time; a new one cancels the last.
     */
    private ValueAnimator mAnimator;

    public DetailBaseHeadedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMoveDistance = (int) (80 * context.getResources().getDisplayMetrics().density);
        mainViewPager = new DetailViewPager(context);
        mainViewPager.setId(View.generateViewId());
        // Runs during this constructor, before the subclass's own field initializers and
        // constructor body, so it may only use state already set here.
        getHeadView();
        addView(mainViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (headView != null) {
            addView(headView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Builds headView (and headScrollerView, the part that scrolls with it).
     */
    public abstract void getHeadView();

    /**
     * Height of the expanded header.
     */
    public int getHeadHeight() {
        // The measured height, so it is 0 until the first measure pass.
        return headView == null ? 0 : headView.getMeasuredHeight();
    }

    /**
     * Height of the pager (the pages extend under the collapsed header).
     */
    public int getViewPagerHeight() {
        // The whole view's height: the pager is as tall as this view, not just the space under the
        // header.
        return getMeasuredHeight();
    }

    public String getRelatedId() {
        return null;
    }

    public String getRelatedTag() {
        return null;
    }

    public String getRelatedTitle() {
        return "";
    }

    public void setBigImg(BigImagePreview bigImg) {
    }

    public void updateBindState() {
    }

    /**
     * Called when the title bar takes over (isTitle) from the header logo or gives it back.
     */
    public void setHeadLogoVisibility(boolean isTitle) {
    }

    public void setOnScrollerListener(onScrollerListener listener) {
        mOnScrollerListener = listener;
    }

    public void setOnScrollerShowListener(OnScrollerShowListener listener) {
        scrollerListener = listener;
    }

    public void setTitleListener(TitleListener listener) {
        mTitleListener = listener;
    }

    public void setISwipeActionController(ISwipeActionController controller) {
        mSwipeActionController = controller;
    }

    public void setIContentMoveListener(IContentMoveListener listener) {
        mContentMoveListener = listener;
    }

    /**
     * Whether a pull down past the top dismisses the detail.
     */
    public void setCanPull(boolean canPull) {
        mCanPull = canPull;
    }

    /**
     * Whether the header is being collapsed by an animation started from outside.
     */
    public void setAnimUpRun(boolean animUpRun) {
        mAnimUpRun = animUpRun;
    }

    /**
     * How far (in pixels) a pull past the top must go to dismiss.
     */
    public void setMove(int move) {
        if (move > 0) {
            // Non-positive values are ignored, keeping a positive threshold.
            mMoveDistance = move;
        }
    }

    /**
     * The header's "down" button: expands the header and performs the pull-down action (what a
     * pull past the top does, onScrollerDismiss), when pulling is enabled.
     */
    public void setPull() {
        if (!mCanPull) {
            return;
        }
        // Expands at once, without animation, before asking the listener to dismiss.
        setOffset(0);
        if (mOnScrollerListener != null) {
            mOnScrollerListener.onScrollerDismiss(DISMISS_DURATION);
        }
    }

    /**
     * Shows or hides the focus (follow) control of the header; none here, subclasses that have one
     * override this.
     */
    public void setFocusVisibility(boolean visible) {
    }

    public void showDownBtn(boolean show) {
        mShowDownBtn = show;
    }

    public boolean isShowDownBtn() {
        return mShowDownBtn;
    }

    private int maxOffset() {
        // 0 before measurement or without a header, so nothing can collapse then.
        return Math.max(0, getHeadHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int pagerHeight = getViewPagerHeight();
        if (pagerHeight > 0) {
            // Re-measures the pager at this view's full height. It is laid out below the header,
            // so when the header is fully collapsed and the pager moved up by the header height,
            // it still fills the view.
            mainViewPager.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(pagerHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int head = getHeadHeight();
        // Places the pager directly under the expanded header; its lower part runs past the bottom
        // until the offset moves it up.
        mainViewPager.layout(0, head, right - left, head + mainViewPager.getMeasuredHeight());
        MAXMOVE = maxOffset();
        move = MAXMOVE - mOffset;
        // Re-applies the translations, since layout does not keep them in step with mOffset.
        applyOffset();
    }

    private void applyOffset() {
        if (headView != null) {
            // With a header 300 px tall and an offset of 100, the header moves up 100 and the
            // pager's top lands at 300 - 100 = 200.
            headView.setTranslationY(-mOffset);
        }
        mainViewPager.setTranslationY(-mOffset + mPullDistance);
        if (headView != null && mPullDistance > 0) {
            // During a pull the header moves down with the content instead of by the offset; pulls
            // start only at offset 0.
            headView.setTranslationY(mPullDistance);
        }
    }

    private void setOffset(int offset) {
        // Clamps first, so the reported delta is the real movement: a header of 300, offset 250
        // and a drag of 100 gives an offset of 300 and a dy of 50.
        int clamped = Math.max(0, Math.min(maxOffset(), offset));
        int dy = clamped - mOffset;
        if (dy == 0) {
            // Nothing changed, so no listener is called.
            return;
        }
        mOffset = clamped;
        move = maxOffset() - mOffset;
        applyOffset();
        if (mOnScrollerListener != null) {
            mOnScrollerListener.onScrollerBy(dy);
            mOnScrollerListener.onScrollerTo(mOffset);
        }
        if (mContentMoveListener != null) {
            mContentMoveListener.onContentMove();
        }
        if (mSwipeActionController != null) {
            // Swiping is enabled only while the header is fully expanded.
            mSwipeActionController.enableSwipe(mOffset == 0);
        }
        // The title shows once at least half the header is hidden: at 150 or more for a 300 px
        // header.
        boolean titleShow = mOffset >= maxOffset() / 2 && maxOffset() > 0;
        if (titleShow != mTitleShown) {
            mTitleShown = titleShow;
            if (mTitleListener != null) {
                mTitleListener.onTitleShow(titleShow, true);
            }
            setHeadLogoVisibility(titleShow);
        }
        if (scrollerListener != null) {
            // The bottom bar shows while the header is moving back down, or when it is fully
            // expanded.
            scrollerListener.onScrollerShow(dy < 0 || mOffset == 0);
        }
    }

    private void animateOffsetTo(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(SCROLL_ANIM_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame goes through setOffset, so listeners hear every step of the
                // animation.
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    /**
     * Expands the header and scrolls back to the top.
     */
    /** Refreshes the pages for the selected tab; subclasses with content override it. */
    public void initContent() {
    }

    public void scrollTop() {
        scrollTop(false);
    }

    public void scrollTop(boolean clickedTabTitle) {
        // The clickedTabTitle flag is not used; both forms animate the header fully open.
        animateOffsetTo(0);
    }

    /**
     * Collapses the header fully.
     */
    public void scrollToContent() {
        animateOffsetTo(maxOffset());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                // Both start points are recorded so the slop test measures from the first touch.
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mDownY;
                float dx = ev.getX() - mDownX;
                // Only a mainly vertical move beyond the touch slop is considered; horizontal
                // drags stay with the pager for page swipes.
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    boolean up = dy < 0;
                    // An upward drag is taken while some header remains to collapse.
                    if (up && mOffset < maxOffset()) {
                        mDragging = true;
                    } else if (!up && mainViewPager.isStandTop() && (mOffset > 0 || mCanPull)) {
                        mDragging = true;
                    }
                    if (mDragging) {
                        // Restarts the delta from here, so the first move in onTouchEvent does not
                        // jump by the slop already travelled.
                        mLastY = ev.getY();
                    }
                }
                break;
            }
            default:
                break;
        }
        return mDragging || mAnimUpRun;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture even when no child takes the down event, so the moves keep
                // coming here.
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Positive when the finger moves up, which collapses the header.
                int dy = (int) (mLastY - ev.getY());
                mLastY = ev.getY();
                // Once a pull has started, every move changes the pull until it is back at 0; a
                // new pull starts only with the header fully expanded.
                if (mPullDistance > 0 || (dy < 0 && mOffset == 0 && mCanPull)) {
                    // Halves the travel: 200 px of finger movement down adds 100 px of pull, while
                    // upward movement reduces it and stops at 0.
                    mPullDistance = Math.max(0, mPullDistance - dy / 2);
                    applyOffset();
                } else {
                    // Otherwise the header collapses or expands by the full delta, clamped in
                    // setOffset.
                    setOffset(mOffset + dy);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mPullDistance > 0) {
                    // Decided before the reset. With the default threshold at density 2 (160 px),
                    // the finger must travel about 320 px.
                    boolean dismiss = mPullDistance >= mMoveDistance && mOnScrollerListener != null;
                    mPullDistance = 0;
                    // The content snaps back at once, without animation, whether or not the detail
                    // is dismissed.
                    applyOffset();
                    if (dismiss) {
                        mOnScrollerListener.onScrollerDismiss(DISMISS_DURATION);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
