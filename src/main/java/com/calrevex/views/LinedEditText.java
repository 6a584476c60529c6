package com.calrevex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * TextView that draws a dashed rule under each whole line of text that fits its padded height.
 */
public class LinedEditText extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;
	private Paint mPaint;
	private int lineColor;

	public LinedEditText(Context context, AttributeSet attrs) {

		super(context, attrs);
		if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "392bb04263904ba85eb2fd1ac5489afe", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "392bb04263904ba85eb2fd1ac5489afe", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
		// Text is saved in instance state so it survives recreation of the view.
		setFreezesText(true);
		// 初始化画笔并设置
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(2);
		// Dashes are 5 px on and 5 px off, starting 5 px into the pattern.
		mPaint.setPathEffect(new DashPathEffect(new float[] {5, 5, 5, 5}, 5));
		
		lineColor = getResources().getColor(R.color.user_card_wala_editline);
	}
	
	public void setLineColor(int lineColor) {
		// Takes effect at the next onDraw, since nothing here requests a redraw.
		this.lineColor = lineColor;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "d5ba2e12aca0c306b4f9809f1cc5697f", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "d5ba2e12aca0c306b4f9809f1cc5697f", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
		mPaint.setColor(lineColor);
		int left = 0;
		int right = getWidth();
		int paddingTop = getPaddingTop();
		int paddingBottom = getPaddingBottom();
		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();
		
		int height = getHeight();
		int lineHeight = getLineHeight();
		// Only whole lines count: height 200, padding 10 and 10, and line height 40 give 4 rules.
		int count = (height - paddingTop - paddingBottom) / lineHeight;
		
		float startX;
		float startY;
		float stopX;
		float stopY;
		for (int i = 0; i < count; i++) { 
			startX = left + paddingLeft;
			startY = (int) (lineHeight * (i + 0.92f) + paddingTop);
			stopX = right - paddingRight;
			stopY = startY;
			canvas.drawLine(startX, startY, stopX, stopY, mPaint);
		}

		// Rules are drawn first so the text paints over them.
		super.onDraw(canvas);
	}
}
