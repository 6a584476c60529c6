package com.calrevex.usercard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.calrevex.base.AnimationEndListener;
import com.calrevex.usercard.moviehelper.MovieHelperAdapter;
import com.calrevex.usercard.moviehelper.fragment.MovieHelperBaseFragment;
import com.calrevex.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Card pager that also lets a mostly vertical drag move the whole pager. An upward release past
 * 100 px enters the sharing state, which the next touch-down or backEndShare ends.
 */
public class BigCardViewPager extends CardViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private float mMoveY;
    private float mMoveX;
    private int mLastMotionY;
    private int mLastMotionX;
    private boolean isScrolling;
    private boolean isShareing;
    private onScrollListener listener;
    private boolean isEndShare;
    private boolean isAnim;
    private boolean isRotating;

    private int headerHeight;

    public BigCardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b746aa68c15a8dfe77ef99db7f7098de", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b746aa68c15a8dfe77ef99db7f7098de", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        isScrolling = false;
        isShareing = false;
        isEndShare = false;
        isAnim = false;
        isRotating = false;
        headerHeight = 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "8c1ba0f7d5ea163dc41f14831f97db9d", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "8c1ba0f7d5ea163dc41f14831f97db9d", new Class[]{MotionEvent.class}, Boolean.TYPE);
        }
        boolean intercepter = false;
        // While an animation runs or rotation is flagged, every event is claimed, so neither
        // paging nor dragging can start.
        if (isAnim || isRotating) {
            intercepter = true;
        } else {
            try {
                MovieHelperAdapter adapter = (MovieHelperAdapter) this.getAdapter();
                MovieHelperBaseFragment fragment = adapter != null ? adapter.getFragment(this.getCurrentItem()) : null;
                // A page fragment that sets lockTouch takes the whole gesture from its children
                // and from paging, because super is never reached.
                if (fragment != null && fragment.lockTouch) {
                    return true;
                }
                int i = ev.getAction();
                switch (i) {
                    case MotionEvent.ACTION_DOWN:
                        mMoveX = ev.getX();
                        mMoveY = ev.getY();
                        // X is relative to the view, but Y is a raw screen coordinate. The drag
                        // moves the pager with setTranslationY, and a view-relative Y would shift
                        // with it.
                        mLastMotionX = (int) ev.getX();
                        mLastMotionY = (int) ev.getRawY();
                        // A down while sharing ends the share. The listener is told and the pager
                        // slides down by headerHeight. isEndShare then makes the rest of this
                        // gesture skip drag handling in onTouchEvent.
                        if (isShareing && listener != null) {
                            float realY = ScreenUtil.getScreenHeight(getContext());
                            if (ev.getRawY() < realY) {
                                isShareing = false;
                                listener.onEndShare();
                                endShare();
                                isEndShare = true;
                                // Intercepting the down keeps this tap from reaching the page
                                // content.
                                return true;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    default:
                        break;
                }
                intercepter = super.onInterceptTouchEvent(ev);
            } catch (Exception e) {
            }
        }
        return intercepter;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "b9659c73da8b77c1844a55ae9f2b086c", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "b9659c73da8b77c1844a55ae9f2b086c", new Class[]{MotionEvent.class}, Boolean.TYPE);
        }
        boolean tounchter = false;
        if (isAnim || isRotating) {
            tounchter = true;
        } else {
            try {
                MovieHelperAdapter adapter = (MovieHelperAdapter) this.getAdapter();
                MovieHelperBaseFragment fragment = adapter != null ? adapter.getFragment(this.getCurrentItem()) : null;
                if (fragment != null && fragment.lockTouch) {
                    return true;
                }
                int x = (int) ev.getX();
                int y = (int) ev.getRawY();
                int i = ev.getAction();
                switch (i) {
                    case MotionEvent.ACTION_DOWN:
                        mLastMotionX = x;
                        mLastMotionY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // No vertical drag while sharing, or while the gesture that ended sharing
                        // is still in progress.
                        if (isEndShare || isShareing) {
                            break;
                        }
                        int dx = x - mLastMotionX;
                        int dy = y - mLastMotionY;
                        // A 15 px slop on either axis applies before deciding. The move must be
                        // more than twice as vertical as horizontal: dx 10, dy 30 drags, but dx
                        // 20, dy 30 does not.
                        if (Math.abs(dx) > 15 || Math.abs(dy) > 15) {
                            if (Math.abs(dx) * 2 < Math.abs(dy)) {
                                // onScrollStart fires once per drag. Its return value replaces
                                // headerHeight, the distance both share animations use.
                                if (!isScrolling) {
                                    isScrolling = true;
                                    if (listener != null) {
                                        headerHeight = listener.onScrollStart();
                                    }
                                }
                                // dy is the total offset since the down, not a per-move delta, so
                                // the pager follows the finger.
                                doScroll(dy);
                            }
                            // Once dragging starts, every later move is consumed, even a
                            // horizontal one, so ViewPager cannot page at the same time.
                            if (isScrolling) {
                                return true;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // The up that closes a share-ending gesture only clears the flag and does
                        // not end a drag.
                        if (isEndShare) {
                            isEndShare = false;
                            break;
                        }
                        if (isScrolling) {
                            // The final offset from the down point decides whether sharing starts.
                            endScroll(y - mLastMotionY);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        if (isScrolling) {
                            endScroll(0);
                        }
                        break;
                    default:
                        break;
                }
                tounchter = super.onTouchEvent(ev);
            } catch (Exception e) {
            }
        }
        return tounchter;
    }

    /**
     * Moves the whole pager vertically; a negative dy moves it up.
     */
    private void doScroll(int dy) {
        if (PatchProxy.isSupport(new Object[]{dy}, this, changeQuickRedirect, false, "0342ba409bba7d010987b4362f9665a4", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dy}, this, changeQuickRedirect, false, "0342ba409bba7d010987b4362f9665a4", new Class[]{int.class}, Void.TYPE);
            return;
        }
        setTranslationY(dy);
    }


    public void setOnScrollListener(onScrollListener listener) {
        this.listener = listener;
    }

    public interface onScrollListener {
        void onScrollEnd(int dy);

        int onScrollStart();

        void onEndShare();
    }

    /**
     * Snaps the pager back to its rest position. An upward drag past 100 px then starts the
     * sharing state through an animation.
     */
    private void endScroll(int dy) {
        if (PatchProxy.isSupport(new Object[]{dy}, this, changeQuickRedirect, false, "f5dad4a30d900c672f820eb8b01bcb97", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dy}, this, changeQuickRedirect, false, "f5dad4a30d900c672f820eb8b01bcb97", new Class[]{int.class}, Void.TYPE);
            return;
        }
        isScrolling = false;
        setTranslationY(0);
        if (dy < -100) { //上滑超过100像素
            // isAnim makes both touch handlers swallow everything for the 200 ms of the animation.
            isAnim = true;
            // The animation starts headerHeight + dy below rest and ends at rest. For example,
            // headerHeight 300 and dy -150 start it 150 px below.
            Animation anim = new TranslateAnimation(0, 0, headerHeight + dy, 0);
            anim.setDuration(200);
            anim.setFillAfter(true);
            anim.setAnimationListener(new AnimationEndListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "25361cb7a87d74adb2e29b689b3239cb", 4611686018427387904L, new Class[]{Animation.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "25361cb7a87d74adb2e29b689b3239cb", new Class[]{Animation.class}, Void.TYPE);
                        return;
                    }
                    isAnim = false;
                    isShareing = true;
                    // Sharing begins only after the animation ends. clearAnimation drops the
                    // fill-after offset, so the view sits at its rest position again.
                    clearAnimation();

                }
            });
            this.startAnimation(anim);
        }
        // onScrollEnd is reported for every drag end, including short drags that snap back without
        // sharing.
        if (listener != null) {
            listener.onScrollEnd(dy);

        }
    }

    /**
     * After a 200 ms delay, slides the pager down by headerHeight over 300 ms, then clears the
     * animation so it returns to rest. isAnim is not set, so touches still pass during it.
     */
    private void endShare() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2eb95577715be621c67b1cc840e6bf09", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2eb95577715be621c67b1cc840e6bf09", new Class[0], Void.TYPE);
            return;
        }
        Animation anim = new TranslateAnimation(0, 0, 0, headerHeight);
        anim.setDuration(300);
        anim.setStartOffset(200);
        anim.setFillAfter(true);
        anim.setAnimationListener(new AnimationEndListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "27dd48b844ca2de88b838a8a3bfbd08e", 4611686018427387904L, new Class[]{Animation.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "27dd48b844ca2de88b838a8a3bfbd08e", new Class[]{Animation.class}, Void.TYPE);
                    return;
                }
                clearAnimation();
            }
        });
        this.startAnimation(anim);
    }

    /**
     * Leaves the sharing state the same way a touch-down does. Returns true only when sharing was
     * active and a listener is set, so the caller knows whether anything happened.
     */
    public boolean backEndShare() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bdc973a13624bcec1449a418fec19dc2", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bdc973a13624bcec1449a418fec19dc2", new Class[0], Boolean.TYPE);
        }
        boolean backShare = false;
        if (isShareing && listener != null) {
            isShareing = false;
            listener.onEndShare();
            endShare();
            backShare = true;
        }

        return backShare;
    }

    /**
     * While true, both touch handlers consume every event until it is reset.
     */
    public void setIsAnim(boolean isAnim) {
        this.isAnim = isAnim;
    }

    public void setIsRotate(boolean isRotate) {
        this.isRotating = isRotate;
    }

    public void setIsSharing(boolean isSharing) {
        this.isShareing = isSharing;
    }

    /**
     * Only the first nonzero value is kept here. onScrollStart still overwrites headerHeight on
     * every drag.
     */
    public void setHeaderHeight(int headerHeight) {
        if (this.headerHeight == 0) {
            this.headerHeight = headerHeight;
        }
    }
}
