/*
 * Paints one centred text label per seat row on a pill-shaped translucent strip, taking the labels
 * from either setRowids overload and the row height from the public rowHeight field.
 */
package com.calrevex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalnovan.cinema.model.YPCinemaRowSeat;

import java.util.List;

/**
 * Column of row labels shown beside a seat map: one label per seat row, each rowHeight pixels
 * high, on a rounded translucent strip.
 */
public class RowView extends View {

    /** Height of one seat row in pixels; the seat view updates it when it zooms. */
    public int rowHeight;
    private String[] rowIds = new String[0];
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bgRect = new RectF();

    public RowView(Context context) {
        this(context, null);
    }

    public RowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        bgPaint.setColor(0x66000000);
    }

    public void setRowids(List<YPCinemaRowSeat> rows) {
        // A null list gives no rows, and a row with a null desc gets an empty label.
        rowIds = new String[rows == null ? 0 : rows.size()];
        for (int i = 0; i < rowIds.length; i++) {
            rowIds[i] = rows.get(i).desc == null ? "" : rows.get(i).desc;
        }
        invalidate();
    }

    public void setRowids(String[] ids) {
        // The array is kept, not copied, so later changes to it show on the next draw.
        rowIds = ids == null ? new String[0] : ids;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing until rowHeight is positive; setting that field does not invalidate, so
        // the caller must trigger the redraw.
        if (rowHeight <= 0 || rowIds.length == 0) {
            return;
        }
        float width = getWidth();
        bgRect.set(0, 0, width, rowHeight * rowIds.length);
        canvas.drawRoundRect(bgRect, width / 2, width / 2, bgPaint);
        // The text fits both row and column: rowHeight 40 and width 30 give min(24, 24) = 24.
        textPaint.setTextSize(Math.min(rowHeight * 0.6f, width * 0.8f));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < rowIds.length; i++) {
            float centerY = rowHeight * i + rowHeight / 2f;
            // ascent is negative, so this baseline centres the glyphs on the row middle, e.g. row
            // 2 of height 40 is centred at y 100.
            canvas.drawText(rowIds[i], width / 2, centerY - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }
}
