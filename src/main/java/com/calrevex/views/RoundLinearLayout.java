package com.calrevex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calrevex.R;

public class RoundLinearLayout extends LinearLayout {

    private float mCornerRadius;
    private float mRoundPadding;
    private Path mPath = new Path();
    private RectF rect = new RectF();

    public RoundLinearLayout(Context context) {
        super(context);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by index within RoundLayout. Without them the radius defaults to 5
        // px and the padding to 0. The other constructors leave both at 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundLayout);
        mCornerRadius = a.getDimension(0, 5);
        mRoundPadding = a.getDimension(1, 0);
        a.recycle();
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Takes whole pixels and triggers a redraw.
     */
    public void setCornerRadius(int radius) {
        mCornerRadius = radius;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }
}
