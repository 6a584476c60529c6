package com.drarevel.android.common.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * A drawable which draws a solid color.
 */
public class SolidColorDrawable extends Drawable {
    public int color;
    public final Paint paint = new Paint();

    /**
     * Draws the ColorDrawable into a 1x1 bitmap once to read its ARGB value. Later changes to that
     * drawable are not picked up.
     */
    public SolidColorDrawable(ColorDrawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(bitmap));
        color = bitmap.getPixel( 0, 0);
        bitmap.recycle();
    }

    @Override
    public void draw( Canvas canvas) {
        // A zero alpha byte means there is nothing to draw.
        if (color >>> 24 == 0) return;
        paint.setColor(color);
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public int getOpacity() {
        return color >>> 24;
    }

    @Override
    public void setAlpha( int alpha) {
        if (alpha != color >>> 24) {
            // Keeps the RGB bits and replaces the top byte, so alpha is expected in 0 to 255.
            color = alpha << 24 | (color & 0x00FFFFFF);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter( ColorFilter cf) {
    }
}
