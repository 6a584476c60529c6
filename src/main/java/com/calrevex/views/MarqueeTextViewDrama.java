package com.calrevex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 文字宽度超出时横向滚动的跑马灯 TextView
 */

public class MarqueeTextViewDrama extends TextView implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean isStop;
    private int currentScrollX;
    private int textWidth;
    private boolean isMeasure;
    /**
     * Step per tick in back-and-forth mode: 1 moves forward and -1 moves back. startScroll resets
     * it to 1.
     */
    private int ScrollX;
    /**
     * false scrolls one way and then jumps back to the start. true scrolls forward to the end and
     * then back to 0.
     */
    private boolean ScrollOri;//默认左右  false

    public MarqueeTextViewDrama(Context context) {
        super(context);
        // If a patch is registered for this constructor, PatchProxy runs it instead of the default
        // field setup below.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "60aa6b9d8d5c99f0d0b5ca80ab7a105a", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "60aa6b9d8d5c99f0d0b5ca80ab7a105a", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.isStop = false;
            this.isMeasure = false;
            this.ScrollX = 1;
            this.ScrollOri = false;
        }
    }

    public MarqueeTextViewDrama(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b9413c9a24a217674762aa34d5997bd0", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b9413c9a24a217674762aa34d5997bd0", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            this.isStop = false;
            this.isMeasure = false;
            this.ScrollX = 1;
            this.ScrollOri = false;
        }
    }

    public MarqueeTextViewDrama(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "b8a3cac3a18bd4f047b038b7a1708381", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "b8a3cac3a18bd4f047b038b7a1708381", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.isStop = false;
            this.isMeasure = false;
            this.ScrollX = 1;
            this.ScrollOri = false;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "5f15f96438830d6c5f5bde3f329a483c", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "5f15f96438830d6c5f5bde3f329a483c", new Class[]{Canvas.class}, Void.TYPE);
        } else {
            super.onDraw(canvas);
            // isMeasure is left false, so textWidth is remeasured on every draw and follows any
            // text change.
            if (!this.isMeasure) {
                getTextWidth();
                this.isMeasure = false;
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "dafbdca028ec5ff14f37dab84fe4aa3d", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "dafbdca028ec5ff14f37dab84fe4aa3d", new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    private void getTextWidth() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3cb739881d119dd9561e48ce0df6b15a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3cb739881d119dd9561e48ce0df6b15a", new Class[0], Void.TYPE);
        } else {
            // Pixel width of the whole text in the current paint, with padding ignored.
            this.textWidth = (int) getPaint().measureText(getText().toString());
        }
    }

    /**
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "62a0f44ed97a14a802f1fd125b3a72a1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "62a0f44ed97a14a802f1fd125b3a72a1", new Class[0], Void.TYPE);
        } else if (!this.isStop) {
            if (!ScrollOri) {

                // Scrolls only when the text is at least as wide as the parent. Otherwise the tick
                // ends without reposting and the text stays still.
                if ((((ViewGroup) getParent())).getWidth() <= textWidth) {
                    currentScrollX += 2;
                    // Moves 1 px every 30 ms, about 33 px per second. A 300 px text takes about 9
                    // s to pass.
                    scrollBy(1, 0);
                    if (getScrollX() >= textWidth) {
                        // After a full text width it snaps back to 0 and stops rescheduling. It
                        // runs again only after another start call.
                        scrollTo(0, 0);
                    } else {
                        postDelayed(this, 30);
                    }
                }
            } else {
                ViewGroup parent = (ViewGroup) getParent();
                // This branch compares against the view's own width, not the parent's.
                if (getWidth() <= textWidth) {
                    scrollBy(ScrollX, 0);
                    if (getScrollX() >= textWidth) {
                        ScrollX = -1;
                    }
                    // Back at 0, the direction resets to forward and the chain ends without
                    // reposting.
                    if (getScrollX() == 0) {
                        scrollTo(0, 0);
                        ScrollX = 1;
                    } else {
                        postDelayed(this, 30);
                    }
                }
            }
        }
    }

    // 开始滚动
    public void startScroll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "da1d557abf4d625166467604f1a5f5e1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "da1d557abf4d625166467604f1a5f5e1", new Class[0], Void.TYPE);
        } else {
            isStop = false;
            // Clears any queued tick first, so at most one chain runs. Overlapping chains would
            // multiply the speed.
            this.removeCallbacks(this);
            ScrollX = 1;
            this.post(this);
        }
    }

    // 停止滚动
    public void stopScroll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c969b72dd0e1054a53af1741f59c671b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c969b72dd0e1054a53af1741f59c671b", new Class[0], Void.TYPE);
        } else {
            isStop = true;
            this.removeCallbacks(this);
        }
    }

    // 开始滚动--从0开始
    public void startFor0() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de290f0e2ab11ce695337641e8463ad8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de290f0e2ab11ce695337641e8463ad8", new Class[0], Void.TYPE);
        } else {
            // Resets the offset before starting. startScroll alone resumes from the current
            // offset.
            this.scrollTo(0, 0);
            this.startScroll();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7573d3d76d5449ff0b90daec734b95ad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7573d3d76d5449ff0b90daec734b95ad", new Class[0], Void.TYPE);
        } else {
            super.onDetachedFromWindow();
            // Stops the chain so no posted tick keeps running after the view leaves the window.
            this.stopScroll();
        }
    }

    public void setScrollOri(boolean scrollOri) {
        ScrollOri = scrollOri;
    }
}
