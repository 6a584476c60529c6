/*
 * Draws one repeat unit of a polyline texture into a new ARGB_8888 bitmap and returns it paired
 * with its width. Layers go down in order: border strips, then the line fill, then the scaled
 * arrow, so later layers cover earlier ones. Width is the line plus two borders; height is the
 * arrow's scaled height plus the spacing, never below 1.
 */
package com.sankuai.meituan.mapsdk.maps.business;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Pair;

/**
 * Builds the texture an engine repeats along a polyline: one period of the line, lineWidth
 * wide in the line colour with a border of borderWidth on both sides, the optional arrow (or dot)
 * image scaled to the line width at its top, then spacing pixels of plain line (transparent when
 * the line colour is 0, for dotted lines).
 */
public final class TextureBitmapBuilder {

    private TextureBitmapBuilder() {
    }

    /**
     * @return the texture and its full width (line plus both borders); null when the width is
     * not positive
     */
    public static Pair<Bitmap, Float> buildTexture(int lineWidth, float spacing, Bitmap arrow,
                                                   int color, float borderWidth, int borderColor) {
        if (lineWidth <= 0) {
            return null;
        }
        // Negative border widths count as 0; e.g. 2.4 rounds to 2, so lineWidth 10 gives width 14.
        int border = Math.max(0, Math.round(borderWidth));
        int width = lineWidth + 2 * border;
        int arrowHeight = 0;
        if (arrow != null && arrow.getWidth() > 0) {
            // The arrow keeps its aspect ratio at lineWidth wide: a 20 x 30 arrow on a 10 px line
            // is round(30 * 10 / 20) = 15 px tall, and at least 1.
            arrowHeight = Math.max(1, Math.round((float) arrow.getHeight() * lineWidth / arrow.getWidth()));
        }
        // Spacing 5 after that arrow makes the texture 20 px tall; with no arrow and spacing 0 the
        // floor of 1 keeps Bitmap.createBitmap from getting a zero height.
        int height = Math.max(1, arrowHeight + Math.max(0, Math.round(spacing)));
        Bitmap texture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(texture);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (border > 0) {
            paint.setColor(borderColor);
            canvas.drawRect(0, 0, border, height, paint);
            canvas.drawRect(width - border, 0, width, height, paint);
        }
        // A fresh bitmap is fully transparent, so a colour of 0 skips the fill and leaves the
        // middle see-through between the borders.
        if (color != 0) {
            paint.setColor(color);
            canvas.drawRect(border, 0, width - border, height, paint);
        }
        if (arrowHeight > 0) {
            canvas.drawBitmap(arrow, new Rect(0, 0, arrow.getWidth(), arrow.getHeight()),
                    new RectF(border, 0, width - border, arrowHeight), new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        // The width is handed back as a float with the bitmap, so the caller gets the full width
        // including both borders.
        return new Pair<>(texture, (float) width);
    }
}
