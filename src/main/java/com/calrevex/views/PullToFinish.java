package com.calrevex.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The layout puts a header behind an inner ScrollView. Pulling down while the ScrollView is at its
 * top drags the content down. Releasing far enough calls PullToFinishListener; otherwise the
 * content animates back.
 */
public class PullToFinish extends RelativeLayout {
    /**
     * Finger distance is divided by this value to get the content shift.
     */
    public static final float FRICTION = 2.0f;
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView finishText;
    private int currentScrollValue;
    private ImageView closeg;
    private float startWeatY;
    private float stopWeatY;
    private ImageView weat;
    private ScrollView content;
    private float mLastMotionY;
    private float mLastMotionX;
    private float mInitialMotionY;
    private float transY;
    private float scale;
    private int mTouchSlop;
    private PullToFinishListener listener;
    private OnScrollListener mScrollListener;
    private Rect normal;
    private float currentTranslationY;
    private float currentScaleY;
    private float offset;
    private boolean mIsPullToFinishEnabled;
    private boolean mIsBeingDragged;

    public PullToFinish(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "db208be40c62ec3a9e4b6f9b88fb7da7", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "db208be40c62ec3a9e4b6f9b88fb7da7", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public PullToFinish(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "445bfdbd7abb28d3d8b0c11b57c608f8", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "445bfdbd7abb28d3d8b0c11b57c608f8", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public PullToFinish(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "87602a38054ca19f3a5faaa114b33b63", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "87602a38054ca19f3a5faaa114b33b63", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.currentScrollValue = 0;
        this.transY = 0.f;
        this.scale = 0.2f;
        this.normal = new Rect();
        this.currentTranslationY = 0f;
        this.currentScaleY = 0.2f;
        this.offset = 0f;
        this.mIsPullToFinishEnabled = true;
        this.mIsBeingDragged = false;
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "60689f8e2b63ab9e3bff7b1dcf6dddb9", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "60689f8e2b63ab9e3bff7b1dcf6dddb9", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View header = inflater.inflate(R.layout.pull_to_finish, this, false);
        closeg = (ImageView) header.findViewById(R.id.pull_to_finish_icon_closeg);
        weat = (ImageView) header.findViewById(R.id.pull_to_finish_icon_weat);
        finishText = (TextView) header.findViewById(R.id.pull_to_finish_text);
        // The header goes in through super.addView because this class's addView forwards to
        // content, which is still null here. Index 0 keeps the header drawn beneath the content.
        super.addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The ScrollView gets the same attrs and style as this layout, so attributes set on this
        // view in XML also apply to it.
        content = new ScrollView(context, attrs, defStyleAttr);
        super.addView(content, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Runs after layout, because getY and the measured height are 0 before then. Until it
        // runs, both thresholds stay 0.
        finishText.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c55fdf3c14e6ace43ada78aad423c95a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c55fdf3c14e6ace43ada78aad423c95a", new Class[0], Void.TYPE);
                } else {
                    startWeatY = finishText.getY();
                    stopWeatY = startWeatY + finishText.getMeasuredHeight();
                }
            }
        });
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollView getContentView() {
        return this.content;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (PatchProxy.isSupport(new Object[]{child, new Integer(index), params}, this, changeQuickRedirect, false, "dd4b21bdb05764aa1ba50ee378d8ed3e", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, ViewGroup.LayoutParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{child, new Integer(index), params}, this, changeQuickRedirect, false, "dd4b21bdb05764aa1ba50ee378d8ed3e", new Class[]{View.class, Integer.TYPE, ViewGroup.LayoutParams.class}, Void.TYPE);
        } else {
            // Children added from XML or code go into the inner ScrollView, not this layout.
            content.addView(child, index, params);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "c809981f4cbb9a2fac9747293d76536d", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "c809981f4cbb9a2fac9747293d76536d", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        if (null == content || !isPullToFinishEnabled()
                || (MotionEvent.ACTION_DOWN == event.getAction() && event.getEdgeFlags() != 0)) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (!mIsBeingDragged)
                    break;
                mIsBeingDragged = false;
                // getY includes the pull translation. Releasing with the content below the bottom
                // of the finish text finishes and leaves the content where it is. Otherwise it
                // springs back, but only if a pull actually moved it.
                if (content.getY() > stopWeatY) {
                    if (null != listener) {
                        listener.onPullToFinish();
                    }
                } else {
                    if (isNeedAnimator()) {
                        startAnim();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {

                // MOVE is handled only after onInterceptTouchEvent has marked a drag.
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    mLastMotionX = event.getX();
                    pullEvent();
                    closeg.setVisibility(VISIBLE);
                    finishText.setVisibility(VISIBLE);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // Consuming DOWN at the top keeps the rest of the gesture coming to this view.
                if (isReadyForPullStart()) {
                    mInitialMotionY = event.getY();
                    mLastMotionY = mInitialMotionY;
                    mLastMotionX = event.getX();
                    transY = weat.getTranslationY();
                    currentTranslationY = transY;
                    weat.setScaleX(0.7f);
                    weat.setScaleY(0.7f);
                    return true;
                }
                break;
            }
        }
        return false;
    }

    private void pullEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f390c7f0b830b6094508bca561382a98", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f390c7f0b830b6094508bca561382a98", new Class[0], Void.TYPE);
            return;
        }
        // Only downward pulls move the content, and by half the finger distance. For example, a
        // DOWN at 100 and a move to 400 give round(min(-300, 0) / 2) = -150, so the content shifts
        // down 150 px. An upward move gives 0.
        final int newScrollValue = Math.round(Math.min(mInitialMotionY - mLastMotionY, 0) / FRICTION);
        content.setTranslationY(-newScrollValue);
        currentScrollValue = newScrollValue;
        // The bounds are recorded once per pull. The non-empty rect is the flag isNeedAnimator
        // checks, and startAnim clears it.
        if (this.normal.isEmpty()) {
            this.normal.set(content.getLeft(), content.getTop(), content.getRight(), content.getBottom());
        }
        // The icon appears only after the pull passes twice the text's top. It then moves 1/20 and
        // grows 1/1500 of the pull distance. For example, a 600 px pull gives transY + 30 and a
        // scale of 0.2 + 0.4 = 0.6.
        if (mLastMotionY - mInitialMotionY >= startWeatY * 2) {
            if (weat.getVisibility() == INVISIBLE) {
                weat.setVisibility(VISIBLE);
            }
            offset = mLastMotionY - mInitialMotionY;
            currentTranslationY = transY + offset / 20;
            currentScaleY = scale + offset / 1500;

            weat.setTranslationY(currentTranslationY);
            weat.setScaleX(currentScaleY);
            weat.setScaleY(currentScaleY);
        } else {
            weat.setVisibility(INVISIBLE);
        }
        if (null != mScrollListener) {
            // The value is 0 or negative, the opposite of the content's translation.
            mScrollListener.onScroll(newScrollValue);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "92fae97e06504085097c373f44e25122", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "92fae97e06504085097c373f44e25122", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        if (!isPullToFinishEnabled())
            return false;
        final int action = ev.getAction();
        // Lifting always ends the drag, and the lift is not intercepted.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        // Once a drag is underway, every further event is taken from the ScrollView.
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged)
            return true;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                if (isReadyForPullStart()) {
                    mInitialMotionY = ev.getY();
                    mLastMotionY = mInitialMotionY;
                    mLastMotionX = ev.getX();
                    mIsBeingDragged = false;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (isReadyForPullStart()) {
                    final float y = ev.getY(), x = ev.getX();
                    final float diff = y - mLastMotionY;
                    float diffX = x - mLastMotionX;
                    final float oppositeDiff = Math.abs(diff);
                    final float absDiffX = Math.abs(diffX);
                    // Dragging starts only for a downward move of at least 1 px that is more
                    // vertical than horizontal. Other moves are left to the ScrollView.
                    if (oppositeDiff <= absDiffX || diff < 1.0f) {
                        return false;
                    } else if (oppositeDiff > mTouchSlop) {
                        mLastMotionY = y;
                        mLastMotionX = x;
                        mIsBeingDragged = true;
                    } else {
                        // While still inside the slop, the start point follows the finger. When
                        // the drag begins, the pull is measured from the last in-slop position, so
                        // the content does not jump by the slop. For example, with a DOWN at 100
                        // and a slop of 24, a move to 110 sets the start to 110, and a move to 130
                        // starts the drag with a 10 px shift.
                        mInitialMotionY = y;
                    }
                }
                break;
            }
        }
        return mIsBeingDragged;
    }

    public boolean isReadyForPullStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a2825e8430d4b63208503bbae945db27", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a2825e8430d4b63208503bbae945db27", new Class[0], Boolean.TYPE)).booleanValue();
        } else
            return 0 == content.getScrollY();
    }

    public final boolean isPullToFinishEnabled() {
        return mIsPullToFinishEnabled;
    }

    public void setPullToFinishEnabled(boolean pullToFinishEnabled) {
        this.mIsPullToFinishEnabled = pullToFinishEnabled;
    }

    public void setFinishText(int resid) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, "61a6a0e5b5107dd6d5735fd2f958e44a", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, "61a6a0e5b5107dd6d5735fd2f958e44a", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            finishText.setText(resid);
        }
    }

    /**
     * Returns the value from the last pull; nothing resets it.
     */
    public float getCurrentTranslationY() {
        return currentTranslationY;
    }

    public void setFinishText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "ff6624eb9706844415386da11cc624db", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "ff6624eb9706844415386da11cc624db", new Class[]{String.class}, Void.TYPE);
        } else {
            finishText.setText(text);
        }
    }

    /**
     * The last pull distance past the icon threshold; nothing resets it.
     */
    public float getOffset() {
        return offset;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "96ac2dfd18226b1d75d62e7b8ade6d37", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "96ac2dfd18226b1d75d62e7b8ade6d37", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isNeedAnimator() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0365718784b42de069ec2a7c61873e77", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0365718784b42de069ec2a7c61873e77", new Class[0], Boolean.TYPE)).booleanValue();
        } else
            return !normal.isEmpty();
    }

    public void startAnim() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d6910a3d137466b5ba4080d944c9dba", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d6910a3d137466b5ba4080d944c9dba", new Class[0], Void.TYPE);
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // Content, icon translation and icon scaleY return to 0 over 300 ms. scaleX is left as it
        // is.
        ObjectAnimator up = ObjectAnimator.ofFloat(content, "translationY", -currentScrollValue, 0);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(weat, "translationY", currentTranslationY, 0);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(weat, "scaleY", currentScaleY, 0);
        animatorSet.playTogether(up, animator2, animator3);
        animatorSet.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "69ddfe8d1f870df25fa2ebfaf78707aa", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "69ddfe8d1f870df25fa2ebfaf78707aa", new Class[]{Animator.class}, Void.TYPE);
                } else {
                    // The close icon and text are hidden only after the spring-back has finished.
                    closeg.setVisibility(INVISIBLE);
                    finishText.setVisibility(INVISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.setDuration(300).start();
        // The rect is cleared at once, not when the animation ends, so a second release cannot
        // start another spring-back before a new pull.
        normal.setEmpty();
    }

    public void startWeatDownAnim() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "719c86d513045cb94f4538d426abd942", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "719c86d513045cb94f4538d426abd942", new Class[0], Void.TYPE);
            return;
        }
        int screenHeight = ScreenUtil.getScreenHeight(getContext());
        AnimatorSet animatorSet = new AnimatorSet();
        // Drops the icons and text by the screen height while fading the text, over 300 ms.
        ObjectAnimator up = ObjectAnimator.ofFloat(closeg, "translationY", closeg.getTop(), screenHeight);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(weat, "translationY", currentTranslationY, screenHeight);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(finishText, "alpha", 1.0f, 0.0f);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(finishText, "translationY", startWeatY, screenHeight);
        animatorSet.playTogether(up, animator2, alpha, animator4);
        animatorSet.setDuration(300).start();
    }

    public void setPullToFinish(PullToFinishListener listener) {
        this.listener = listener;
    }

    public void setOnScrollListener(OnScrollListener mScrollListener) {
        this.mScrollListener = mScrollListener;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, "a6a047b9367e9ca835f623d8b65eefd8", 4611686018427387904L, new Class[]{Parcelable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, "a6a047b9367e9ca835f623d8b65eefd8", new Class[]{Parcelable.class}, Void.TYPE);
            return;
        }
        // Any exception from restoring is swallowed, so the view keeps its current state.
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
        }
    }

    public interface PullToFinishListener {
        void onPullToFinish();
    }

    public interface OnScrollListener {
        /**
         * Receives the same 0-or-negative value that pullEvent computes.
         */
        void onScroll(int weatHeight);
    }
}
