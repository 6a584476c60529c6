/*
 * Draws a rounded strip and one horizontally centred label per given row, using positions, sizes
 * and paints that setParam stores from the seat map.
 */
package com.calrevex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Row label column of the show seat map. SeatViewShow hands it, after each draw, the labelled
 * rows with their positions and the paints to use.
 */
public class RowViewShow extends View {

    private List<SeatViewShow.RowLineInfo> lineInfos = new ArrayList<SeatViewShow.RowLineInfo>();
    private int lineHeightStart;
    private int lineHeightEnd;
    private float lineWidth;
    private float yOffset;
    private int yTileSize;
    private Paint linePaint;
    private Paint textPaint;
    private final RectF rect = new RectF();

    public RowViewShow(Context context) {
        super(context);
    }

    public RowViewShow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParam(List<SeatViewShow.RowLineInfo> lineInfos, int lineHeightStart, float lineWidth,
                         int lineHeightEnd, float yOffset, int yTileSize, Paint linePaint, Paint textPaint) {
        // The list is copied but the paints are shared; setParam does not invalidate, so the
        // values take effect on the next draw.
        this.lineInfos = new ArrayList<SeatViewShow.RowLineInfo>(lineInfos);
        this.lineHeightStart = lineHeightStart;
        this.lineWidth = lineWidth;
        this.lineHeightEnd = lineHeightEnd;
        this.yOffset = yOffset;
        this.yTileSize = yTileSize;
        this.linePaint = linePaint;
        this.textPaint = textPaint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (linePaint == null || textPaint == null || lineInfos.isEmpty()) {
            return;
        }
        // The strip is at least one tile tall: start 100, end 120 and tile 40 give a bottom of
        // 140.
        rect.set(0, lineHeightStart, lineWidth, Math.max(lineHeightEnd, lineHeightStart + yTileSize));
        canvas.drawRoundRect(rect, lineWidth / 2, lineWidth / 2, linePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (SeatViewShow.RowLineInfo info : lineInfos) {
            // Row centres follow the seat map's offset and tile size, e.g. yOffset -20, mRow 3 and
            // tile 40 give 120.
            float centerY = yOffset + info.mRow * yTileSize + yTileSize / 2f;
            float textWidth = textPaint.measureText(info.mRowId);
            // x is the left edge of the centred text, which centres it only with a left-aligned
            // textPaint; the baseline shift centres the glyphs on the row.
            canvas.drawText(info.mRowId, (lineWidth - textWidth) / 2, centerY - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }
}
