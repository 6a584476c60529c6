/*
 * Draws a string one character at a time, rolling each digit upward through the numerals until it
 * settles on its value. setText stores the text, asks for a new layout and restarts a one-second
 * decelerating ValueAnimator. Each frame writes its 0-to-1 value into progress and invalidates,
 * and onDraw turns progress into a scroll offset per digit. Measuring and drawing share the one
 * Paint, so a size or color set beforehand applies to the roll. Once progress reaches 1, onDraw
 * takes the plain branch and the text stands still.
 */
package com.calrevex.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Shows a short text (a score such as "+20" or "8.5") whose digits roll into place like the
 * wheels of a counter: every digit scrolls up from 0 to its value, the later digits turning
 * longer. Characters that are not digits are drawn still.
 */
public class WheeledTextView extends View {

    private static final long DURATION = 1000L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    /**
     * Fraction of the roll done, 0 to 1; it starts at 1 so text drawn before any roll stands
     * still.
     */
    private float progress = 1f;
    private ValueAnimator animator;

    public WheeledTextView(Context context) {
        this(context, null);
    }

    public WheeledTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheeledTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 36,
                context.getResources().getDisplayMetrics()));
        paint.setFakeBoldText(true);
        paint.setColor(Color.BLACK);
    }

    public void setTextSize(float sp) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Shows text in color (a "#rrggbb" string; an unreadable one keeps the current color) and rolls it in. */
    public void setText(String text, String color) {
        if (color != null) {
            try {
                paint.setColor(Color.parseColor(color));
            } catch (IllegalArgumentException | IndexOutOfBoundsException ignored) {
                // keeps the current color
            }
        }
        setText(text);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        requestLayout();
        startRolling();
    }

    public String getText() {
        return text;
    }

    private void startRolling() {
        // A roll still running is cancelled first, so two animators never write progress at once.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progress = 0f;
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            // cancel leaves progress wherever the roll stopped; setting 1 makes the view draw the
            // final text if it is attached again.
            progress = 1f;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Width is the whole string's advance plus padding, and height is one line from ascent to
        // descent, the same band onDraw clips to.
        int width = (int) Math.ceil(paint.measureText(text)) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float baseline = getPaddingTop() - fm.ascent;
        float x = getPaddingLeft();
        canvas.save();
        // Clipping to one line hides the numerals above and below each rolling digit, so only the
        // band of a counter's window shows.
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getPaddingTop() + lineHeight);
        int digitIndex = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String s = String.valueOf(c);
            float w = paint.measureText(s);
            if (Character.isDigit(c) && progress < 1f) {
                int target = c - '0';
                // Later digits turn one extra round, so the wheels stop one after another.
                int turns = target + 10 * digitIndex;
                // Example for "25" at progress 0.5: the 5 is the second digit, so turns is 5 + 10
                // = 15 and position 7.5; shown is 7 and offset half a line, so 7 is half scrolled
                // out upward and 8 half scrolled in below it.
                float position = turns * progress;
                int shown = (int) Math.floor(position);
                float offset = (position - shown) * lineHeight;
                canvas.drawText(String.valueOf(shown % 10), x, baseline - offset, paint);
                // The next numeral sits one line lower and moves up by the same offset; % 10 wraps
                // 9 back to 0 for digits turning more than one round.
                canvas.drawText(String.valueOf((shown + 1) % 10), x, baseline - offset + lineHeight, paint);
                digitIndex++;
            } else {
                canvas.drawText(s, x, baseline, paint);
            }
            // x advances by the real character's width even while another numeral stands in its
            // place, so nothing shifts during the roll.
            x += w;
        }
        canvas.restore();
    }
}
