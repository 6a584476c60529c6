/*
 * Draws a translucent track over the whole view and, when count is positive, a solid thumb
 * BAR_WIDHT pixels wide. The thumb's left edge moves linearly from 0 to width minus BAR_WIDHT as
 * index goes from 0 to count - 1. setIndex and setBAR_WIDHT only store their values, and onDraw
 * reads them.
 */
package com.calrevex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Position bar under the poster gallery: a thin track with a BAR_WIDHT-pixel thumb placed at the
 * selected index out of the item count.
 */
public class MyProgressBar extends View {

    private int BAR_WIDHT = 32;
    private int count;
    private int index;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyProgressBar(Context context) {
        this(context, null);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0x33FFFFFF);
        barPaint.setColor(0xFFFF5200);
    }

    public void setBAR_WIDHT(int width) {
        this.BAR_WIDHT = width;
    }

    public void setIndex(int count, int index) {
        this.count = count;
        this.index = index;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, trackPaint);
        if (count <= 0) {
            return;
        }
        // The first index sits at the left edge and the last at the right edge. Example: width
        // 332, BAR_WIDHT 32, count 4 gives a left edge of 100 for index 1 and 300 for index 3, so
        // the thumb covers 300..332. A single item stays at 0, which also avoids dividing by zero.
        float left = count == 1 ? 0 : (float) (width - BAR_WIDHT) * index / (count - 1);
        canvas.drawRect(left, 0, left + BAR_WIDHT, height, barPaint);
    }
}
