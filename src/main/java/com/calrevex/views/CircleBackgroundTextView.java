package com.calrevex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * TextView drawn over a filled circle with a 2 px white ring. The fill defaults to rgb(255, 50,
 * 50).
 */
public class CircleBackgroundTextView extends TextView {
	public static ChangeQuickRedirect changeQuickRedirect;
	private int backGroundColor;

	/**
	 * Doesn't invalidate, so a new color shows only on the next redraw.
	 */
	public void setBackGroundColor(int backGroundColor) {
		this.backGroundColor = backGroundColor;
	}

	private Paint paint;
	public CircleBackgroundTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (PatchProxy.isSupport(new Object[]{context,attrs}, this, changeQuickRedirect, false, "8037189573584ac1b98f8756194be94b", 6917529027641081856L, new Class[]{Context.class,AttributeSet.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context,attrs}, this, changeQuickRedirect, false, "8037189573584ac1b98f8756194be94b", new Class[]{Context.class,AttributeSet.class}, Void.TYPE);
            return;
		}
		paint = new Paint();
		paint.setAntiAlias(true);
		backGroundColor = Color.rgb(255, 50, 50);
	}
	@Override
	public void onDraw(Canvas canvas) {
		if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "e40295198c7322c2c08adbcfed9f2014", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "e40295198c7322c2c08adbcfed9f2014", new Class[]{Canvas.class}, Void.TYPE);
            return;
		}
		int width = getWidth();
		int height = getHeight();
		// Radius is half the shorter side, so the circle always fits. For example, 40x30 gives r =
		// 15 and an inner fill radius of 13.
		int r = 0;
		if (width > height) {
			r = height / 2;
		} else {
			r = width / 2;
		}
		paint.setColor(getResources().getColor(R.color.white));
		canvas.drawCircle(width / 2, height / 2, r, paint);
		paint.setColor(backGroundColor);
		canvas.drawCircle(width / 2, height / 2, r - 2, paint);
		// Called after the circles so the text is drawn on top of them.
		super.onDraw(canvas);
	}
}
