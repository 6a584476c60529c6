/*
 * Stacks a header loading view, a frame holding T and a footer loading view, with negative top and
 * bottom padding of mHeaderHeight hiding both loading views. A pull is shown by scrolling the
 * whole layout: negative scrollY reveals the header and positive scrollY the footer.
 * onInterceptTouchEvent decides when a drag starts and in which direction, and onTouchEvent then
 * drives pullEvent and, on release, either starts a refresh or scrolls back. mState moves between
 * PULL_TO_REFRESH and RELEASE_TO_REFRESH as the pull crosses mHeaderHeight, then stays REFRESHING
 * until onRefreshComplete resets it.
 */
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * A vertical layout holding a refreshable view (T) between a header and a footer loading view.
 * Pulling past the edge of T drags the whole layout; released far enough, it starts a refresh and
 * tells the OnRefreshListener(2). onRefreshComplete() scrolls the loading view away again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The layout moves by half of the finger's travel during a pull.
     */
    static final float FRICTION = 2.0f;
    static final int SMOOTH_SCROLL_DURATION_MS = 200;

    /**
     * Values of mState; PULL_TO_REFRESH is also the resting state, and MANUAL_REFRESHING marks a
     * refresh started by setRefreshing rather than by a release.
     */
    public static final int PULL_TO_REFRESH = 0x0;
    public static final int RELEASE_TO_REFRESH = 0x1;
    public static final int REFRESHING = 0x2;
    public static final int MANUAL_REFRESHING = 0x3;

    /**
     * Which ends may be pulled. PULL_DOWN_TO_REFRESH and PULL_UP_TO_REFRESH are the older names of
     * PULL_FROM_START and PULL_FROM_END, and are also the directions getCurrentMode() reports.
     */
    public enum Mode {
        /**
         * Constants are saved by ordinal in onSaveInstanceState, so reordering them changes what a
         * restored state means.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY, PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH;

        public boolean permitsPullToRefresh() {
            // Modes without pulling make isPullToRefreshEnabled false, and with it both touch
            // handlers let every event pass.
            return !(this == DISABLED || this == MANUAL_REFRESH_ONLY);
        }

        public boolean canPullDown() {
            return this == PULL_FROM_START || this == PULL_DOWN_TO_REFRESH || this == BOTH;
        }

        public boolean canPullUp() {
            return this == PULL_FROM_END || this == PULL_UP_TO_REFRESH || this == BOTH;
        }

        public boolean showHeaderLoadingLayout() {
            // MANUAL_REFRESH_ONLY still gets a header, so setRefreshing has something to show.
            return canPullDown() || this == MANUAL_REFRESH_ONLY;
        }

        public boolean showFooterLoadingLayout() {
            return canPullUp();
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        /**
         * Pull-down refresh; does nothing unless the listener overrides it (several of the app's
         * listeners only load more on pull-up).
         */
        default void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
        }

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /**
     * The minimum vertical travel, in pixels, before a move counts as a pull.
     */
    private int mTouchSlop;
    /**
     * The Y of the touch down; pullEvent measures the pull from here.
     */
    private float mInitialMotionY;
    private float mLastMotionX;
    private float mLastMotionY;
    private boolean mIsBeingDragged = false;

    private int mState = PULL_TO_REFRESH;
    private Mode mMode = Mode.PULL_FROM_START;
    /**
     * Starts as pull down; updateUIForMode and onInterceptTouchEvent set it afterwards.
     */
    private Mode mCurrentMode = Mode.PULL_DOWN_TO_REFRESH;

    protected T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private boolean mPullToRefreshEnabled = true;
    /**
     * The mode to come back to when pulling is enabled again.
     */
    private Mode mModeBeforeDisable;
    private boolean mDisableScrollingWhileRefreshing = true;
    private boolean mShowViewWhileRefreshing = true;

    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    /**
     * Shared by header and footer: the larger of their content sizes, used both as the hiding
     * padding and as the release threshold.
     */
    private int mHeaderHeight;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private ValueAnimator mScrollAnimator;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        mMode = mode;
        init(context, null);
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final boolean getShowViewWhileRefreshing() {
        return mShowViewWhileRefreshing;
    }

    public final void setShowViewWhileRefreshing(boolean showView) {
        mShowViewWhileRefreshing = showView;
    }

    public final boolean isDisableScrollingWhileRefreshing() {
        return mDisableScrollingWhileRefreshing;
    }

    public final void setDisableScrollingWhileRefreshing(boolean disableScrollingWhileRefreshing) {
        mDisableScrollingWhileRefreshing = disableScrollingWhileRefreshing;
    }

    public final boolean isPullToRefreshEnabled() {
        return mPullToRefreshEnabled && mMode.permitsPullToRefresh();
    }

    public void setPullToRefreshEnabled(boolean enable) {
        mPullToRefreshEnabled = enable;
        // Disabling remembers the current mode, unless it is already DISABLED, and switches to
        // DISABLED; enabling restores that mode only while the mode is still DISABLED, so a mode
        // set in between wins.
        if (!enable) {
            if (mMode != Mode.DISABLED) {
                mModeBeforeDisable = mMode;
            }
            setMode(Mode.DISABLED);
        } else if (mMode == Mode.DISABLED && mModeBeforeDisable != null) {
            setMode(mModeBeforeDisable);
        }
    }

    public final boolean isRefreshing() {
        return mState == REFRESHING || mState == MANUAL_REFRESHING;
    }

    public final int getState() {
        return mState;
    }

    public final Mode getMode() {
        return mMode;
    }

    /**
     * The direction of the pull or refresh under way: PULL_DOWN_TO_REFRESH or PULL_UP_TO_REFRESH.
     */
    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    public void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            updateUIForMode();
        }
    }

    /**
     * Stops pulling up from the end (loading more); pulling down is kept as it is.
     */
    public void disablePullLoad() {
        // BOTH or any pull-down mode becomes PULL_FROM_START, and PULL_FROM_END becomes DISABLED;
        // DISABLED and MANUAL_REFRESH_ONLY are left alone.
        if (mMode.canPullDown()) {
            setMode(Mode.PULL_FROM_START);
        } else if (mMode.canPullUp()) {
            setMode(Mode.DISABLED);
        }
    }

    /**
     * Allows pulling up from the end (loading more) besides what the mode already allows.
     */
    public void enablePullLoad() {
        // Any mode that can pull down becomes BOTH, DISABLED and MANUAL_REFRESH_ONLY become
        // PULL_FROM_END, and modes that already pull up stay.
        if (mMode.canPullDown()) {
            setMode(Mode.BOTH);
        } else if (!mMode.canPullUp()) {
            setMode(Mode.PULL_FROM_END);
        }
    }

    public final void onRefreshComplete() {
        // Any state but the resting one resets, so this also ends a pull that is still in its
        // release state.
        if (mState != PULL_TO_REFRESH) {
            resetHeader();
        }
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        // Only one kind of listener is kept; setting either one clears the other.
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    public final void setRefreshing(boolean doScroll) {
        // Does nothing while a refresh is running, and no listener is called, because the caller
        // started the refresh itself.
        if (!isRefreshing()) {
            setRefreshingInternal(doScroll);
            // Overwrites the REFRESHING that setRefreshingInternal set.
            mState = MANUAL_REFRESHING;
        }
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        // A new forwarding object on each call; every setter goes to header and footer alike,
        // whatever the mode.
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                mHeaderLayout.setLastUpdatedLabel(label);
                mFooterLayout.setLastUpdatedLabel(label);
            }

            @Override
            public void setLoadingDrawable(Drawable drawable) {
                PullToRefreshBase.this.setLoadingDrawable(drawable);
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                mHeaderLayout.setPullLabel(pullLabel);
                mFooterLayout.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                mHeaderLayout.setRefreshingLabel(refreshingLabel);
                mFooterLayout.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                mHeaderLayout.setReleaseLabel(releaseLabel);
                mFooterLayout.setReleaseLabel(releaseLabel);
            }
        };
    }

    public void setLastUpdatedLabel(CharSequence label) {
        getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }

    public void setLoadingDrawable(Drawable drawable) {
        mHeaderLayout.setLoadingDrawable(drawable);
        mFooterLayout.setLoadingDrawable(drawable);
        // Re-reads the content sizes so that mHeaderHeight and the hiding padding follow the
        // loading views as they now are.
        refreshLoadingViewsHeight();
    }

    public void setPullLabel(String pullLabel) {
        // Mode.BOTH passes both checks below, so header and footer both get the label.
        setPullLabel(pullLabel, Mode.BOTH);
    }

    public void setPullLabel(String pullLabel, Mode mode) {
        if (mode.canPullDown()) {
            mHeaderLayout.setPullLabel(pullLabel);
        }
        if (mode.canPullUp()) {
            mFooterLayout.setPullLabel(pullLabel);
        }
    }

    public void setRefreshingLabel(String refreshingLabel) {
        setRefreshingLabel(refreshingLabel, Mode.BOTH);
    }

    public void setRefreshingLabel(String refreshingLabel, Mode mode) {
        if (mode.canPullDown()) {
            mHeaderLayout.setRefreshingLabel(refreshingLabel);
        }
        if (mode.canPullUp()) {
            mFooterLayout.setRefreshingLabel(refreshingLabel);
        }
    }

    public void setReleaseLabel(String releaseLabel) {
        setReleaseLabel(releaseLabel, Mode.BOTH);
    }

    public void setReleaseLabel(String releaseLabel, Mode mode) {
        if (mode.canPullDown()) {
            mHeaderLayout.setReleaseLabel(releaseLabel);
        }
        if (mode.canPullUp()) {
            mFooterLayout.setReleaseLabel(releaseLabel);
        }
    }

    @Override
    public void setLongClickable(boolean longClickable) {
        // Goes to the wrapped view only; the layout's own long-click setting is left as it is.
        getRefreshableView().setLongClickable(longClickable);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // While pulling is off, touches go on to T.
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        // While refreshing, every touch is taken from T, so it cannot be scrolled.
        if (isRefreshing() && mDisableScrollingWhileRefreshing) {
            return true;
        }
        final int action = event.getAction();
        // At the end of a gesture the drag ends and the event goes to T as usual.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        // Once a drag has begun, every later move comes to onTouchEvent.
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // mLastMotionY still holds the down point here, so dy is the whole travel since
                // touch down; a drag starts only when that travel is beyond the touch slop and
                // more vertical than horizontal.
                if (isReadyForPull()) {
                    final float y = event.getY();
                    final float dy = y - mLastMotionY;
                    final float yDiff = Math.abs(dy);
                    final float xDiff = Math.abs(event.getX() - mLastMotionX);
                    if (yDiff > mTouchSlop && yDiff > xDiff) {
                        // A finger moving down at T's start pulls the header; one moving up at T's
                        // end pulls the footer. With BOTH and an empty list both ends are ready,
                        // and the sign of dy picks the end.
                        if (mMode.canPullDown() && dy >= 1f && isReadyForPullDown()) {
                            mLastMotionY = y;
                            mIsBeingDragged = true;
                            mCurrentMode = Mode.PULL_DOWN_TO_REFRESH;
                        } else if (mMode.canPullUp() && dy <= -1f && isReadyForPullUp()) {
                            mLastMotionY = y;
                            mIsBeingDragged = true;
                            mCurrentMode = Mode.PULL_UP_TO_REFRESH;
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                if (isReadyForPull()) {
                    // The start point is recorded only when some end is already ready.
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = event.getX();
                    mIsBeingDragged = false;
                }
                break;
            }
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        if (isRefreshing() && mDisableScrollingWhileRefreshing) {
            return true;
        }
        // A down event with edge flags set is left alone.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                // Moves act only after onInterceptTouchEvent has started the drag.
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // Returning true claims the gesture, so its later events come here.
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // Released beyond the threshold: the loading view stays shown, the state
                    // becomes REFRESHING and the listener is called; otherwise the layout scrolls
                    // back to rest.
                    if (mState == RELEASE_TO_REFRESH) {
                        setRefreshingInternal(true);
                        mState = REFRESHING;
                        callRefreshListener();
                    } else {
                        smoothScrollTo(0);
                    }
                    return true;
                }
                break;
            }
            default:
                break;
        }
        return false;
    }

    private void callRefreshListener() {
        // A plain listener comes first; a two-way listener gets the call that matches the
        // direction, with pull down covering every direction other than up.
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_UP_TO_REFRESH) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    /**
     * Whether the refreshable view is scrolled to its start, so a pull down can begin.
     */
    public abstract boolean isReadyForPullDown();

    /**
     * Whether the refreshable view is scrolled to its end, so a pull up can begin.
     */
    public abstract boolean isReadyForPullUp();

    /**
     * Creates the view to be wrapped.
     */
    public abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected void addRefreshableView(Context context, T refreshableView) {
        mRefreshableViewWrapper = new FrameLayout(context);
        // The frame lets an empty view lie over T; its zero height with weight 1 gives it all the
        // space the loading views leave.
        mRefreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mRefreshableViewWrapper, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    /**
     * May be overridden; it runs from init during construction.
     */
    public LoadingLayout createLoadingView(Context context, Mode mode, TypedArray attrs) {
        return new LoadingLayout(context, mode, attrs);
    }

    public final LoadingLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public final LoadingLayout getFooterLayout() {
        return mFooterLayout;
    }

    public final int getHeaderHeight() {
        return mHeaderHeight;
    }

    /**
     * Scrolls the whole layout so that y pixels of header (negative) or footer (positive) show.
     */
    public final void setHeaderScroll(int y) {
        scrollTo(0, y);
    }

    public final void smoothScrollTo(int y) {
        // A new scroll replaces any scroll still running, so two animations never fight over
        // scrollY.
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        final int oldY = getScrollY();
        if (oldY == y) {
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(oldY, y);
        mScrollAnimator.setDuration(SMOOTH_SCROLL_DURATION_MS);
        mScrollAnimator.setInterpolator(new DecelerateInterpolator());
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderScroll((Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }

    /**
     * Back to the resting state: loading views reset and scrolled out of sight.
     */
    public void resetHeader() {
        // Clearing the drag flag too means a finger still down when the refresh ends does not keep
        // pulling.
        mState = PULL_TO_REFRESH;
        mIsBeingDragged = false;
        if (mMode.showHeaderLoadingLayout()) {
            mHeaderLayout.reset();
        }
        if (mMode.showFooterLoadingLayout()) {
            mFooterLayout.reset();
        }
        smoothScrollTo(0);
    }

    /**
     * Shows the loading view of the current direction in its refreshing state; doScroll scrolls
     * it into sight.
     */
    public void setRefreshingInternal(boolean doScroll) {
        mState = REFRESHING;
        if (mMode.showHeaderLoadingLayout()) {
            // Both visible loading views show refreshing, not only the one in the current
            // direction.
            mHeaderLayout.refreshing();
        }
        if (mMode.showFooterLoadingLayout()) {
            mFooterLayout.refreshing();
        }
        if (doScroll) {
            if (mShowViewWhileRefreshing) {
                // Example: with mHeaderHeight 80, a pull-up refresh scrolls to 80 to show the
                // footer, and any other direction scrolls to -80 to show the header.
                smoothScrollTo(mCurrentMode == Mode.PULL_UP_TO_REFRESH ? mHeaderHeight : -mHeaderHeight);
            } else {
                // Without the view shown, the layout just returns to rest while it refreshes.
                smoothScrollTo(0);
            }
        }
    }

    /**
     * Re-measures the loading views and re-applies the padding that hides them.
     */
    public void refreshLoadingViewsHeight() {
        int height = Math.max(mHeaderLayout.getContentSize(), mFooterLayout.getContentSize());
        // A size of 0 keeps the previous height.
        if (height > 0) {
            mHeaderHeight = height;
        }
        updatePaddingForMode();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("ptr_super", super.onSaveInstanceState());
        bundle.putInt("ptr_state", mState);
        bundle.putInt("ptr_mode", mMode.ordinal());
        bundle.putInt("ptr_current_mode", mCurrentMode.ordinal());
        bundle.putBoolean("ptr_disable_scrolling", mDisableScrollingWhileRefreshing);
        bundle.putBoolean("ptr_show_refreshing_view", mShowViewWhileRefreshing);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // A missing key falls back to ordinal 0, DISABLED.
            mMode = Mode.values()[bundle.getInt("ptr_mode", 0)];
            mCurrentMode = Mode.values()[bundle.getInt("ptr_current_mode", Mode.PULL_DOWN_TO_REFRESH.ordinal())];
            mDisableScrollingWhileRefreshing = bundle.getBoolean("ptr_disable_scrolling", true);
            mShowViewWhileRefreshing = bundle.getBoolean("ptr_show_refreshing_view", true);
            super.onRestoreInstanceState(bundle.getParcelable("ptr_super"));
            int viewState = bundle.getInt("ptr_state", PULL_TO_REFRESH);
            // A refresh that was under way when saved is shown again with its exact state, without
            // calling the listener; this runs before updateUIForMode re-derives mCurrentMode, so
            // it scrolls in the restored direction.
            if (viewState == REFRESHING || viewState == MANUAL_REFRESHING) {
                setRefreshingInternal(true);
                mState = viewState;
            }
            // Re-adds the loading views for the restored mode and re-applies the padding.
            updateUIForMode();
            return;
        }
        super.onRestoreInstanceState(state);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Attributes are read before the views are built so that createLoadingView can receive
        // them; they are recycled once both loading views exist.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        // Called from the constructor, so a subclass's override runs before that subclass's own
        // field initializers and constructor body.
        mRefreshableView = createRefreshableView(context, attrs);
        addRefreshableView(context, mRefreshableView);

        mHeaderLayout = createLoadingView(context, Mode.PULL_DOWN_TO_REFRESH, a);
        mFooterLayout = createLoadingView(context, Mode.PULL_UP_TO_REFRESH, a);
        a.recycle();

        updateUIForMode();
    }

    private void updateUIForMode() {
        // Each loading view is removed first so it is added at most once; the header goes to index
        // 0, above the wrapper, and the footer goes to the end.
        if (this == mHeaderLayout.getParent()) {
            removeView(mHeaderLayout);
        }
        if (mMode.showHeaderLoadingLayout()) {
            addView(mHeaderLayout, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (this == mFooterLayout.getParent()) {
            removeView(mFooterLayout);
        }
        if (mMode.showFooterLoadingLayout()) {
            addView(mFooterLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Updates the hiding padding, which depends on which loading views the mode shows.
        refreshLoadingViewsHeight();
        // Only a mode that can pull up but not down starts in the up direction; every other mode,
        // DISABLED included, starts as pull down.
        mCurrentMode = mMode.canPullUp() && !mMode.canPullDown() ? Mode.PULL_UP_TO_REFRESH : Mode.PULL_DOWN_TO_REFRESH;
    }

    private void updatePaddingForMode() {
        int top = mMode.showHeaderLoadingLayout() ? -mHeaderHeight : 0;
        // The footer is hidden with the same mHeaderHeight as the header.
        int bottom = mMode.showFooterLoadingLayout() ? -mHeaderHeight : 0;
        setPadding(0, top, 0, bottom);
    }

    private boolean isReadyForPull() {
        if (mMode.canPullDown() && isReadyForPullDown()) {
            return true;
        }
        return mMode.canPullUp() && isReadyForPullUp();
    }

    /**
     * Follows the finger during a pull and switches between the pull and release states.
     */
    private void pullEvent() {
        final int newHeight;
        // The scrollY before this move, so that onPullScroll hears only of real changes.
        final int oldHeight = getScrollY();
        // Only travel toward the current direction counts, clamped at 0: down at 100 and now at
        // 300 on a pull down gives min(-200, 0) / 2 = -100, and moving back above 100 gives 0.
        if (mCurrentMode == Mode.PULL_UP_TO_REFRESH) {
            newHeight = Math.round(Math.max(mInitialMotionY - mLastMotionY, 0) / FRICTION);
        } else {
            newHeight = Math.round(Math.min(mInitialMotionY - mLastMotionY, 0) / FRICTION);
        }
        setHeaderScroll(newHeight);
        if (newHeight != 0) {
            LoadingLayout layout = mCurrentMode == Mode.PULL_UP_TO_REFRESH ? mFooterLayout : mHeaderLayout;
            // With mHeaderHeight 80, -100 goes past 80 and the loading view switches to its
            // release state; coming back to 80 or less switches it back, and at 0 the state is
            // left as it is.
            if (mState == PULL_TO_REFRESH && mHeaderHeight < Math.abs(newHeight)) {
                mState = RELEASE_TO_REFRESH;
                layout.releaseToRefresh();
            } else if (mState == RELEASE_TO_REFRESH && mHeaderHeight >= Math.abs(newHeight)) {
                mState = PULL_TO_REFRESH;
                layout.pullToRefresh();
            }
        }
        if (oldHeight != newHeight) {
            onPullScroll(newHeight);
        }
    }

    /**
     * Called as the pull moves; height is negative for a pull down.
     */
    protected void onPullScroll(int height) {
    }
}
