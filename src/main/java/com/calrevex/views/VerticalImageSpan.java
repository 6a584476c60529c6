package com.calrevex.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * ImageSpan that centers its drawable vertically within the surrounding line.
 */
public class VerticalImageSpan extends ImageSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
        if (PatchProxy.isSupport(new Object[]{drawable}, this, changeQuickRedirect, false, "2246f645e5228fac69d6d9032533128f", 6917529027641081856L, new Class[]{Drawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, changeQuickRedirect, false, "2246f645e5228fac69d6d9032533128f", new Class[]{Drawable.class}, Void.TYPE);
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (PatchProxy.isSupport(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, changeQuickRedirect, false, "444cfbac7ad6183d58bed70e72326ce7", 4611686018427387904L, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, changeQuickRedirect, false, "444cfbac7ad6183d58bed70e72326ce7", new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE);
        }
        Drawable d = getDrawable();
        // Bounds must be set on the drawable before layout. The span width is rect.right, which
        // equals the drawable width only when left is 0.
        Rect rect = d.getBounds();
        // When fm is null, only the width is returned and no metrics change.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // E.g. font top -20, bottom 5 gives fontHeight 25. With drawable height 40: centerY
            // 20-6 = 14 and top 20+6 = 26, so the line spans 40px, raised 6px above the baseline.
            int centerY = drHeight / 2 - fontHeight / 4;
            int top = drHeight / 2 + fontHeight / 4;

            fm.ascent = -top;
            fm.top = -top;
            fm.bottom = centerY;
            fm.descent = centerY;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        if (PatchProxy.isSupport(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, "4290cc416d461945892a7c491a271abe", 4611686018427387904L, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, "4290cc416d461945892a7c491a271abe", new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE);
            return;
        }
        Drawable dr = getDrawable();
        canvas.save();
        // 绘制开始的y位置需要做新的计算, 所以就重新计算translate的y
        canvas.translate(x, (bottom - top - dr.getBounds().bottom) / 2 + top);
        dr.draw(canvas);
        canvas.restore();
    }
}
