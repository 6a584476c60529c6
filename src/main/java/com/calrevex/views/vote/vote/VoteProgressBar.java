package com.calrevex.views.vote.vote;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Draws a flat bar: a background rectangle over the whole view, then a progress rectangle on top.
 * The fill fraction is held in percent.
 */
public class VoteProgressBar extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint paint;
    private Path path;
    private int progressColor;
    private int max;
    private int progress;
    private float percent;
    private static final int DURATION = 600;
    private RectF rectF;
    private int backgroundColor;
    private boolean fromRight;

    public VoteProgressBar(Context context) {
        super(context);
        // When the dispatch branch is taken, none of the defaults below are set and paint and path
        // stay null.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "fad1082911a3baff158f1c2777994969", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "fad1082911a3baff158f1c2777994969", new Class[]{Context.class}, Void.TYPE);
        } else {
            // Each constructor sets the same defaults: max 100 and a background colour of 0, which
            // is fully transparent.
            max = 100;
            rectF = new RectF();
            backgroundColor = 0;
            fromRight = false;
            init(context);
        }
    }

    public VoteProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "b1519fc47ee51b9646e1cd01dc476619", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "b1519fc47ee51b9646e1cd01dc476619", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            max = 100;
            rectF = new RectF();
            backgroundColor = 0;
            fromRight = false;
            init(context);
        }
    }

    public VoteProgressBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "8465c89dd8b6899b53606c592dc3c419", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "8465c89dd8b6899b53606c592dc3c419", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            max = 100;
            rectF = new RectF();
            backgroundColor = 0;
            fromRight = false;
            init(context);
        }
    }

    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "eb170825ef545e0f27fa5e827d54adc1", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "eb170825ef545e0f27fa5e827d54adc1", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        paint = new Paint();
        path = new Path();
    }

    public void setProgressColor(int color) {

        this.progressColor = color;
    }

    @Override
    public void setBackgroundColor(int color) {

        this.backgroundColor = color;
    }

    public void setMax(int max) {

        this.max = max;
    }

    public void setProgress(int progress) {
        if (PatchProxy.isSupport(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, "9b8358f62a9129719c8a0caa1c4fac56", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, "9b8358f62a9129719c8a0caa1c4fac56", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.progress = progress;
        // Float division: 45 of 100 gives 0.45. With max 0 it yields Infinity or NaN rather than
        // throwing.
        percent = (float) progress / max;
        invalidate();
    }

    /**
     * Both values are fractions in 0..1, because they are passed to setProgress(float). With
     * animation, every frame over 600 ms calls setProgress(float) and redraws.
     */
    public void setProgress(float oldProgress, float newProgress, boolean isAnimation) {
        if (PatchProxy.isSupport(new Object[]{new Float(oldProgress), new Float(newProgress), new Byte(isAnimation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d1a3ec32652cd8defdddaf623e525317", 4611686018427387904L, new Class[]{Float.TYPE, Float.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(oldProgress), new Float(newProgress), new Byte(isAnimation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d1a3ec32652cd8defdddaf623e525317", new Class[]{Float.TYPE, Float.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (isAnimation) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(oldProgress, newProgress).setDuration(DURATION);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override

                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if (PatchProxy.isSupport(new Object[]{valueAnimator}, VoteProgressBar.this, changeQuickRedirect, false, "dfbeed52c9973af4749079f77c42d210", 4611686018427387904L, new Class[]{ValueAnimator.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{valueAnimator}, VoteProgressBar.this, changeQuickRedirect, false, "dfbeed52c9973af4749079f77c42d210", new Class[]{ValueAnimator.class}, Void.TYPE);
                    } else {
                        float value = (float) valueAnimator.getAnimatedValue();
                        setProgress(value);
                    }
                }
            });
            valueAnimator.start();
        } else {
            setProgress(newProgress);
        }
    }

    /**
     * Takes a fraction, not a count. progress is truncated, so 0.456 with max 100 gives 45, while
     * percent keeps 0.456 for drawing.
     */
    public void setProgress(float percent) {
        if (PatchProxy.isSupport(new Object[]{new Float(percent)}, this, changeQuickRedirect, false, "adbce6c284d40556901d6ffdba4c8d45", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(percent)}, this, changeQuickRedirect, false, "adbce6c284d40556901d6ffdba4c8d45", new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
        progress = (int) (max * percent);
        this.percent = percent;
        invalidate();
    }

    public float getPercent() {
        return percent;
    }

    public int getProgress() {
        return progress;
    }

    public int getMax() {
        return max;
    }

    public void setRight(boolean isRight) {
        this.fromRight = isRight;
    }

    @Override

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "ed745145bdb02c4e95d567f85a3f53a3", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "ed745145bdb02c4e95d567f85a3f53a3", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override

    public void onDraw(Canvas canvas) {

        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "bb93aefc42870833cade14518bd3064a", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "bb93aefc42870833cade14518bd3064a", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        paint.setColor(backgroundColor);
        // One RectF is reused for both rectangles, so no allocation happens per frame. The
        // background must be drawn before the progress rectangle, which is painted over it.
        rectF.set(0, 0, getWidth(), getHeight());
        canvas.drawRect(rectF, paint);
        // Without the reset the path would keep rectangles from earlier frames.
        path.reset();
        // With width 200 and percent 0.3, progressX is 60. The fill covers 0..60 normally, or
        // 60..200 when fromRight is set.
        float progressX = getWidth() * percent;
        if (fromRight) {
            rectF.set(progressX, 0, getWidth(), getHeight());
            path.addRect(rectF, Path.Direction.CW);
        } else {
            rectF.set(0, 0, progressX, getHeight());
            path.addRect(rectF, Path.Direction.CW);
        }
        paint.setColor(progressColor);
        canvas.drawPath(path, paint);
    }
}
