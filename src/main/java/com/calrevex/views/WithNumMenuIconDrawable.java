package com.calrevex.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Menu icon with a number drawn beside it. The bitmap sits left of the origin and the text starts
 * at the origin.
 */
public class WithNumMenuIconDrawable extends Drawable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String count;
    private Bitmap srcBitmap;
    private Paint textPaint;

    /**
     * The id must refer to a bitmap drawable, or the cast throws ClassCastException. size is a
     * dimension resource id, not a pixel value.
     */
    public WithNumMenuIconDrawable(Context context, String count, int id, int color, int size) {

        if (PatchProxy.isSupport(new Object[]{context, count, new Integer(id), new Integer(color), new Integer(size)}, this, changeQuickRedirect, false, "d0b0e227b8cb2dacc81528322bbf483f", 6917529027641081856L, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, count, new Integer(id), new Integer(color), new Integer(size)}, this, changeQuickRedirect, false, "d0b0e227b8cb2dacc81528322bbf483f", new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.count = count;
        srcBitmap = ((BitmapDrawable) context.getResources().getDrawable(id)).getBitmap();
        textPaint = new Paint();
        textPaint.setColor(color);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(context.getResources().getDimensionPixelOffset(size));
    }

    @Override
    public void draw(Canvas canvas) {


        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "0a477979df90d01ca89a474e5fb195dc", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "0a477979df90d01ca89a474e5fb195dc", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
        // For a 40x40 bitmap this draws at (-40, -20): the right edge is on x = 0 and the image is
        // centred vertically on y = 0.
        canvas.drawBitmap(srcBitmap, -srcBitmap.getWidth(), -srcBitmap.getHeight() / 2, paint);
        // The text baseline is at half the bitmap height, which is 20 for the 40x40 example.
        canvas.drawText(count, 0, srcBitmap.getHeight() / 2, textPaint);
    }

    /**
     * Alpha and colour filter requests are ignored. Only the paints set in the constructor affect
     * drawing.
     */
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {

        return 0;
    }
}
