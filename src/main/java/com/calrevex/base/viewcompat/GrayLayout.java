package com.calrevex.base.viewcompat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.calrevex.base.horn.HornConfig;

public class GrayLayout extends RelativeLayout {

    private Paint grayPaint;

    public GrayLayout(Context context) {
        this(context, null);
    }

    public GrayLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GrayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Built once and reused; saturation 0 turns every drawn color to gray.
     */
    private Paint getPaint() {
        if (grayPaint == null) {
            grayPaint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
            grayPaint.setColorFilter(f);
        }
        return grayPaint;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The switch is read on every draw, so toggling it takes effect at the next redraw.
        if (HornConfig.isGraySwitch()) {
            // Drawing goes into an offscreen layer that is composited through the gray paint.
            canvas.saveLayer(null, getPaint(), Canvas.ALL_SAVE_FLAG);
        }
        super.dispatchDraw(canvas);
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (HornConfig.isGraySwitch()) {
            canvas.saveLayer(null, getPaint(), Canvas.ALL_SAVE_FLAG);
        }
        super.onDraw(canvas);
    }
}
