package com.meituan.android.movie.tradebase.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class MovieCircleImageView extends MovieBezelImageView {

    public MovieCircleImageView(Context context) {
        this(context, null);
    }

    public MovieCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public void drawBorder(Canvas canvas) {
        // Only the width is used, so the view is drawn as if square. The radius is inset by half
        // the stroke so the stroke stays inside: width 100 and thickness 4 give radius 48.
        float center = getWidth() / 2;
        // border
        canvas.drawCircle(center, center, center - borderThickness / 2.0F, strokePaint);
    }

    @Override
    public void drawBackground(Canvas canvas) {
        // Width 100 gives a filled circle of radius 50 centred at (50, 50).
        float center = getWidth() / 2;
        canvas.drawCircle(center, center, center, fillPaint);
    }

}
