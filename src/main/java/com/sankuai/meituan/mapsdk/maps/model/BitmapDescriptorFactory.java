package com.sankuai.meituan.mapsdk.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

/** Makes marker images from a view, a resource or a bitmap. */
public final class BitmapDescriptorFactory {

    private static volatile Context context;

    private BitmapDescriptorFactory() {
    }

    /** Set by MapsInitializer; resources are read through it. */
    public static void setContext(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    /** The view drawn at its measured (wrap-content) size; null when it has no size. */
    public static BitmapDescriptor fromView(View view) {
        if (view == null) {
            return null;
        }
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }

    /** A drawable resource; null when it cannot be decoded (or before MapsInitializer). */
    public static BitmapDescriptor fromResource(int resId) {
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
}
