package com.meituan.android.mrn.component.skeleton.anim;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.SparseArray;
import android.view.View;

public class ShimmerAnimator extends SkeletonAnimator {

    public float fraction;

    public Matrix matrix = new Matrix();

    public SparseArray<LinearGradient> gradientCache = new SparseArray<>();

    public ShimmerAnimator(View view) {
        super(view);
    }

    @Override
    public ValueAnimator createAnimator() {
        // One 2.6 s pass sweeps the highlight once; onUpdate turns the fraction into a horizontal
        // offset.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2600);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }

    public final int getScreenHeight() {
        return view.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void draw(Canvas canvas, RectF bounds, Paint paint) {
        // Rects taller than an eleventh of the screen get no shader and draw flat. For example, a
        // 2340 px screen gives a 212 px limit, using integer division.
        if (bounds.height() > getScreenHeight() / 11) {
            paint.setShader(null);
            return;
        }

        // Gradients are cached by paint color, so each color's stops are built only once.
        LinearGradient gradient = gradientCache.get(paint.getColor(), null);
        if (gradient == null) {
            gradient = new LinearGradient(0, view.getMeasuredHeight(),
                    view.getMeasuredWidth(), view.getMeasuredHeight(),
                    new int[] {paint.getColor(),
                            adjustColor(paint.getColor(), 1),
                            adjustColor(paint.getColor(), 2),
                            adjustColor(paint.getColor(), 2),
                            adjustColor(paint.getColor(), 1),
                            paint.getColor()},
                    null, Shader.TileMode.CLAMP);

            // The first draw for a color starts at the leftmost offset, whatever the fraction.
            matrix.setTranslate((float) ((view.getMeasuredWidth()) * -1.3), 0);
            gradient.setLocalMatrix(matrix);
            paint.setShader(gradient);

            gradientCache.put(paint.getColor(), gradient);
        } else {
            // The offset runs from -1.3 to +1.3 view widths. For example, width 100 at fraction
            // 0.5 gives 0, so the gradient sits over the view.
            matrix.setTranslate((float) (view.getMeasuredWidth() * -1.3 + view.getMeasuredWidth() * 2.6 * fraction), 0);
            gradient.setLocalMatrix(matrix);
            paint.setShader(gradient);
        }
    }

    @Override
    public void onUpdate(ValueAnimator animation) {
        fraction = animation.getAnimatedFraction();
        view.postInvalidate();
    }

    // Darkens each channel by 6 per level, keeping the color opaque
    public final int adjustColor(int color, int level) {
        int red = Color.red(color) & 0xFF;
        int green = Color.green(color) & 0xFF;
        int blue = Color.blue(color) & 0xFF;

        red -= (6 * level);
        green -= (6 * level);
        blue -= (6 * level);

        // For example, a channel of 200 at level 2 becomes 188.
        return 0xFF000000 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF);
    }
}
