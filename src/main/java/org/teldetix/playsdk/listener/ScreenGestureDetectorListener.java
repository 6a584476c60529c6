package org.teldetix.playsdk.listener;

import android.os.Build;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

import org.teldetix.playsdk.msg.MessageID;
import org.teldetix.playsdk.utils.ConstansManager;

/**
 * Turns touch gestures into handler messages: 13–16 for vertical drags, 11/12 for horizontal
 * seeks, 26 for a tap, 27 one second after a drag ends.
 */
public class ScreenGestureDetectorListener extends GestureDetector.SimpleOnGestureListener implements GestureDetectorParams, MessageID {

    public float onScrollDistance;
    private float lastScrollDelta;
    private int scrollProgress;
    private Handler mHandler;
    private int scrollDirection, scrollCount;
    boolean enabled;
    private int downX;

    public ScreenGestureDetectorListener(Handler handler) {
        this.mHandler = handler;
        initParams();
    }

    /**
     * Thresholds scale with the screen through integer division; for example, a screen_height of
     * 1080 gives landParams[0] = 9 px per step.
     */
    public void initParams() {
        porParams[0] = ConstansManager.mProfile.screen_width / 120;
        porParams[1] = porParams[2] = ConstansManager.mProfile.heightWithOutStatus * 3 / 800;
        landParams[0] = ConstansManager.mProfile.screen_height / 120;
        landParams[1] = porParams[2] = ConstansManager.mProfile.screen_width / 100;
    }

    public boolean onDoubleTap(MotionEvent e) {
        return super.onDoubleTap(e);
    }

    /**
     * Resets per-gesture state so each new touch starts unlocked, with zero counted steps.
     */
    public boolean onDown(MotionEvent e) {
        onScrollDistance = 0;
        lastScrollDelta = 0;
        scrollCount = 0;
        scrollDirection = 0;
        downX = (int) e.getRawX();
        return super.onDown(e);
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!enabled)
            return false;
        if (e1 == null || e2 == null)
            return false;
        // Scrolls with more than one finger are consumed without sending any message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO && e1.getPointerCount() > 1)
            return true;

        boolean flag;
        // The dominant axis is judged from the total displacement since the down event, not from
        // the latest delta.
        flag = Math.abs(e1.getRawY() - e2.getRawY()) > Math.abs(e1.getRawX() - e2.getRawX());

        if (flag) {
            // vertical scroll: volume on one half of the screen, brightness on the other
            if (Math.abs(e2.getRawY() - onScrollDistance) > landParams[1]
                    && scrollDirection != 11 && scrollDirection != 12) {
                // The first two qualifying steps are dropped so small jitter does not trigger
                // volume, brightness or seek.
                scrollCount += 1;
                if (scrollCount < 3)
                    return false;
                if (e1.getRawY() > e2.getRawY()) {
                    // A touch starting right of half of screen_height sends 13/14; otherwise it
                    // sends 15/16. Which one depends on whether the drag grew or shrank since the
                    // last step.
                    if (downX * 2 > ConstansManager.mProfile.screen_height)
                        mHandler.obtainMessage(lastScrollDelta > e1.getRawY() - e2.getRawY() ?
                                14 : 13, 1, 0).sendToTarget();
                    else
                        mHandler.obtainMessage(lastScrollDelta > e1.getRawY() - e2.getRawY() ?
                                16 : 15, 1, 0).sendToTarget();

                } else {
                    if (downX * 2 > ConstansManager.mProfile.screen_height)
                        mHandler.obtainMessage(lastScrollDelta < e1.getRawY() - e2.getRawY() ?
                                13 : 14, 1, 0).sendToTarget();
                    else
                        mHandler.obtainMessage(lastScrollDelta < e1.getRawY() - e2.getRawY() ?
                                15 : 16, 1, 0).sendToTarget();

                }
                onScrollDistance = e2.getRawY();
                lastScrollDelta = e1.getRawY() - e2.getRawY();
                // Direction 1 locks the gesture to vertical; horizontal handling is skipped until
                // the next onDown.
                scrollDirection = 1;
            }
        } else {
            // horizontal scroll: seek, direction doubles as the message id
            if (Math.abs(e2.getRawX() - onScrollDistance) > landParams[0] && scrollDirection != 1) {
                scrollCount += 1;
                if (scrollCount < 3)
                    return false;
                // Progress is the horizontal distance divided by landParams[0], capped at 60. For
                // example, 300 px with a 10 px step gives 30.
                scrollProgress = (int) Math.abs(e1.getRawX() - e2.getRawX()) / landParams[0];
                scrollProgress = scrollProgress > 60 ? 60 : scrollProgress;

                if (e1.getRawX() > e2.getRawX()) {
                    // scrollDirection stores the message id so onTouch can resend it on release.
                    scrollDirection = 12;
                    mHandler.obtainMessage(12, scrollProgress, 0).sendToTarget();
                } else {
                    scrollDirection = 11;
                    mHandler.obtainMessage(11, scrollProgress, 0).sendToTarget();
                }
            }
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    public void onShowPress(MotionEvent e) {
        if (!enabled)
            return;
        super.onShowPress(e);
    }

    public boolean onSingleTapUp(MotionEvent e) {
        // A tap is reported only when no scroll was recognized in this gesture.
        if (mHandler != null && scrollDirection == 0) {
            mHandler.sendEmptyMessage(26);
        }
        return super.onSingleTapUp(e);
    }

    public boolean onTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (scrollDirection == 11 || scrollDirection == 12) {
                    // arg2 = 1 marks this as the final seek message, sent when the finger lifts.
                    mHandler.obtainMessage(scrollDirection, scrollProgress, 1).sendToTarget();
                    mHandler.sendEmptyMessageDelayed(27, 1000);
                } else if (scrollDirection == 1) {
                    mHandler.sendEmptyMessageDelayed(27, 1000);
                }
                break;
        }
        // Always returns true, so every event is treated as consumed.
        return true;
    }

    public void setEnable(boolean b) {
        enabled = b;
    }
}
