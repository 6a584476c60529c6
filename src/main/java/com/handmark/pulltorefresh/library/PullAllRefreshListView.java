/*
 * The outer layout only refreshes from the end, while the top is handled inside PullPathListView,
 * which as an inner class reads the outer mPullPathListener at touch time. The stretch is stored
 * as the pull view's layout height above a resting height captured at touch down, so setStretch
 * and currentStretch write and read the same number. After release, a spring-back animator lowers
 * that number to zero, and onRefluse is asked for first when the stretch reached the reload
 * distance.
 */
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;

/**
 * Pull-to-refresh list whose inner list (PullPathListView) also handles the pull at the top
 * itself: the "pull path" view in its header stretches with the finger, reports the stretch
 * through OnPullPathRefluseListener.onPulling, and when let go far enough asks for a reload
 * (onRefluse) before it springs back. The bottom end refreshes through the base class.
 */
public class PullAllRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public interface OnPullPathRefluseListener {
        /**
         * The pull path was released past the reload point.
         */
        void onRefluse(PullPathListView pullListView);

        /**
         * The pull path is stretched by value pixels.
         */
        void onPulling(int value);
    }

    private OnPullPathRefluseListener mPullPathListener;

    public PullAllRefreshListView(Context context) {
        // Pulling from the start stays off in the outer layout because the inner list handles its
        // own top.
        super(context, Mode.PULL_FROM_END);
    }

    public PullAllRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super has already built the layout with the default mode; setMode re-adds the loading
        // views for pulling from the end only.
        setMode(Mode.PULL_FROM_END);
    }

    public PullAllRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    public void setOnPullPathRefluseListener(OnPullPathRefluseListener listener) {
        mPullPathListener = listener;
    }

    @Override
    public ListView createRefreshableView(Context context, AttributeSet attrs) {
        // Runs inside the base constructor, before this class's own fields are assigned; the list
        // reads mPullPathListener only later, while touching, so a listener set after construction
        // is still seen.
        PullPathListView listView = new PullPathListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }

    /**
     * ListView whose header view set by setPullPathView stretches when the list is pulled down
     * from its top.
     */
    public class PullPathListView extends ListView {
        /**
         * The stretch is half of the finger's travel.
         */
        private static final float FRICTION = 2.0f;
        private View mPullView;
        private View mLogoView;
        private int mOriginalHeight = -1;
        private float mDownY;
        private boolean mPulling;
        private ValueAnimator mBackAnimator;

        public PullPathListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * pullView stretches while pulling; logoView, if given, is scaled along with it.
         */
        public void setPullPathView(View pullView, View logoView) {
            mPullView = pullView;
            mLogoView = logoView;
            // Forces the height of the new pull view to be read again on the next touch.
            mOriginalHeight = -1;
        }

        /**
         * Reads the pull view's height once and keeps it, so that stretches add to the resting
         * height rather than to an already stretched one; while no height is known, callers get 0.
         */
        private int originalHeight() {
            if (mOriginalHeight < 0 && mPullView != null) {
                mOriginalHeight = mPullView.getHeight();
            }
            return Math.max(mOriginalHeight, 0);
        }

        private int reloadDistance() {
            // 60 dp in pixels, for example 180 px at density 3.
            return (int) (60 * getResources().getDisplayMetrics().density);
        }

        /**
         * True only when row 0 is the first visible row and its top has not scrolled above the
         * list; a list with no children counts as at the top.
         */
        private boolean atTop() {
            if (getFirstVisiblePosition() != 0) {
                return false;
            }
            View first = getChildAt(0);
            return first == null || first.getTop() >= 0;
        }

        /**
         * Example: a resting height of 200 and extra 100 give a layout height of 300 and a logo
         * scale of 1.5; extra 0 restores both.
         */
        private void setStretch(int extra) {
            if (mPullView == null) {
                return;
            }
            ViewGroup.LayoutParams lp = mPullView.getLayoutParams();
            if (lp != null) {
                lp.height = originalHeight() + extra;
                mPullView.setLayoutParams(lp);
            }
            if (mLogoView != null && originalHeight() > 0) {
                float scale = 1f + extra / (float) originalHeight();
                mLogoView.setScaleX(scale);
                mLogoView.setScaleY(scale);
            }
        }

        /**
         * The layout height above the resting height, never negative; it is 0 when there is no
         * pull view or no layout params.
         */
        private int currentStretch() {
            if (mPullView == null || mPullView.getLayoutParams() == null) {
                return 0;
            }
            return Math.max(mPullView.getLayoutParams().height - originalHeight(), 0);
        }

        /**
         * Any spring-back still running is cancelled first, so two animators never set the height
         * at the same time.
         */
        private void springBack() {
            if (mBackAnimator != null) {
                mBackAnimator.cancel();
            }
            mBackAnimator = ValueAnimator.ofInt(currentStretch(), 0);
            mBackAnimator.setDuration(250);
            mBackAnimator.setInterpolator(new DecelerateInterpolator());
            mBackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setStretch((Integer) animation.getAnimatedValue());
                }
            });
            mBackAnimator.start();
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (mPullView == null) {
                return super.onTouchEvent(ev);
            }
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownY = ev.getY();
                    // Reading the height here, before any stretch, fixes the resting value that
                    // the pull adds to.
                    originalHeight();
                    break;
                case MotionEvent.ACTION_MOVE: {
                    // Until the list reaches its top, the start point follows the finger, so the
                    // pull counts only the travel made after the top is reached.
                    if (!mPulling && !atTop()) {
                        mDownY = ev.getY();
                    }
                    // Example: 120 px of finger travel past the start gives extra 60.
                    int extra = (int) ((ev.getY() - mDownY) / FRICTION);
                    if ((mPulling || atTop()) && extra > 0) {
                        if (mBackAnimator != null) {
                            mBackAnimator.cancel();
                        }
                        mPulling = true;
                        setStretch(extra);
                        if (mPullPathListener != null) {
                            mPullPathListener.onPulling(extra);
                        }
                        // Consuming the move keeps the list itself from scrolling while the header
                        // stretches.
                        return true;
                    } else if (mPulling) {
                        // The finger is back at or above its start: the stretch ends at once and
                        // the list scrolls normally again.
                        mPulling = false;
                        setStretch(0);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mPulling) {
                        mPulling = false;
                        // The threshold is checked before springBack starts shrinking the stretch;
                        // a 200 px stretch against a 180 px reload distance calls onRefluse.
                        if (currentStretch() >= reloadDistance() && mPullPathListener != null) {
                            mPullPathListener.onRefluse(this);
                        }
                        springBack();
                        return true;
                    }
                    break;
                default:
                    break;
            }
            return super.onTouchEvent(ev);
        }
    }
}
