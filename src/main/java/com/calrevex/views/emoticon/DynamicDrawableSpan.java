package com.calrevex.views.emoticon;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * Span that draws a drawable in place of its text and sizes the line around it. The drawable's
 * middle sits a quarter of the font height above the baseline.
 */
abstract public class DynamicDrawableSpan extends ReplacementSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int ALIGN_BOTTOM = 0;
    public static final int ALIGN_BASELINE = 1;

    /**
     * <p>Your subclass must implement this method to provide the bitmap
     * to be drawn.  The dimensions of the bitmap must be the same
     * from each call to the next.</p>
     */
    public abstract Drawable getDrawable();

    /**
     * Pixels subtracted from the vertical offset in draw; positive values move the drawable up.
     */
    private int textLineSpace;

    public void setTextLineSpace(int textLineSpace) {
        this .textLineSpace = textLineSpace;
    }

    public DynamicDrawableSpan() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d16601ee9edc00b2538fe7ec6cb623ac", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d16601ee9edc00b2538fe7ec6cb623ac", new Class[0], Void.TYPE);
            return;
        }
        mVerticalAlignment = ALIGN_BOTTOM;
    }

    /**
     * @param verticalAlignment one of {@link #ALIGN_BASELINE} or {@link #ALIGN_BOTTOM}.
     */
    public DynamicDrawableSpan(final int verticalAlignment) {
        if (PatchProxy.isSupport(new Object[]{new Integer(verticalAlignment)}, this, changeQuickRedirect, false, "14bbd25ce63dae85fed955e8ae386efa", 6917529027641081856L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(verticalAlignment)}, this, changeQuickRedirect, false, "14bbd25ce63dae85fed955e8ae386efa", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        mVerticalAlignment = verticalAlignment;
    }

    /**
     * Your subclass can call this if it needs to know the vertical alignment mode.
     * @return one of {@link #ALIGN_BASELINE} or {@link #ALIGN_BOTTOM}.
     */
    public int getVerticalAlignment() {
        return mVerticalAlignment;
    }


    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        if (PatchProxy.isSupport(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, changeQuickRedirect, false, "45dc8d6c8e5a52e204212501f8f73e5c", 4611686018427387904L, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, changeQuickRedirect, false, "45dc8d6c8e5a52e204212501f8f73e5c", new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE)).intValue();
        }
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        // fm is null when only the width is wanted, and the line metrics are then left alone.
        if (fm != null) {

            Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
            int fontHeight = fmi.bottom - fmi.top;
            int drHeight = rect.bottom - rect.top;

            // Center the drawable on a line a quarter of the font height above the baseline
            int bottom = drHeight / 2 - fontHeight / 4;
            // Example: font height 40 and drawable height 48 give bottom 24 - 10 = 14 and top 10 +
            // 24 = 34. So ascent is -34 and descent is 14, making the line exactly 48 tall.
            // Integer division rounds each half down.
            int top = fontHeight / 4 + drHeight / 2;

            fm.ascent = -top;
            fm.top = -top;
            fm.bottom = bottom;
            fm.descent = bottom;
        }

        // The width is the right edge of the bounds, so bounds are expected to start at x 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        if (PatchProxy.isSupport(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, "67f6b9ea89fa69b8d645b1772378d112", 4611686018427387904L, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, "67f6b9ea89fa69b8d645b1772378d112", new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE);
            return;
        }
        Drawable b = getCachedDrawable();
        canvas.save();

        // This is the space left in the line box after the drawable. Half of it goes above, which
        // centres the drawable; textLineSpace then lifts it. With top 0, bottom 60 and bounds
        // bottom 48, transY is 12 and drawing starts at y 6.
        int transY = bottom - top - b.getBounds().bottom;

        canvas.translate(x, transY / 2 + top - textLineSpace);
        b.draw(canvas);
        canvas.restore();

    }

    private Drawable getCachedDrawable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bea493d181c079bf466f12173745990f", 4611686018427387904L, new Class[0], Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bea493d181c079bf466f12173745990f", new Class[0], Drawable.class);
        }
        // The drawable is held weakly, so it can be collected. getDrawable then runs again, which
        // is why every call must return the same bounds.
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<Drawable>(d);
        }

        return d;
    }

    private WeakReference<Drawable> mDrawableRef;
    protected int mVerticalAlignment;

}
