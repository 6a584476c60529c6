package com.meituan.android.movie.tradebase.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.meituan.android.movie.tradebase.R;

/**
 * Clips its image to a rectangle with its own radius at each corner.
 */
public class MovieRoundRectFImageView extends AppCompatImageView {
    public float[] radii;
    public Path clipPath = new Path();
    public RectF bounds = new RectF();
    public MovieRoundRectFImageView(Context context) {
        this(context, null);
    }

    public MovieRoundRectFImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public MovieRoundRectFImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MovieRoundRectFImageView, defStyleAttr, 0);
        float ltRadius= typedArray.getDimension(R.styleable.MovieRoundRectFImageView_ltRadius,0);
        float rtRadius= typedArray.getDimension(R.styleable.MovieRoundRectFImageView_rtRadius,0);
        float rbRadius= typedArray.getDimension(R.styleable.MovieRoundRectFImageView_rbRadius,0);
        float lbRadius= typedArray.getDimension(R.styleable.MovieRoundRectFImageView_lbRadius,0);
        // addRoundRect reads eight values, an x/y pair per corner clockwise from top-left. Both
        // values of a pair are the same, so corners are circular. A missing attribute gives a
        // square corner.
        radii=new float[]{
                ltRadius,ltRadius,
                rtRadius,rtRadius,
                rbRadius,rbRadius,
                lbRadius,lbRadius
        };
        typedArray.recycle();
    }

    /**
     * Does not redraw; setRadiiAndInvalidate also triggers a redraw.
     */
    public void setRadii(float ltRadius, float rtRadius, float rbRadius, float lbRadius) {
        this.radii = new float[]{
                ltRadius, ltRadius,
                rtRadius, rtRadius,
                rbRadius, rbRadius,
                lbRadius, lbRadius
        };
    }


    @Override
    public void onDraw(Canvas canvas) {
        // Bounds are refreshed each draw so size changes apply; the path and rect are reused
        // fields, so nothing is allocated per frame.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        // Set before super.onDraw so the image itself is drawn inside the clip.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

    public void setRadiiAndInvalidate(float ltRadius, float rtRadius, float rbRadius, float lbRadius) {
        setRadii(ltRadius, rtRadius, rbRadius, lbRadius);
        invalidate();
    }
}
