package com.calrevex.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Shows the seat-type artboard drawable over a rectangle filled with the paint colour. The
 * drawable is drawn once into a bitmap sized to the latest measure, and onDraw reuses that bitmap.
 */
public class SeatTypeView extends View {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Bitmap mBitmap;
    private Drawable mDrawable;
    private Paint mPaint;
    private int mColor = 0xfff09f04;
    private Rect mRect;

    public SeatTypeView(Context context) {
        super(context);
        // When PatchProxy reports a patch for this member, the patch runs and the body is skipped.
        // Here that means init never runs, so mPaint, mDrawable and mRect stay null.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "1c654e5822cc5dbef70ac5062ffdd9ea", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "1c654e5822cc5dbef70ac5062ffdd9ea", new Class[]{Context.class}, Void.TYPE);
        } else {
            init(context);
        }
    }

    public SeatTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "88f08fd8ff19fa0aa5beb7fc5cc382d0", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "88f08fd8ff19fa0aa5beb7fc5cc382d0", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            init(context);
        }
    }

    public SeatTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "6cf4846b67f9421a795c076eca502e98", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "6cf4846b67f9421a795c076eca502e98", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            init(context);
        }
    }

    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "b08bf824595a87366a4de21424b12c6c", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "b08bf824595a87366a4de21424b12c6c", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setDither(true);
        mDrawable = getResources().getDrawable(R.drawable.icon_seat_artboard);
        // mRect starts from the drawable's intrinsic size. loadBitmap later replaces it with the
        // measured size, and the non-EXACTLY branches of measureWidth and measureHeight read it.
        mRect = new Rect(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "61afc9d690dd7e21d3f7fe3c40f08405", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "61afc9d690dd7e21d3f7fe3c40f08405", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);
        // The fill goes first and the bitmap on top, so the drawable's transparent pixels show the
        // paint colour.
        canvas.drawRect(mRect, mPaint);
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "54762b9294b49687ae0998fcc27a3745", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "54762b9294b49687ae0998fcc27a3745", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Both sizes must be computed before loadBitmap, because loadBitmap overwrites mRect. An
        // AT_MOST or UNSPECIFIED pass therefore falls back to the size from the previous measure.
        int widthSize = measureWidth(widthMeasureSpec);
        int heightSize = measureHeight(heightMeasureSpec);
        // A new bitmap is built on every measure pass, including repeated passes with the same
        // specs.
        loadBitmap(widthSize, heightSize);
        setMeasuredDimension(widthSize, heightSize);
    }

    private int measureWidth(int measureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(measureSpec)}, this, changeQuickRedirect, false, "8f69e2960c47c72fdc710abf12cb2954", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(measureSpec)}, this, changeQuickRedirect, false, "8f69e2960c47c72fdc710abf12cb2954", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 0;
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = mRect.width();
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(measureSpec)}, this, changeQuickRedirect, false, "6a922b2e2d81402eff8138a1122c64b5", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(measureSpec)}, this, changeQuickRedirect, false, "6a922b2e2d81402eff8138a1122c64b5", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 0;
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = mRect.height();
        }
        return result;
    }

    public void setPaintColor(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "fe6c7ca02f342726123c2a2d567922e3", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "fe6c7ca02f342726123c2a2d567922e3", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only the fill colour changes; the cached bitmap is left as it is, and invalidate
        // triggers a redraw with the new fill.
        mPaint.setColor(color);
        invalidate();
    }

    private void loadBitmap(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "84ad4a4e6bcc0543fcbb5a8ec967e284", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "84ad4a4e6bcc0543fcbb5a8ec967e284", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Bitmap.createBitmap rejects a zero or negative width or height. ARGB_8888 uses 4 bytes
        // per pixel, so 100 x 100 takes 40,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mRect = new Rect(0, 0, width, height);
        Canvas canvas = new Canvas(bitmap);
        // The bounds stretch the drawable over the whole measured area before it is painted into
        // the offscreen canvas.
        mDrawable.setBounds(0, 0, width, height);
        mDrawable.draw(canvas);
        mBitmap = bitmap;
    }

}
