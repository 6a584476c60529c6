package com.calrevex.views;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CircleImageDrawable extends Drawable {
    private Bitmap mBitmap;
    private Paint mPaint;
    private Paint mBorderPaint;
    private int mRadius;
    private int mBorderSize = 0;
    private int width = 0;
    private int height = 0;

    public CircleImageDrawable(Bitmap bitmap) {
        this(bitmap, 0, 0);
    }

    public CircleImageDrawable(Bitmap bitmap, int borderColor, int borderSize) {
        mBorderSize = borderSize;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setColor(borderColor);
        // The radius is half the shorter bitmap side, so 200x120 gives 60. The intrinsic size is
        // 2*radius plus 2*borderSize.
        mRadius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        mBitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        // A borderSize of 0 draws no ring. Otherwise a filled circle in borderColor sits
        // borderSize wider than the image circle.
        if (mBorderSize != 0) {
            canvas.drawCircle(mRadius + mBorderSize, mRadius + mBorderSize, mRadius + mBorderSize, mBorderPaint);
        }
        BitmapShader bitmapShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.set(null);
        float scale = 1.0f;  //定义缩放比例
        // The radius factor cancels out, so this only compares width with height. For a 200x120
        // bitmap the radius is 60, scale = 120/120 = 1 and dx = (200-120)/2 = 40, which centres
        // the crop horizontally.
        if (width*mRadius*2 > height*mRadius*2) {
            scale = Float.valueOf(mRadius*2)/height;//让图片撑满容器
        } else {
            scale = Float.valueOf(mRadius*2)/width;//让图片撑满容器
        }
        float dx = (width*scale-mRadius*2)/2;//获取X轴偏移量
        matrix.setScale(scale, scale);
        // Only the x axis is centred. A taller bitmap is scaled to its width and shows from its
        // top edge.
        matrix.postTranslate(-dx + mBorderSize, mBorderSize);
        bitmapShader.setLocalMatrix(matrix);
        mPaint.setShader(bitmapShader);
        canvas.drawCircle(mRadius + mBorderSize, mRadius + mBorderSize, mRadius, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        if (mPaint.getAlpha() != alpha) {
            mPaint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (mPaint.getColorFilter() != cf) {
            mPaint.setColorFilter(cf);
            invalidateSelf();
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return mRadius * 2 + mBorderSize * 2;
    }

    @Override
    public int getIntrinsicHeight() {
        return mRadius * 2 + mBorderSize * 2;
    }

    /**
     * @param radius
     *            the radius to set
     */
    public void setRadius(int radius) {
        mRadius = radius;
        invalidateSelf();
    }
}
