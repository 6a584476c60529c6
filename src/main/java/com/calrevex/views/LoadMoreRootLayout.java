package com.calrevex.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.calrevex.util.DensityUtil;
import com.calrevex.util.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Pull-up-to-load container around a RecyclerView. When the list is at its bottom, an upward drag
 * translates the list up. Releasing past REVERT_DISTANCE holds the list there, calls
 * OnLoadMoreListener.loadMore, and blocks touches until finishLoading runs.
 */
public class LoadMoreRootLayout extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    public interface OnLoadMoreListener {
        void loadMore();
    }

    /**
     * Static, so every instance shares it. Each constructor's init overwrites it with a value from
     * DensityUtil.dip2px, which replaces the 100 used here.
     */
    private static int REVERT_DISTANCE;

    /**
     * Caps how far the list follows the finger, both while dragging and when measuring the
     * release. It is shared and overwritten in init like REVERT_DISTANCE.
     */
    private static int MAX_PULL_DISTANCE;

    static {
        // When PatchProxy reports a patch for this block, the patch runs instead and the defaults
        // below are not assigned. The same dispatch guard opens every method below.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ca8c7bf701662ba48c889adccffd08cb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ca8c7bf701662ba48c889adccffd08cb", new Class[0], Void.TYPE);
        } else {
            REVERT_DISTANCE = 100;
            MAX_PULL_DISTANCE = 300;
        }
    }

    private boolean mEnabled;
    private boolean mIsBeingDragged;
    private boolean mIsUnableToDrag;
    private static final int INVALID_POINTER = -1;
    protected int mActivePointerId;

    private float mInitialMotionX;
    private float mInitialMotionY;
    private float mLastMotionX;
    private float mLastMotionY;
    private int mTouchSlop;

    private RecyclerView mRecyclerView;
    private WeakHandler mHandler;
    private OnLoadMoreListener mListener;

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.mListener = listener;
    }

    public LoadMoreRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "d6618debbc4f77efe40964cac2a26451", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "d6618debbc4f77efe40964cac2a26451", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        mEnabled = true;
        mActivePointerId = INVALID_POINTER;
        lastY = 0;
        init(context);
    }


    public LoadMoreRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "7dde6dab36e94d7fed6acb6e9e530559", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "7dde6dab36e94d7fed6acb6e9e530559", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        mEnabled = true;
        mActivePointerId = INVALID_POINTER;
        lastY = 0;
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "03a09d045da8af95fa7b415a9f0511a3", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "03a09d045da8af95fa7b415a9f0511a3", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // The paging slop is used only to give up on a gesture that moves sideways, in
        // determineDrag.
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
        mHandler = new WeakHandler();

        REVERT_DISTANCE = DensityUtil.dip2px(context, 50.0F);
        MAX_PULL_DISTANCE = DensityUtil.dip2px(context, 150.0F);
    }

    public void setEnable(boolean enabled) {
        this.mEnabled = enabled;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    /**
     * Returns -1 when the pointer id is not in this event. It also clears mActivePointerId, so
     * callers check the id afterwards rather than the index.
     */
    private int getPointerIndex(MotionEvent ev, int id) {
        if (PatchProxy.isSupport(new Object[]{ev, new Integer(id)}, this, changeQuickRedirect, false, "0a25ed698feada8f3851a2d9de637a3e", 4611686018427387904L, new Class[]{MotionEvent.class, Integer.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{ev, new Integer(id)}, this, changeQuickRedirect, false, "0a25ed698feada8f3851a2d9de637a3e", new Class[]{MotionEvent.class, Integer.TYPE}, Integer.TYPE);
        }
        final int index = MotionEventCompat.findPointerIndex(ev, id);
        if (index == -1) {
            mActivePointerId = -1;
        }
        return index;
    }

    /**
     * Decides once per gesture whether to start a pull. The distances are measured from
     * mLastMotionX/Y, which stay at the down or pointer-change position, not the previous event.
     * The 20 is in raw pixels and is not scaled by density.
     */
    private void determineDrag(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "1585a927e5f55ce334d8737dd42ecd11", 4611686018427387904L, new Class[]{MotionEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "1585a927e5f55ce334d8737dd42ecd11", new Class[]{MotionEvent.class}, Void.TYPE);
            return;
        }

        final int activePointerId = mActivePointerId;
        final int pointerIndex = getPointerIndex(ev, activePointerId);
        if (activePointerId == INVALID_POINTER || pointerIndex == INVALID_POINTER) {
            return;
        }

        final float x = MotionEventCompat.getX(ev, pointerIndex);
        final float dy = MotionEventCompat.getY(ev, pointerIndex);
        final float xDiff = Math.abs(x - mLastMotionX);
        final float oriyDiff = dy - mLastMotionY;
        final float yDiff = Math.abs(oriyDiff);
        // Only an upward pull while the list is at its bottom starts a drag
        if (yDiff > 20 && yDiff > xDiff && thisTouchAllowed(ev) && oriyDiff < 0) {
            startDrag();
        } else if (xDiff > mTouchSlop) {
            mIsUnableToDrag = true;
        }
    }


    private void startDrag() {
        mIsBeingDragged = true;
    }

    /**
     * The list counts as at its bottom when it cannot scroll further down. setRecyclerView must be
     * called before any touch reaches this layout, or this dereferences null.
     */
    private boolean thisTouchAllowed(MotionEvent ev) {
        boolean result = false;
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "982032fa0193e1c14d4a9f744b506a65", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            result = (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "982032fa0193e1c14d4a9f744b506a65", new Class[]{MotionEvent.class}, Boolean.TYPE);
        } else {
            if (!mRecyclerView.canScrollVertically(1)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Handles a lifted finger. Only when the active finger lifts does tracking move to the other
     * of the first two pointers. The anchor moves to that finger's current position, so the
     * translation does not jump to the new finger's offset.
     */
    private void onSecondaryPointerUp(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "dbe976c62f1910a3eb99e308baf6e03e", 4611686018427387904L, new Class[]{MotionEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "dbe976c62f1910a3eb99e308baf6e03e", new Class[]{MotionEvent.class}, Void.TYPE);
            return;
        }

        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);

        if (pointerId == mActivePointerId) {
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mLastMotionX = MotionEventCompat.getX(ev, newPointerIndex);
            mLastMotionY = MotionEventCompat.getY(ev, newPointerIndex);
            mActivePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
    }


    /**
     * Returning true once mIsBeingDragged is set routes the rest of the gesture to onTouchEvent
     * instead of the RecyclerView.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "38770b98b20a049529ea53bc7174401b", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "38770b98b20a049529ea53bc7174401b", new Class[]{MotionEvent.class}, Boolean.TYPE);
        }

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                final int index = MotionEventCompat.getActionIndex(ev);
                mActivePointerId = MotionEventCompat.getPointerId(ev, index);
                if (mActivePointerId == INVALID_POINTER) {
                    break;
                }
                mLastMotionX = mInitialMotionX = MotionEventCompat.getX(ev, index);
                mLastMotionY = mInitialMotionY = MotionEventCompat.getY(ev, index);
                // A down while the list can still scroll down marks the gesture as not draggable,
                // so the list scrolls normally.
                if (thisTouchAllowed(ev)) {
                    mIsBeingDragged = false;
                    mIsUnableToDrag = false;
                } else {
                    mIsBeingDragged = false;
                    mIsUnableToDrag = true;
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                determineDrag(ev);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP :
                onSecondaryPointerUp(ev);
                break;
        }

        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "e785cd638b2db7ce31b33824a0723b9f", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "e785cd638b2db7ce31b33824a0723b9f", new Class[]{MotionEvent.class}, Boolean.TYPE);
        }

        // Returning false here while disabled declines the gesture. Disabled means between release
        // past the threshold and one second after finishLoading.
        if (!mEnabled || (!mIsBeingDragged && !thisTouchAllowed(ev))) {
            return false;
        }

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                mActivePointerId = MotionEventCompat.getPointerId(ev, MotionEventCompat.getActionIndex(ev));
                mLastMotionX = mInitialMotionX = ev.getX();
                mLastMotionY = mInitialMotionY = ev.getY();
                break;
            }

            case MotionEvent.ACTION_MOVE: {

                if (!mIsBeingDragged) {
                    determineDrag(ev);
                    if (mIsUnableToDrag) {
                        return false;
                    }
                }

                if (mIsBeingDragged) {
                    final int pointerIndex = getPointerIndex(ev, mActivePointerId);
                    if (mActivePointerId == INVALID_POINTER) {
                        break;
                    }

                    final float xx = MotionEventCompat.getX(ev, pointerIndex);
                    final float yy = MotionEventCompat.getY(ev, pointerIndex);
                    final float dx = mLastMotionX - xx;
                    // dy is measured from the anchor, not the previous event, because mLastMotionY
                    // is not updated during moves. A positive value means the finger has moved up.
                    // For example, an anchor at 800 and finger at 650 give dy 150, which moves the
                    // list to -150.
                    final float dy = mLastMotionY - yy;
                    float yDiff = dy;
                    if (yDiff > MAX_PULL_DISTANCE) {
                        yDiff = MAX_PULL_DISTANCE;
                    }
                    mRecyclerView.setTranslationY(-yDiff);
                }
                break;
            }

            // The newest finger takes over, and the anchor resets to its position.
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = MotionEventCompat.getActionIndex(ev);
                mLastMotionX = MotionEventCompat.getX(ev, index);
                mLastMotionY = MotionEventCompat.getY(ev, index);
                mActivePointerId = MotionEventCompat.getPointerId(ev, index);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                onSecondaryPointerUp(ev);
                // The active id may have changed above, so the anchor is re-read from whichever
                // finger is now active.
                final int pointerIndex = getPointerIndex(ev, mActivePointerId);
                if (mActivePointerId == INVALID_POINTER) {
                    break;
                }
                mLastMotionX = MotionEventCompat.getX(ev, pointerIndex);
                mLastMotionY = MotionEventCompat.getY(ev, pointerIndex);
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (mIsBeingDragged) {
                    final int activePointerIndex = getPointerIndex(ev, mActivePointerId);
                    if (mActivePointerId != INVALID_POINTER) {
                        final float oriyDx = MotionEventCompat.getY(ev, activePointerIndex);
                        // The release distance is measured from the original down point, unlike
                        // the move path, which uses the anchor.
                        int yDiff = Math.abs((int) (oriyDx - mInitialMotionY));

                        if (yDiff > MAX_PULL_DISTANCE) {
                            yDiff = MAX_PULL_DISTANCE;
                        }
                        // A short pull animates back to 0. A longer one animates from yDiff down
                        // to REVERT_DISTANCE and stays there while loading. For example, with a
                        // pull of 400 and a REVERT_DISTANCE of 150, the animation goes from 400 to
                        // 150.
                        if (yDiff < REVERT_DISTANCE) {
                            revertDistance(yDiff, yDiff);
                        } else {
                            revertDistance(yDiff, yDiff - REVERT_DISTANCE);
                            // Touches stay off until one second after finishLoading, so a second
                            // pull cannot start another load.
                            setEnable(false);
                            mHandler.postDelayed(new Runnable() {

                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6aa1cf68e011925762ee57514d97eb65", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6aa1cf68e011925762ee57514d97eb65", new Class[0], Void.TYPE);
                                        return;
                                    }
                                    loadingData();
                                }
                            }, 500);
                        }
                    }

                    mActivePointerId = INVALID_POINTER;
                    endDrag();
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (mIsBeingDragged) {
                    mActivePointerId = INVALID_POINTER;
                    endDrag();
                }
                break;
            }

        }
        return true;
    }

    private void loadingData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a84591d514ece49d4a42636af317e7e2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a84591d514ece49d4a42636af317e7e2", new Class[0], Void.TYPE);
            return;
        }
        if (mListener != null) {
            mListener.loadMore();
        }

    }

    /**
     * Call after loadMore's data has arrived. It animates from REVERT_DISTANCE to 0 while
     * scrolling the list by the same amount, then re-enables pulling after 1000 ms.
     */
    public void finishLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "96c9ec1433c5181f173fd64d405abd11", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "96c9ec1433c5181f173fd64d405abd11", new Class[0], Void.TYPE);
            return;
        }

        revertDistanceWhileScroll(REVERT_DISTANCE, REVERT_DISTANCE);
        postDelayed(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "31ec147e94cc6ae7e5fe94ba26dd3817", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "31ec147e94cc6ae7e5fe94ba26dd3817", new Class[0], Void.TYPE);
                    return;
                }
                setEnable(true);
            }
        }, 1000);
    }

    private void revertDistance(int m, int n) {
        if (PatchProxy.isSupport(new Object[]{new Integer(m), new Integer(n)}, this, changeQuickRedirect, false, "16f1d4fcb5903bd7ca0630ee842c53ff", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(m), new Integer(n)}, this, changeQuickRedirect, false, "16f1d4fcb5903bd7ca0630ee842c53ff", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // ObjectAnimator finds setRecyclerPadding by this property name through reflection.
            // Renaming either the name or the setter stops the animation from having any effect.
            ObjectAnimator ani = ObjectAnimator.ofInt(this, "recyclerPadding", m, m - n);
            ani.setDuration(500);
            ani.start();
        }
    }

    /**
     * Previous value applied by setRecyclerPaddingAndScrollY, used to turn each animated value
     * into a scroll delta. It must be seeded with the start value before the animation starts.
     */
    private int lastY;

    private void revertDistanceWhileScroll(int m, int n) {
        if (PatchProxy.isSupport(new Object[]{new Integer(m), new Integer(n)}, this, changeQuickRedirect, false, "ccf97c5733ab2afde91f69a41102cae7", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(m), new Integer(n)}, this, changeQuickRedirect, false, "ccf97c5733ab2afde91f69a41102cae7", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            lastY = m;
            // ObjectAnimator calls setRecyclerPaddingAndScrollY by this property name. The setter
            // name must match.
            ObjectAnimator ani = ObjectAnimator.ofInt(this, "recyclerPaddingAndScrollY", m, m - n);
            ani.setDuration(500);
            ani.start();
        }
    }

    /**
     * Each step lowers the translation and scrolls the content by the same delta. Newly loaded
     * rows then slide into the gap instead of the list snapping down. For example, with a start of
     * 150, a step to 100 scrolls by 50.
     */
    public void setRecyclerPaddingAndScrollY(int m) {
        if (PatchProxy.isSupport(new Object[]{new Integer(m)}, this, changeQuickRedirect, false, "7bc67f5ae0658f15a1caed6b7dc87794", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(m)}, this, changeQuickRedirect, false, "7bc67f5ae0658f15a1caed6b7dc87794", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            mRecyclerView.setTranslationY(-m);
            mRecyclerView.scrollBy(0, lastY - m);
            lastY = m;
        }
    }

    public void setRecyclerPadding(int m) {
        if (PatchProxy.isSupport(new Object[]{new Integer(m)}, this, changeQuickRedirect, false, "df7d391ab6cc76ff16e98432012a2261", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(m)}, this, changeQuickRedirect, false, "df7d391ab6cc76ff16e98432012a2261", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            mRecyclerView.setTranslationY(-m);
        }
    }

    private void endDrag() {
        mIsBeingDragged = false;
        mIsUnableToDrag = false;
        mActivePointerId = INVALID_POINTER;
    }
}
