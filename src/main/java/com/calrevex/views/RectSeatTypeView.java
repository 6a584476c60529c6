package com.calrevex.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Draws a rounded rectangle filled with mPaint's color, sized to the icon_seat_selected drawable's
 * bounds.
 */
public class RectSeatTypeView extends View{
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int RECT_ROUND = 10;
    private int mColor;
    private Rect mRect;
    private Drawable mDrawable;
    private Paint mPaint;
    private Bitmap mBitmap;

    public RectSeatTypeView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "a227077ffd2893a2084d726630866c63", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "a227077ffd2893a2084d726630866c63", new Class[]{Context.class}, Void.TYPE);
        } else {
            // Default fill color, in ARGB form with alpha ff, so it is fully opaque. It is read
            // once in init, and later changes go through setPaintColor.
            mColor = 0xfff09f04;
            init(context);
        }
    }

    public RectSeatTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "6303f5b9cc1dcf43ead21dbfc6f25ae7", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "6303f5b9cc1dcf43ead21dbfc6f25ae7", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            mColor = 0xfff09f04;
            init(context);
        }
    }

    public RectSeatTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "af610b8247189044847b047c405399f3", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "af610b8247189044847b047c405399f3", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            mColor = 0xfff09f04;
            init(context);
        }
    }

    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "b4d431ddac7d2278ecf2f2876c3188a2", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "b4d431ddac7d2278ecf2f2876c3188a2", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setDither(true);
        mDrawable = getResources().getDrawable(R.drawable.icon_seat_selected);
        // mRect starts from the drawable's intrinsic size. That width is the fallback size for a
        // non-EXACTLY measure until loadBitmap replaces mRect.
        mRect = new Rect(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "8f2c98eaa1ee5fc4dccb76fd33899398", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "8f2c98eaa1ee5fc4dccb76fd33899398", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);
        // The drawable's bounds were set to the measured size in loadBitmap. For a 60x60 view this
        // gives the rect 0,0,60,60 with 10px corners, so the shape fills the view.
        RectF rect = new RectF(0, 0, mDrawable.getBounds().right, mDrawable.getBounds().bottom);
        canvas.drawRoundRect(rect, RECT_ROUND, RECT_ROUND, mPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "b87a014f098daa8cc800682bf436f30a", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "b87a014f098daa8cc800682bf436f30a", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        // This runs before setMeasuredDimension and on every measure pass, allocating a new
        // width*height*4-byte bitmap each time, for example 14,400 bytes at 60x60.
        loadBitmap(width, height);
        setMeasuredDimension(width, height);
    }

    private int measureWidth(int measureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(measureSpec)}, this, changeQuickRedirect, false, "6aa9aad5598618922f61b04bee860c34", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(measureSpec)}, this, changeQuickRedirect, false, "6aa9aad5598618922f61b04bee860c34", new Class[]{Integer.TYPE}, Integer.TYPE);
        }
        int min = 0;
        final int specMode = MeasureSpec.getMode(measureSpec);
        final int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            min = specSize;// fill_parent or accurate
        } else {
            // After the first measure, mRect holds the previous measured size, so a wrap_content
            // view keeps that size.
            min = mRect.width(); // wrap_content
        }
        return min;
    }

    private int measureHeight(int measureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(measureSpec)}, this, changeQuickRedirect, false, "193d56913eb73ea42519bbeb6500db7a", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(measureSpec)}, this, changeQuickRedirect, false, "193d56913eb73ea42519bbeb6500db7a", new Class[]{Integer.TYPE}, Integer.TYPE);
        }
        int min = 0;
        final int specMode = MeasureSpec.getMode(measureSpec);
        final int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            min = specSize;// fill_parent or accurate
        } else {
            min = mRect.width(); // wrap_content
        }
        return min;
    }

    /**
     * No invalidate is requested, so the new color appears only at the next redraw.
     */
    public void setPaintColor(int paintColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(paintColor)}, this, changeQuickRedirect, false, "4b41c2999d936e5660b59a76d475ec04", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(paintColor)}, this, changeQuickRedirect, false, "4b41c2999d936e5660b59a76d475ec04", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.mPaint.setColor(paintColor);
        }
    }

    private void loadBitmap(int theWidth, int theHeight) {
        if (PatchProxy.isSupport(new Object[]{new Integer(theWidth), new Integer(theHeight)}, this, changeQuickRedirect, false, "50d820e5a239f436aac5cbaa0a4b7f78", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(theWidth), new Integer(theHeight)}, this, changeQuickRedirect, false, "50d820e5a239f436aac5cbaa0a4b7f78", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Bitmap.createBitmap rejects a zero or negative width or height, so both measured sizes
        // must be positive.
        Bitmap bitmap = Bitmap.createBitmap(theWidth, theHeight, Bitmap.Config.ARGB_8888);
        mRect = new Rect(0, 0, theWidth, theHeight);
        Canvas canvas = new Canvas(bitmap);
        // The bounds set here are the size that onDraw uses for the rounded rectangle.
        mDrawable.setBounds(0, 0, theWidth, theHeight);
        mDrawable.draw(canvas);
        mBitmap = bitmap;
    }
}
