package com.calrevex.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calrevex.R;

/**
 * 类似水面波纹的View
 *
 */
public class RippleView extends ImageView implements Animatable {

    /**
     * 遮罩的颜色
     */
    public int mMaskColor;
    /**
     * 波纹的开始半径
     */
    public int mStarRadius;
    /**
     * 波纹的扩散半径
     */
    public int mEndRadius;
    /**
     * 背景画刷
     */
    public Paint mMaskPaint;
    public Paint mCoverPaint;
    /**
     * 波纹的中心点距离View中心的垂直位移
     */
    public int mOffsetTopAndBottom;
    /**
     * 动画时长
     */
    public int mDuration;
    /**
     * 波纹圆
     */
    public RectF mOval = new RectF();
    /**
     * 绘制波纹动画
     */
    public ObjectAnimator mAnimator;
    public Animator.AnimatorListener mListener;
    public int height;
    public int width;
    /**
     * The listener is read when each callback fires, so it may be set or replaced after start.
     */
    public void setAnimatorListener(Animator.AnimatorListener listener) {
        this.mListener = listener;
    }
    public int mRadius;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RippleView);
        // Defaults are: offset 0, start radius 20px, end radius 0 (computed in onMeasure), a fully
        // transparent mask, and a duration of 2000ms.
        mOffsetTopAndBottom = a.getDimensionPixelSize(3, 0);
        mRadius = mStarRadius = a.getDimensionPixelSize(4, 20);
        mEndRadius = a.getDimensionPixelSize(1, 0);
        mMaskColor = a.getColor(2, 0x00000000);
        mDuration = a.getInteger(0, 2000);
        a.recycle();
        initPaint();
        setEnabled(false);
    }

    private void initPaint() {
        mMaskPaint = new Paint();
        mMaskPaint.setAntiAlias(true);
        mMaskPaint.setColor(mMaskColor);
        mCoverPaint = new Paint();
        mCoverPaint.setAntiAlias(true);
        mCoverPaint.setColor(Color.RED);
        // XOR clears the mask wherever the circle overlaps it, punching a transparent hole.
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.XOR);
        mCoverPaint.setXfermode(xfermode);
    }

    private void calcOval() {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Clamps the animated radius into [start, end]. If end is below start, end wins.
        mRadius = Math.min(Math.max(mRadius, mStarRadius), mEndRadius);

        int left = width / 2 - mRadius;
        int top = height / 2 + mOffsetTopAndBottom - mRadius;

        mOval.set(left, top, left + mRadius * 2, top + mRadius * 2);
    }

    private void dispatchAnimationEnd(Animator animation) {
        if (mListener != null) {
            mListener.onAnimationEnd(animation);
        }
    }

    @Override
    public boolean isRunning() {
        return !(mAnimator == null || !mAnimator.isRunning());
    }

    /**
     * True only when the animator has started but is not yet running.
     */
    public boolean isStop(){
        return !(mAnimator == null || !mAnimator.isStarted() || mAnimator.isRunning());
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            return;
        }
        super.onDraw(canvas);
        calcOval();
        // The separate layer makes XOR act only on the mask drawn here, not on the image drawn
        // below. Restoring composites the holed mask back.
        int saveLayer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mMaskPaint);
        canvas.drawOval(mOval, mCoverPaint);
        canvas.restoreToCount(saveLayer);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Skips recomputation while the measured size is unchanged.
        if (width != 0 && height !=0 && getMeasuredWidth() == width && getMeasuredHeight() == height){
            return;
        }
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // An end radius of 0 means it is computed as the distance from the circle centre to the
        // farthest corner, so the circle covers the view. For example, 200x100 with offset 10
        // gives sqrt(60² + 100²) ≈ 116.6, rounded to 117. It is computed only once, because
        // mEndRadius is non-zero afterwards.
        if (mEndRadius == 0) {
            int a = height / 2 + Math.abs(mOffsetTopAndBottom);
            int temp = width / 2;
            mEndRadius = (int) (Math.sqrt((double) a * a + (double) temp * temp) + 0.5);
        }
    }

    /**
     * Target of the animator's "radius" property, found by name. Renaming this breaks the
     * animation.
     */
    public void setRadius(int radius) {
        this.mRadius = radius;
        invalidate();
    }

    @Override
    public void start() {
        // Ignored while running. Each start builds a fresh animator that forwards its callbacks to
        // mListener.
        if (!isRunning()){
            mAnimator = ObjectAnimator.ofInt(this, "radius", mStarRadius, mEndRadius);
            mAnimator.setDuration(mDuration);
            mAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (mListener != null) {
                        mListener.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (mListener != null) {
                        mListener.onAnimationRepeat(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mListener != null) {
                        dispatchAnimationEnd(animation);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (mListener != null) {
                        mListener.onAnimationCancel(animation);
                    }
                }
            });

            mAnimator.start();
        }
    }

    @Override
    public void stop() {
        // cancel reports onAnimationCancel followed by onAnimationEnd to the listener.
        if (mAnimator != null){
            mAnimator.cancel();
        }
    }
}
