/*
 * Glide calls transform with the decoded bitmap. It draws that bitmap as a shader-filled rounded
 * rectangle into a bitmap of the same size, then paints plain rectangles over the corners that
 * should stay square. Nothing is drawn in the margin on any side, and getId gives a key that
 * changes with radius, margin and region.
 */
package com.drarevel.android.imageloader.glide.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.drarevel.android.image.service.builder.CropRegion;

/**
 * Rounds the corners of the given region of a bitmap (ALL: every corner; TOP, BOTTOM, LEFT,
 * RIGHT: the two corners on that side) with the given radius, drawn inside a margin.
 */
public class RadiusTransformation extends BitmapTransformation {
    private final int radius;
    private final int margin;
    private final CropRegion region;

    public RadiusTransformation(Context context, int radius, int margin, CropRegion region) {
        super(context);
        this.radius = radius;
        this.margin = margin;
        // A null region falls back to ALL, so region is never null, including when getId calls
        // region.name().
        this.region = region == null ? CropRegion.ALL : region;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // getConfig() can return null; ARGB_8888 is used then so the result still has an alpha
        // channel.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        // Reuses a pooled bitmap of the exact size and config when one is available and creates
        // one otherwise; outWidth and outHeight are not used, so the output keeps the source size.
        Bitmap result = pool.get(width, height, config);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, config);
        }
        // The corners and margin left undrawn need an alpha channel.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The shader maps source pixels one to one onto the same-size result, so each shape drawn
        // below shows the part of the source image under it.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float right = width - margin;
        float bottom = height - margin;
        // Example: a 200x100 bitmap with margin 4 and radius 10 is drawn over (4,4) to (196,96)
        // with 10-pixel corner arcs.
        canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
        // square off the corners outside the region
        switch (region) {
            case TOP:
                // Fills the bottom strip, radius pixels high, so the bottom corners become square
                // and only the top two stay rounded.
                canvas.drawRect(new RectF(margin, bottom - radius, right, bottom), paint);
                break;
            case BOTTOM:
                // Fills the top strip, radius pixels high, so only the bottom two corners stay
                // rounded.
                canvas.drawRect(new RectF(margin, margin, right, margin + radius), paint);
                break;
            case LEFT:
                // Fills the right strip, radius pixels wide, so only the left two corners stay
                // rounded.
                canvas.drawRect(new RectF(right - radius, margin, right, bottom), paint);
                break;
            case RIGHT:
                // Fills the left strip, radius pixels wide, so only the right two corners stay
                // rounded.
                canvas.drawRect(new RectF(margin, margin, margin + radius, bottom), paint);
                break;
            // ALL keeps all four corners rounded.
            default:
                break;
        }
        return result;
    }

    @Override
    public String getId() {
        // Every parameter is in the id, so results of different settings are kept apart in Glide's
        // caches.
        return "RadiusTransformation(radius=" + radius + ", margin=" + margin + ", region=" + region.name() + ")";
    }
}
