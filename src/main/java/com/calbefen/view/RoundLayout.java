package com.calbefen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.calbefen.R;

/**
 * Container that reads a corner radius and padding from XML; this class's draw only delegates to
 * the parent.
 */
public class RoundLayout extends RelativeLayout {

    public float mCornerRadius;
    public float mRoundPadding;
    public RectF rect=new RectF();
    public Path mPath=new Path();

    public RoundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoundLayout(Context context) {
        super(context);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    /**
     * The int is stored as a float and taken as pixels.
     */
    public void setCornerRadius(int radius) {
        this.mCornerRadius = radius;
        invalidate();
    }

    public RoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only this constructor reads the attributes; the other two leave radius and padding at 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundLayout);
        // The fallback 5 is in pixels, not dp.
        mCornerRadius = typedArray.getDimension(R.styleable.RoundLayout_roundRadius, 5);
        mRoundPadding = typedArray.getDimension(R.styleable.RoundLayout_roundPadding, 0);
        //typedArray的回收必须加上
        typedArray.recycle();
    }
}
