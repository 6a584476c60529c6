/*
 * Turns a view, a drawable resource or a bitmap into a BitmapDescriptor, or draws a default pin.
 * Every method but defaultMarker can return null, so callers must check. fromResource needs
 * setContext to have run first; until then it returns null even for a valid id. Each call makes a
 * new bitmap, and nothing here caches one.
 */
package com.sankuai.meituan.mapsdk.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/** Makes marker images from a view, a resource or a bitmap. */
public final class BitmapDescriptorFactory {

    /**
     * Volatile, so a context set on one thread is seen by fromResource on another; stays null
     * until setContext gets a non-null argument.
     */
    private static volatile Context context;

    private BitmapDescriptorFactory() {
    }

    /** Set by MapsInitializer; resources are read through it. */
    public static void setContext(Context ctx) {
        if (ctx != null) {
            // Keeps the application context when one exists, so this static field does not hold an
            // Activity; a null argument leaves the old value in place.
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    /** The view drawn at its measured (wrap-content) size; null when it has no size. */
    public static BitmapDescriptor fromView(View view) {
        if (view == null) {
            return null;
        }
        // An UNSPECIFIED spec with size 0 lets the view take its natural, wrap-content size in
        // both directions.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        // The view is laid out at its measured size before drawing; without layout, the draw has
        // no positioned bounds to paint into.
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }

    /** A drawable resource; null when it cannot be decoded (or before MapsInitializer). */
    public static BitmapDescriptor fromResource(int resId) {
        // Reads the volatile once, so the null check and the decode use the same context.
        Context c = context;
        if (c == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(c.getResources(), resId);
        return bitmap != null ? new BitmapDescriptor(bitmap) : null;
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap != null ? new BitmapDescriptor(bitmap) : null;
    }

    /** The default marker: a red map pin (drawn here, 48 x 64 px, its tip at the bottom centre). */
    public static BitmapDescriptor defaultMarker() {
        // Worked numbers for 48 x 64: the triangle's tip is at (24, 64) and its base runs from
        // (5.76, 28.8) to (42.24, 28.8). The head circle is centred at (24, 24) with radius 22,
        // and the white dot there has radius 8.
        int w = 48;
        int h = 64;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFE53935);
        Path pin = new Path();
        pin.moveTo(w / 2f, h);
        pin.lineTo(w * 0.12f, h * 0.45f);
        pin.lineTo(w * 0.88f, h * 0.45f);
        pin.close();
        canvas.drawPath(pin, paint);
        canvas.drawCircle(w / 2f, w / 2f, w / 2f - 2, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(w / 2f, w / 2f, w / 6f, paint);
        return new BitmapDescriptor(bitmap);
    }
}
