package com.calrevex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.calrevex.R;

public class SeatScaleView extends TileView {
    private int frameColor;
    private Paint rectPaint;
    private float left;
    private float top;
    private float right;
    private float bottom;
    private final int strokeWidth = 2;

    public SeatScaleView(Context context) {
        this(context, null);
    }

    public SeatScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeatScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mTilePadding = 1;
        setBackgroundColor(0x80000000);
        frameColor = context.getResources().getColor(R.color.red);

        rectPaint = new Paint();
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setColor(frameColor);
        rectPaint.setStrokeWidth(strokeWidth);
    }

    /**
     * All four edges are shifted by the offsets. All four are clamped to the
     * view minus the offsets. With xOffset 10 and l = -5, left becomes 5 and is then raised to 10.
     */
    public void setRect(int l, int t, int r, int b) {
        left = l + xOffset;
        top = t + yOffset;
        right = r + xOffset;
        bottom = b + yOffset;
        if (left < xOffset) {
            left = xOffset;
        }
        if (top < yOffset) {
            top = yOffset;
        }
        if (right > getRight() - xOffset) {
            right = getRight() - xOffset;
        }
        if (bottom > getBottom() - yOffset) {
            bottom = getBottom() - yOffset;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets by half the 2px stroke, so the whole stroke stays inside the clamped rectangle.
        canvas.drawRect(left + strokeWidth / 2f, top + strokeWidth / 2f, right - strokeWidth / 2f,
                bottom - strokeWidth / 2f, rectPaint);
    }

}
