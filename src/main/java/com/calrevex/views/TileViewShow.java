package com.calrevex.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class TileViewShow extends View {
    protected Paint paint;
    /**
     * Static, so every instance shares these counts. calSize divides by them, so they must not be
     * zero.
     */
    protected static int mRowCount = 1;
    protected static int mColCount = 1;
    protected int xTileSize;
    protected int yTileSize;

    public int[][] mColumns;
    public String[][] mStrColumns;
    public Bitmap[] mBitmaps;
    public int[][] mLoverSeats;
    public String[] mRowids;
    /**
     * Float because it is half of an integer remainder, which can be odd.
     */
    protected float xOffset;// x方向的偏移量
    protected float yOffset;


    /**
     * Zero, so the line terms in calSize drop out.
     */
    public final static int LINE_WIDTH = 0;
    protected boolean drawMiddleSeparateLine;// 是否显示中间折叠处的分隔线

    public String[][] mSeatNo;

    protected OnDrawCompleteListener mDrawListener;
    public Bitmap mScaleBitmap;

    public int width;
    public int height;

    public TileViewShow(Context context) {
        super(context);
        paint = new Paint();
    }

    public TileViewShow(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    public TileViewShow(Context context, AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
    }

    public void setMiddleSeparatelineVisible(boolean drawMiddleSeparateLine) {
        this.drawMiddleSeparateLine = drawMiddleSeparateLine;
    }

    /**
     * 设置Bitmap数组大小
     */
    public void setBitmapsSize(int length) {
        // Replaces the array, so all earlier entries are dropped and every slot starts null.
        mBitmaps = new Bitmap[length];
    }


    /**
     * Returns a new ARGB_8888 bitmap of exactly width by height, with the drawable stretched to
     * fill it. The caller owns it. Width and height must be positive.
     */
    public Bitmap loadBitmap(Resources resources, int resid, int width, int height) {
        Bitmap bt;
        Drawable d = resources.getDrawable(resid);
        bt = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bt);
        //Drawable只是Canvas中的Bitmap的另一种画法呀！所以可以直接和新创建的Bitmap结合画出来，就可以获得相应大小的Bitmap
        d.setBounds(0, 0, width, height);//按照自己的需求设定大小,w*h
        d.draw(c);
        return bt;
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
    }


    /**
     * 重新计算大小，以及偏移量。
     */
    public void calSize(int width, int height) {
        // Integer division leaves a remainder that the offsets split evenly on both sides. For
        // example, width 1000 with 3 columns gives xTileSize 333 and xOffset 0.5. Width must be
        // non-zero, since it is a divisor even while LINE_WIDTH is 0.
        xTileSize = (width + LINE_WIDTH) / mColCount;
        yTileSize = (height - (LINE_WIDTH * height / width)) / mRowCount;
        xOffset = (width - (xTileSize * mColCount)) / 2.0F; // this.width
        yOffset = (height - (yTileSize * mRowCount)) / 2.0F; // this.height
    }

    /**
     * 得到画布的宽度。
     */
    public int getCanvasWidth() {
        // Only the leading offset is added, and it is truncated. In the example above this gives 0
        // + 333 * 3 = 999.
        return (int) xOffset + xTileSize * mColCount;
    }

    /**
     * 得到画布的高度。
     */
    public int getCanvasHeight() {
        return (int) yOffset + yTileSize * mRowCount;
    }

    /**
     * 得到画布可以画的Bitmap的最大宽度（无法获取时为1000）。
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public int getMaximumBitmapWidth(Canvas canvas) {
        // The version check keeps older devices from calling the API 14 method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas != null) {
            return canvas.getMaximumBitmapWidth();
        }
        return 1000;
    }

    /**
     * 得到画布可以画的Bitmap的最大高度（无法获取时为1000）。
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public int getMaximumBitmapHeight(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas != null) {
            return canvas.getMaximumBitmapHeight();
        }
        return 1000;
    }

    public Bitmap getScaleBitmap() {
        return mScaleBitmap;
    }

    /**
     * 销毁。
     */
    public void recycle() {
        try {
            // The reference is cleared only after recycling, so an already recycled bitmap stays
            // referenced. Exceptions are printed and swallowed.
            if (null != mScaleBitmap && !mScaleBitmap.isRecycled()) {
                mScaleBitmap.recycle();
                mScaleBitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnDrawCompleteListener(OnDrawCompleteListener listener) {
        this.mDrawListener = listener;
    }

    /**
     * 绘制完毕的事件。
     */
    public interface OnDrawCompleteListener {
        public void onComplete(int width, int height);
    }
}
