package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Gallery;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Each overridden method first asks PatchProxy whether a replacement is registered in
 * changeQuickRedirect. If one is, it runs that instead and skips the body.
 */
public class PosterGallery extends Gallery {
    private static final int TOUCH_STATE_REST = 0;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int TOUCH_STATE_SCROLLING = 1;
    private int mTouchState;
    private int mTouchSlop;
    private float mLastMotionX;
    private float mLastMotionY;
    private int TO_LEFT;
    private int TO_RIGHT;
    private boolean isFingerOnTouch;

    public PosterGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "156b44ff883ab4bf6338c10f47f2817f", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "156b44ff883ab4bf6338c10f47f2817f", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.mTouchState = 0;
        this.TO_LEFT = KeyEvent.KEYCODE_DPAD_LEFT;
        this.TO_RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT;
        // Stays true until the first UP or CANCEL reaches onTouchEvent.
        this.isFingerOnTouch = true;
        this.mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Replaces the key codes that later flings pass to onKeyDown. It affects only flings after the
     * call and cannot be undone.
     */
    public void toMicroMove() {
        this.TO_LEFT = 1;
        this.TO_RIGHT = 2;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (PatchProxy.isSupport(new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)}, this, changeQuickRedirect, false, "de791c16c7498a14ebf17c13814cf4ae", 4611686018427387904L, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)}, this, changeQuickRedirect, false, "de791c16c7498a14ebf17c13814cf4ae", new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE)).booleanValue();
        } else {
            // A fling is turned into one key press, so the Gallery steps exactly one item per
            // fling whatever the velocity; the fling is always reported handled.
            onKeyDown(isScrollingLeft(e1, e2) ? this.TO_LEFT : this.TO_RIGHT, null);
            return true;
        }
    }

    /**
     * True when the finger moved right. For example, e1.x = 300 and e2.x = 500 give true, and
     * onFling sends TO_LEFT.
     */
    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        return PatchProxy.isSupport(new Object[]{e1, e2}, this, changeQuickRedirect, false, "55589ab7cfbae5078ee414162e870219", 4611686018427387904L, new Class[]{MotionEvent.class, MotionEvent.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{e1, e2}, this, changeQuickRedirect, false, "55589ab7cfbae5078ee414162e870219", new Class[]{MotionEvent.class, MotionEvent.class}, Boolean.TYPE)).booleanValue() : e2.getX() > e1.getX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "80ce05ed8ac0fd6b8c704e53b4daebaf", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "80ce05ed8ac0fd6b8c704e53b4daebaf", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        int action = event.getAction();
        boolean intercept = false;
        // Once scrolling, further moves are intercepted without being re-measured until UP, CANCEL
        // or a new DOWN resets the state.
        if (action == MotionEvent.ACTION_MOVE && this.mTouchState != TOUCH_STATE_REST) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.mLastMotionX = x;
                this.mLastMotionY = y;
                this.mTouchState = TOUCH_STATE_REST;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                this.mTouchState = TOUCH_STATE_REST;
                break;
            case MotionEvent.ACTION_MOVE:
                // The int cast truncates, so a horizontal move since DOWN that exceeds the touch
                // slop by at least one whole pixel starts a scroll and takes the gesture from the
                // children. A move that truncates to exactly the slop stays at rest. Vertical
                // movement is not considered.
                if (((int) Math.abs(this.mLastMotionX - x)) > this.mTouchSlop) {
                    this.mTouchState = TOUCH_STATE_SCROLLING;
                    break;
                }
                break;
        }
        if (this.mTouchState != TOUCH_STATE_REST) {
            intercept = true;
        }
        return intercept;
    }

    public boolean getIsFingerOnTouch() {
        return isFingerOnTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "b2a7fcb0f0577a95c7531e8334f53b01", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "b2a7fcb0f0577a95c7531e8334f53b01", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.isFingerOnTouch = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                this.isFingerOnTouch = false;
                // A selection callback fires on every lift or cancel, even if the selection did
                // not change, when an OnItemSelectedListener is set. It gets the selected view,
                // its position and its item id.
                if (getOnItemSelectedListener() != null) {
                    getOnItemSelectedListener().onItemSelected(this, getSelectedView(), getSelectedItemPosition(), getSelectedItemId());
                }
                break;
        }
        // The Gallery still gets every event, so its own scrolling and selection keep working.
        return super.onTouchEvent(event);
    }


}
