package com.calrevex.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TopImageSpan extends ImageSpan {
	public static ChangeQuickRedirect changeQuickRedirect;
	public TopImageSpan(Drawable d) {
		super(d);
		if (PatchProxy.isSupport(new Object[] { d }, this, changeQuickRedirect, false, "727848e1a61e98a56f21f6d13c0d034b", 6917529027641081856L, new Class[] { Drawable.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { d }, this, changeQuickRedirect, false, "727848e1a61e98a56f21f6d13c0d034b", new Class[] { Drawable.class }, Void.TYPE);
      return;
    } 
	}
	/**
	 * Reports the drawable's height as ascent with zero descent, so the line reserves the whole
	 * image height above the baseline. The width returned is bounds.right, which equals the
	 * drawable width only when its bounds start at left 0.
	 */
	public int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fm) {
		if (PatchProxy.isSupport(new Object[] { paint, text, new Integer(start), new Integer(end), fm }, this, changeQuickRedirect, false, "084545cd1eec3293fa54d5676fa0c8bd", 4611686018427387904L, new Class[] { Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class }, Integer.TYPE)) {
      return ((Integer)PatchProxy.accessDispatch(new Object[] { paint, text, new Integer(start), new Integer(end), fm }, this, changeQuickRedirect, false, "084545cd1eec3293fa54d5676fa0c8bd", new Class[] { Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class }, Integer.TYPE)).intValue();
    } 
		Drawable d = getDrawable();
		Rect rect = d.getBounds();
		if (fm != null) {
			// Bounds 0,0,40,30 give an ascent and top of -30 and a returned width of 40.
			fm.ascent = -(rect.bottom - rect.top);
			fm.descent = 0;
			fm.top = fm.ascent;
			fm.bottom = 0;
		}
		return rect.right;
	}
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		if (PatchProxy.isSupport(new Object[] { canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint }, this, changeQuickRedirect, false, "9247c3ce56a5f42914bf231b813addbc", 4611686018427387904L, new Class[] { Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint }, this, changeQuickRedirect, false, "9247c3ce56a5f42914bf231b813addbc", new Class[] { Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class }, Void.TYPE);
      return;
    } 

		// dynamic set the y coordinate
		Drawable b = getDrawable();
		// restore undoes the translate, so later drawing on the same canvas is not shifted.
		canvas.save();

		// 获得文字的顶部和底部位
		int transY = 0;
		// Centers the drawable between the line's top and bottom and ignores the baseline y.
		// bounds.bottom serves as the height, so the bounds must start at top 0. Line top 0,
		// bottom 50 and drawable bottom 30 give transY 10.
		transY = ((bottom - top) - b.getBounds().bottom) / 2 + top;

		canvas.translate(x, transY);
		b.draw(canvas);
		canvas.restore();

	}

}
