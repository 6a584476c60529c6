/*
 * Indicator for a paged view. setViewFlow sets the dot count and resets to the first page,
 * onSwitched moves the filled dot, and both request a redraw. Only the page count is used from
 * setViewFlow.
 */
package com.calrevex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row of dots under a paged view, one per page, with the current page's dot filled.
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int count;
    private int current;

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * getResources().getDisplayMetrics().density;
        activePaint.setColor(0xFF888888);
        inactivePaint.setColor(0xFFDDDDDD);
    }

    @Override
    public void setViewFlow(ViewGroup viewFlow, int number) {
        this.count = number;
        this.current = 0;
        invalidate();
    }

    @Override
    public void onSwitched(View view, int position) {
        this.current = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for one dot plus padding and one pixel; the width is whatever the parent
        // offers.
        int desiredHeight = (int) (radius * 2 + getPaddingTop() + getPaddingBottom() + 1);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        // Dots are spaced four radii apart and centred. Example: radius 6, 5 dots and width 400
        // give a span of 96, with the first dot at 152 and the last at 248.
        float gap = radius * 4;
        float total = gap * (count - 1);
        float startX = (getWidth() - total) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * gap, cy, radius, i == current ? activePaint : inactivePaint);
        }
    }
}
