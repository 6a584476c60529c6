package com.calbefen.view.seat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a bitmap at its natural size, anchored at the top-left corner; nothing is drawn until one
 * is set.
 */
public class YPSeatThumbView extends View {

    public Bitmap mBitmap = null;

    public Paint mPaint = null;
    public YPSeatThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPaint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mBitmap != null){
            canvas.drawBitmap(mBitmap, 0, 0, mPaint);
        }
    }

    public void setBitmap(Bitmap bitmap)
    {
        // Only stores the reference; the new image shows up on the next draw pass.
        mBitmap = bitmap;
    }
}
