package com.meituan.android.movie.tradebase.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.meituan.android.movie.tradebase.R;

/**
 * Draws its image masked by whatever drawBackground paints, with an optional border on top.
 * drawBackground and drawBorder have empty bodies here.
 */
public class MovieBezelImageView extends AppCompatImageView {
    public int layerFlags = Canvas.ALL_SAVE_FLAG;
    public RectF bounds;
    public int borderColor;
    public int borderThickness;
    public Paint fillPaint;
    public Paint maskPaint;
    public Paint strokePaint;


    public MovieBezelImageView(Context context) {
        this(context, null);
    }

    public MovieBezelImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieBezelImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array =
                context.obtainStyledAttributes(attrs, R.styleable.MovieBezelImageView, defStyleAttr, 0);

        int strokeColor = Color.BLACK;
        int strokeWidth = 0;
        float cornerRadius =
                (int) (context.getResources().getDisplayMetrics().density * 3);

        strokeColor =
                array.getColor(R.styleable.MovieBezelImageView_movie_common_view_borderColor, strokeColor);

        strokeWidth =
                array.getDimensionPixelSize(R.styleable.MovieBezelImageView_movie_common_view_border_thickness, strokeWidth);

        cornerRadius =
                array.getDimension(R.styleable.MovieBezelImageView_movie_common_view_radius, cornerRadius);

        borderColor = strokeColor;
        borderThickness = strokeWidth;
        array.recycle();

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onDraw(Canvas canvas) {
        // bounds is set in setFrame, which runs on layout, and spans the view from 0,0 at its
        // current size.
        int saveCount = canvas.saveLayer(bounds, null, layerFlags);

        // The image is drawn through maskPaint (SRC_IN) onto what drawBackground drew
        drawBackground(canvas);
        // maskPaint uses SRC_IN, so image pixels survive only where drawBackground left
        // non-transparent pixels.
        canvas.saveLayer(bounds, maskPaint, layerFlags);
        super.onDraw(canvas);

        // Restoring to the first count pops both layers at once, compositing the masked image onto
        // the canvas.
        canvas.restoreToCount(saveCount);

        // The border is drawn after the restore, so the mask does not clip it.
        if (this.borderThickness > 0) {
            drawBorder(canvas);
        }

    }

    public void drawBackground(Canvas canvas) {

    }

    public void drawBorder(Canvas canvas) {

    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // A frame of (10, 20, 110, 70) gives bounds of 0, 0, 100, 50. The rect is recreated on
        // every frame change.
        this.bounds = new RectF(new Rect(0, 0, r - l, b - t));

        return changed;
    }
}
