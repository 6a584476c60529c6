/*
 * Spins a 270-degree arc by posting a Runnable to the view over and over: each tick turns the
 * start angle by 10 degrees and redraws. Attaching to a window or becoming visible starts the
 * ticks. Detaching or any other visibility change cancels them. A tick stops posting itself once
 * the view is no longer shown.
 */
package com.calbefen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading indicator: an arc turning round while the view is shown.
 */
public class LoadingAnimView extends View {
    /**
     * At 16 ms a frame, one full turn takes 36 ticks, about 576 ms.
     */
    private static final int STEP_DEGREES = 10;
    private static final long FRAME_MS = 16;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mAngle;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // The modulo keeps the angle within 0..350.
            mAngle = (mAngle + STEP_DEGREES) % 360;
            invalidate();
            // isShown also goes false when an ancestor is hidden, so the loop ends without outside
            // help.
            if (isShown()) {
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public LoadingAnimView(Context context) {
        this(context, null);
    }

    public LoadingAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPaint.setColor(0xFFFF4A6A);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before posting keeps a single chain of ticks; two chains would spin the arc
        // twice as fast.
        removeCallbacks(mTick);
        post(mTick);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels pending ticks so none run after the view has left the window.
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Cancels first so that hiding stops the arc and showing again starts exactly one chain.
        removeCallbacks(mTick);
        if (visibility == VISIBLE) {
            post(mTick);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = mPaint.getStrokeWidth();
        // Insetting by the stroke width keeps the round-capped stroke inside the view.
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(mOval, mAngle, 270, false, mPaint);
    }
}
