/*
 * Base view for a grid of square tiles. Subclasses fill mColumns with tile types, then call
 * setBitmapsSize, calSize and loadBitmaps for each type, in that order. loadBitmaps renders each
 * drawable at the current tile size and does nothing while the array or the sizes are missing.
 * onSizeChanged records the view size in width and height for that sizing, and onDraw walks
 * mColumns and draws the bitmap for every positive type at its cell.
 */
package com.calrevex.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A grid of mRows x mCols square tiles (the seat maps SeatView and ScheduleSeatView). Each cell
 * holds a tile type in mColumns; type n is drawn with the bitmap mBitmaps[n] (type 0 draws
 * nothing). Subclasses fill the grid (mColumns from the status texts in mStrColumns, the seat
 * numbers in mSeatNo, the row names in mRowids), size the tiles with calSize and load one bitmap
 * per type with loadBitmaps.
 */
public class TileView extends View {

    /** Grid size. */
    protected int mRows;
    protected int mCols;
    /** Tile type of every cell, [row][column]. */
    protected int[][] mColumns;
    /** The server's status text of every cell. */
    protected String[][] mStrColumns;
    /** The seat number of every cell. */
    protected String[][] mSeatNo;
    /** The name of every row. */
    protected String[] mRowids;
    /** Lover-seat side of every cell (1 left, 2 right, negative when not selectable). */
    protected int[][] mLoverSeats;

    /** Size of one tile in pixels, and where the grid starts inside the view. */
    protected int xTileSize;
    protected int yTileSize;
    protected int xOffset;
    protected int yOffset;

    /** The view's size, known from the first layout on. */
    protected int width;
    protected int height;

    /** One bitmap per tile type, sized to the tile. */
    protected Bitmap[] mBitmaps;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TileView(Context context) {
        super(context);
    }

    public TileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TileView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Makes room for count tile types (types 0 .. count - 1); earlier bitmaps are dropped. */
    protected void setBitmapsSize(int count) {
        mBitmaps = new Bitmap[count];
    }

    /** Draws the drawable into a bitmap of one tile and keeps it as the bitmap of type. */
    protected void loadBitmaps(Resources res, int drawable, int type) {
        // Silently skips when setBitmapsSize has not run, the type has no slot, or calSize has not
        // yet produced a tile size. A later calSize with a new size leaves these bitmaps at the
        // old size until they are loaded again.
        if (mBitmaps == null || type < 0 || type >= mBitmaps.length || xTileSize <= 0 || yTileSize <= 0) {
            return;
        }
        Drawable d = res.getDrawable(drawable);
        // Rendering once into a tile-sized bitmap lets onDraw draw the bitmap for every cell
        // instead of redrawing the drawable each time.
        Bitmap bitmap = Bitmap.createBitmap(xTileSize, yTileSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        d.setBounds(0, 0, xTileSize, yTileSize);
        d.draw(canvas);
        mBitmaps[type] = bitmap;
    }

    /**
     * Sizes the tiles so that the grid fits w x h with square tiles, and centres it. The tile
     * side is at least 1 pixel.
     */
    protected void calSize(int w, int h) {
        if (mCols <= 0 || mRows <= 0) {
            return;
        }
        // Taking the smaller fit of the two axes keeps tiles square. Example: w 1000, h 600, 20
        // columns and 10 rows give min(50, 60) = 50, xOffset 0 and yOffset (600 - 500) / 2 = 50.
        int size = Math.min(w / mCols, h / mRows);
        // A grid with more cells than the area has pixels would give 0; the tiles then stay 1
        // pixel and the grid runs past the view.
        if (size <= 0) {
            size = 1;
        }
        xTileSize = size;
        yTileSize = size;
        xOffset = Math.max(0, (w - size * mCols) / 2);
        yOffset = Math.max(0, (h - size * mRows) / 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mColumns == null || mBitmaps == null) {
            return;
        }
        for (int row = 0; row < mColumns.length; row++) {
            int[] cells = mColumns[row];
            if (cells == null) {
                continue;
            }
            for (int col = 0; col < cells.length; col++) {
                int type = cells[col];
                // Type 0, negative types, types without a slot and slots never loaded are all
                // skipped, so unknown cells draw nothing rather than throwing.
                if (type > 0 && type < mBitmaps.length && mBitmaps[type] != null) {
                    canvas.drawBitmap(mBitmaps[type], xOffset + col * xTileSize,
                            yOffset + row * yTileSize, paint);
                }
            }
        }
    }
}
