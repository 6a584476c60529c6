package com.calrevex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one rounded rectangle whose left edge sits at -radius. The left corners therefore fall
 * outside the view, and only the right end shows rounded.
 */
public class RadiusAnimView extends View {

    public Paint mPaint;
    public int mColor = 0xffeb611f;
    public SimplePoint simplePoint;

    public RadiusAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint(){
        mPaint = new Paint();
        mPaint.setColor(mColor);
        mPaint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Nothing is drawn until a point is set.
        if (simplePoint == null)return;
        RectF f = new RectF(-simplePoint.radius
                ,simplePoint.startY
                ,simplePoint.endX
                ,simplePoint.endY);
        canvas.drawRoundRect(f,simplePoint.radius,simplePoint.radius,mPaint);
    }

    /**
     * The paint must be updated as well, because it holds its own copy of the colour.
     */
    public void setBgColor(int color){
        mColor = color;
        mPaint.setColor(mColor);
        invalidate();
    }

    public void setSimplePoint(SimplePoint simplePoint) {
        this.simplePoint = simplePoint;
        invalidate();
    }

    public static class SimplePoint{
        public float radius = 0,startX = 0,endX = 0,startY = 0,endY = 0;

        public SimplePoint(float radius, float startX, float endX,float startY,float endY) {
            this.radius = radius;
            this.startX = startX;
            this.endX = endX;
            this.startY = startY;
            this.endY = endY;
        }
    }
}
