/*
 * Runs a countdown with a linear ValueAnimator: progress goes from 0 to 1 over mDuration, and each
 * frame redraws a translucent circle, a ring that shrinks as progress grows, and the text in the
 * middle. For example, at progress 0.25 the ring starts a quarter turn clockwise from the top and
 * sweeps the remaining 270 degrees. start() reads the duration, so setmDuration must come first. A
 * tap reports onJumpClick whether or not the countdown is running. Only a countdown that runs to
 * the end reports onAnimatorEnd; stop(), a restart and detaching from the window cancel it
 * quietly.
 */
package com.calrevex.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The "跳过" (skip) button of the splash screen: a round button whose ring runs down over the
 * splash's duration (setmDuration, started by start()). When the ring has run out the callback
 * hears onAnimatorEnd; a tap on the button calls onJumpClick.
 */
public class JumpView extends View {

    public interface Callback {
        /** The countdown ran out. */
        void onAnimatorEnd();

        /** The user tapped skip. */
        void onJumpClick();
    }

    /**
     * Used when setmDuration gets zero or less.
     */
    private static final long DEFAULT_DURATION = 3000L;

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    /**
     * Two density-independent pixels, used both as the stroke width and as the inset that keeps
     * the stroke inside the circle.
     */
    private final float ringWidth;

    private long mDuration = DEFAULT_DURATION;
    /**
     * Fraction of the countdown elapsed, from 0 to 1.
     */
    private float progress;
    private ValueAnimator animator;
    private Callback callback;
    private String text = "跳过";

    public JumpView(Context context) {
        this(context, null);
    }

    public JumpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JumpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        ringWidth = 2 * density;
        bgPaint.setColor(0x66000000);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
        // Made clickable so taps reach the click listener set below.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onJumpClick();
                }
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** The countdown's length in milliseconds. */
    public void setmDuration(long duration) {
        // For example, 0 or -1 falls back to 3000 milliseconds.
        this.mDuration = duration > 0 ? duration : DEFAULT_DURATION;
    }

    public void setText(String text) {
        // Null is stored as an empty string, so onDraw always has text to draw.
        this.text = text == null ? "" : text;
        invalidate();
    }

    /** Starts (or restarts) the countdown. */
    public void start() {
        // Cancels a running countdown quietly, so a restart begins again at 0 without reporting an
        // end.
        stop();
        setVisibility(VISIBLE);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(mDuration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // One flag per animator: cancel() makes the animator call onAnimationCancel and then
            // onAnimationEnd, and this flag keeps the second from reporting a finished countdown.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && callback != null) {
                    callback.onAnimatorEnd();
                }
            }
        });
        animator.start();
    }

    /** Stops the countdown without telling the callback. */
    public void stop() {
        if (animator != null) {
            animator.cancel();
            // Cleared so that a second stop() does nothing.
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels on detach, so a view that has left the window never reports onAnimatorEnd.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 40 density-independent pixels each way; resolveSize lets an exact or smaller
        // parent limit win.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Uses the smaller half-size so the circle fits a non-square view.
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, bgPaint);
        float inset = ringWidth / 2f;
        // Inset by half the stroke, because the stroke is centred on the oval's edge and would
        // otherwise be cut off at the view's bounds.
        ringRect.set(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset);
        // The ring shrinks clockwise from the top as the time runs out.
        canvas.drawArc(ringRect, -90f + 360f * progress, 360f * (1f - progress), false, ringPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifts the baseline by half the sum of ascent (negative) and descent (positive), so the
        // glyphs sit centred on cy.
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
