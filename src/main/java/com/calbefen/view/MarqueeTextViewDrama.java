package com.calbefen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 实现超出textview宽度时文字的滚动
 */
public class MarqueeTextViewDrama extends TextView implements Runnable {

    public boolean isStop = false;

    public boolean isMeasure = false;

    public int textWidth;

    public int currentScrollX;

    public int ScrollX = 1;

    public boolean ScrollOri = false;

    public MarqueeTextViewDrama(Context context) {
        super(context);
    }

    public MarqueeTextViewDrama(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextViewDrama(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void getTextWidth() {
        Paint paint = this.getPaint();
        String str = this.getText().toString();
        // This is the pixel width of the whole text in the current paint, measured as one line.
        textWidth = (int) paint.measureText(str);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the posted runnable stops ticks from running after the view leaves the window.
        stopScroll();
    }

    public void startFor0() {
        scrollTo(0, 0);
        startScroll();
    }

    public void startScroll() {
        isStop = false;
        // Pending callbacks are dropped first so only one tick chain runs. Direction is reset to
        // forward.
        removeCallbacks(this);
        ScrollX = 1;
        post(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isMeasure) {
            // 每次绘制时重新测量文字宽度
            getTextWidth();
            isMeasure = false;
        }
    }

    public void stopScroll() {
        isStop = true;
        removeCallbacks(this);
    }

    @Override
    public void run() {
        if (isStop) {
            return;
        }
        // In one-way mode the text moves 1 px every 30 ms until scrolled by its full width, then
        // jumps back to the start and stops. For a 300 px text that is 300 ticks, about 9 s.
        if (!ScrollOri) {
            // The parent must be a ViewGroup, or this cast throws.
            ViewGroup group = (ViewGroup) this.getParent();
            // Scrolling runs only when the text is wider than the parent.
            if (group.getWidth() > textWidth) {
                return;
            }
            currentScrollX += 2;
            scrollBy(1, 0);
            if (getScrollX() >= textWidth) {
                scrollTo(0, 0);
                return;
            }
            postDelayed(this, 30);
        } else {
            // In bounce mode the text turns back at textWidth and stops once back at 0. The first
            // step moves it to 1, so a start from 0 does not stop at once.
            ViewGroup group = (ViewGroup) this.getParent();
            if (this.getWidth() > textWidth) {
                return;
            }
            scrollBy(ScrollX, 0);
            if (getScrollX() >= textWidth) {
                ScrollX = -1;

            }
            if (getScrollX() == 0) {
                scrollTo(0, 0);
                ScrollX = 1;
                return;
            }

            postDelayed(this, 30);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setScrollOri(boolean ori) {
        ScrollOri = ori;
    }
}
