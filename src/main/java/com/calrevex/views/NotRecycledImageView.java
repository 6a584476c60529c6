package com.calrevex.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that skips drawing when its BitmapDrawable holds a null or recycled bitmap, because
 * drawing a recycled bitmap throws.
 */
public class NotRecycledImageView extends ImageView {

    public final static String TAG = NotRecycledImageView.class.getSimpleName();

    public boolean isDraw = true;

    public NotRecycledImageView(Context context) {
        super(context);
    }

    public NotRecycledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotRecycledImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            Drawable drawable = getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
            }
            // When isDraw is false nothing is drawn. Any exception thrown while drawing is
            // discarded, so that frame simply draws nothing.
            if (isDraw) {
                super.onDraw(canvas);
            }
        } catch (Exception e) {

        }

    }

    public void setDraw(boolean isDraw) {
        this.isDraw = isDraw;
    }
}
