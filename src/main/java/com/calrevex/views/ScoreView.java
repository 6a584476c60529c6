package com.calrevex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.calrevex.R;
import com.calrevex.base.TypefaceUtil;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Draws a score as two runs: a large integer part and a smaller part that starts at the decimal
 * point, e.g. "8" and ".5". Sizes passed in code are sp, while sizes from XML attributes are
 * pixels.
 */
public class ScoreView extends View {
	public static ChangeQuickRedirect changeQuickRedirect;
	private Paint bigPaint, smallPaint;
	private String bigText, smallText;
	private int bigSize, smallSize;
	private int baseline;
	private float bigBaseY, smallBaseY;
	private int bigWidth, smallWidth;
	private int bigColor, smallColor;
	private boolean isBellow;// 是否底部对其
	private boolean isShowEmpty;

	public ScoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "de4cad7323d8e47a59ca8205916beb9b", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "de4cad7323d8e47a59ca8205916beb9b", new Class[]{Context.class, AttributeSet.class}, void.class);
		} else {
			bigText = "";
			smallText = "";
			bigSize = 0;
			smallSize = 0;
			bigBaseY = 0;
			smallBaseY = 0;
			bigWidth = 0;
			smallWidth = 0;
			isShowEmpty = false;
			// Attributes are read by index, so 0 small size, 1 big size, 3 isBellow, 4 big color
			// and 5 small color must match the order in the ScoreView styleable. Every read must
			// happen before recycle().
			TypedArray t = context.obtainStyledAttributes(attrs,
					R.styleable.ScoreView);
			bigSize = t.getDimensionPixelSize(1,
					DensityUtil.sp2px(context, 20));
			smallSize = t.getDimensionPixelSize(0,
					DensityUtil.sp2px(context, 14));

			bigColor = t.getColor(4, getResources()
					.getColor(R.color.wala_relate_score));
			smallColor = t.getColor(5, getResources()
					.getColor(R.color.wala_relate_score));
			isBellow = t.getBoolean(3, false);

			bigPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			bigPaint.setTypeface(TypefaceUtil.getTypeface(context));
			bigPaint.setColor(bigColor);

			smallPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 创建一个小画笔对象
			smallPaint.setTypeface(TypefaceUtil.getTypeface(context));
			smallPaint.setColor(smallColor); // 设置前景色

			t.recycle();

			bigPaint.setTextSize(bigSize);
			smallPaint.setTextSize(smallSize);

			// The large text's baseline sits 2 px below its pixel size, inside the bigSize + 10
			// height set in onMeasure.
			bigBaseY = bigSize + 2;
			Paint.FontMetrics fontMetricsSmall = smallPaint.getFontMetrics(); // 获取小画笔的字体信息
			Paint.FontMetrics fontMetricsBig = bigPaint.getFontMetrics(); // 获取大画笔的字体信息

			// Ascents are negative. bigBaseY + big ascent is the top of the large glyphs, and
			// subtracting the small ascent lines up the small glyph tops with it. The non-isBellow
			// branch then moves it 4 px down; the isBellow branch moves it 4 px up and then down
			// by bigBaseY - smallSize.
			if (isBellow) {
				smallBaseY = bigBaseY + fontMetricsBig.ascent
						- fontMetricsSmall.ascent - 4 + (bigBaseY - smallSize);
			} else {
				smallBaseY = bigBaseY + fontMetricsBig.ascent
						- fontMetricsSmall.ascent + 4;
			}

			// top is negative, so (bigSize - bottom - top) / 2 centres the font's full height in
			// bigSize px. Only the "-" placeholder in draw uses this value.
			baseline = (int) ((bigSize - fontMetricsBig.bottom
					- fontMetricsBig.top ) / 2);

			isShowEmpty = false;
			// Widths are measured here so the first measure pass has a size before any text is
			// set. With both texts empty, this is the width of "10.0".
			measureWidth();
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "05a0c4033c72cc4683ae29035291fa77", 4611686018427387904L, new Class[]{Canvas.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "05a0c4033c72cc4683ae29035291fa77", new Class[]{Canvas.class}, void.class);
		} else {
			super.draw(canvas);
			// The dash placeholder shows only when both texts are empty and setShowEmpty(true) was
			// called. Otherwise empty texts draw nothing but still take up the "10.0" width.
			if (TextUtils.isEmpty(bigText) && TextUtils.isEmpty(smallText)
					&& isShowEmpty) {
				// The placeholder colour applies only while the dashes are drawn.
				int oldColor = bigPaint.getColor();
				bigPaint.setColor(getResources().getColor(R.color.common_t3));
				canvas.drawText("-", bigWidth, baseline, bigPaint);
				canvas.drawText("-", bigWidth / 2, baseline, bigPaint);
				bigPaint.setColor(oldColor);
			} else {
				// The small run starts exactly where the large run's measured width ends.
				canvas.drawText(bigText, 0, bigBaseY, bigPaint);
				canvas.drawText(smallText, bigWidth, smallBaseY, smallPaint);
			}
		}
	}

	/**
	 * The sizes are in sp and are applied before the text, so measureWidth inside setText uses the
	 * new paint sizes.
	 */
	public void setText(String bigText, int bigSize, int smallSize) {
		if (PatchProxy.isSupport(new Object[]{bigText, new Integer(bigSize), new Integer(smallSize)}, this, changeQuickRedirect, false, "91b1139d636663aaec84200af5d436ee", 4611686018427387904L, new Class[]{String.class, int.class, int.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{bigText, new Integer(bigSize), new Integer(smallSize)}, this, changeQuickRedirect, false, "91b1139d636663aaec84200af5d436ee", new Class[]{String.class, int.class, int.class}, void.class);
		} else {
			setSize(bigSize, smallSize);
			this.setText(bigText);
		}
	}

	public void setTextColor() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3cc6493ea65c551f71d4bca57d00b9e0", 4611686018427387904L, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3cc6493ea65c551f71d4bca57d00b9e0", new Class[0], void.class);
			return;
		}
		bigPaint.setColor(getResources().getColor(R.color.white));
		smallPaint.setColor(getResources().getColor(R.color.white));
		this.invalidate();
	}

	/**
	 * color is a resource id resolved through getResources(), not an ARGB value.
	 */
	public void setTextColor(int color) {
		if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "b3ac87e7735a56a82d88a95de68b5b43", 4611686018427387904L, new Class[]{int.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "b3ac87e7735a56a82d88a95de68b5b43", new Class[]{int.class}, void.class);
			return;
		}
		bigPaint.setColor(getResources().getColor(color));
		smallPaint.setColor(getResources().getColor(color));
		this.invalidate();
	}

	/**
	 * This takes effect on the next draw, since nothing is invalidated here.
	 */
	public void setShowEmpty(boolean isShowEmpty) {
		this.isShowEmpty = isShowEmpty;
	}

	/**
	 * Arguments are sp and are converted to px here. Both baselines are recomputed, and
	 * requestLayout lets onMeasure pick up the new bigSize + 10 height. Widths are not re-measured
	 * here; both setText overloads that call this re-measure afterwards.
	 */
	public void setSize(int bigSize, int smallSize) {
		if (PatchProxy.isSupport(new Object[]{new Integer(bigSize), new Integer(smallSize)}, this, changeQuickRedirect, false, "a7b2e5cc768a768f102e2ad50aa02f43", 4611686018427387904L, new Class[]{int.class, int.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{new Integer(bigSize), new Integer(smallSize)}, this, changeQuickRedirect, false, "a7b2e5cc768a768f102e2ad50aa02f43", new Class[]{int.class, int.class}, void.class);
		} else {
			this.bigSize = DensityUtil.sp2px(getContext(), bigSize);
			this.smallSize = DensityUtil.sp2px(getContext(), smallSize);
			bigPaint.setTextSize(this.bigSize);
			smallPaint.setTextSize(this.smallSize);

			bigBaseY = this.bigSize + 2;
			Paint.FontMetrics fontMetricsSmall = smallPaint.getFontMetrics(); // 获取小画笔的字体信息
			Paint.FontMetrics fontMetricsBig = bigPaint.getFontMetrics();
			if (isBellow) {
				smallBaseY = bigBaseY + fontMetricsBig.ascent
						- fontMetricsSmall.ascent - 4 + (bigBaseY - this.smallSize);
			} else {
				smallBaseY = bigBaseY + fontMetricsBig.ascent
						- fontMetricsSmall.ascent + 4;
			}

			// The extra 10 matches the bigSize + 10 measured height, so the dash is centred in the
			// full view height.
			baseline = (int) ((this.bigSize + 10 - fontMetricsBig.bottom
					- fontMetricsBig.top ) / 2);
			requestLayout();
		}
	}

	public void setText(String text) {
		if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "8310eb8a6b5e192f67a989de14bd258c", 4611686018427387904L, new Class[]{String.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "8310eb8a6b5e192f67a989de14bd258c", new Class[]{String.class}, void.class);
		} else {
			setText(text, false);
		}
	}

	/**
	 * 
	 * @param text
	 * @param re 重绘时是否需要调整大小
	 */
	public void setText(String text, boolean re) {
		if (PatchProxy.isSupport(new Object[]{text, new Byte(re ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1a939ad0523a3efc3daa5b3696f996e2", 4611686018427387904L, new Class[]{String.class, boolean.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{text, new Byte(re ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1a939ad0523a3efc3daa5b3696f996e2", new Class[]{String.class, boolean.class}, void.class);
			return;
		}
		// Splits at the first '.': "8.5" gives "8" + ".5", "9" gives "9" + ".0", and "8.5.1" gives
		// "8" + ".5.1". Empty text clears both parts.
		if (StringUtils2.isEmpty(text)) {
			bigText = "";
			smallText = "";
		} else if(text.contains(".")){
			int index = text.indexOf(".");
			bigText =text.substring(0,index);
			smallText = text.substring(index);
		}else{
			bigText = text;
			smallText = ".0";
		}
		// When re is true the width may change, so requestLayout re-runs onMeasure. Otherwise only
		// a redraw happens and the old measured size is kept.
		measureWidth();
		// 重绘重新测量
		if (re)
			this.requestLayout();
		else
			this.invalidate();
	}
	
	public void setFocusNumText(String text){
		if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "dc90e7201fdc5877df59815fcd9cd786", 4611686018427387904L, new Class[]{String.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "dc90e7201fdc5877df59815fcd9cd786", new Class[]{String.class}, void.class);
		} else if (!TextUtils.isEmpty(text)){
			bigText = "";
			smallText = text;
			measureWidth();
			this.invalidate();
		}
	}
	
	public void setText(String bigText, String smallText) {
		if (PatchProxy.isSupport(new Object[]{bigText, smallText}, this, changeQuickRedirect, false, "fb866f2da0e791bbae838e906486fec0", 4611686018427387904L, new Class[]{String.class, String.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{bigText, smallText}, this, changeQuickRedirect, false, "fb866f2da0e791bbae838e906486fec0", new Class[]{String.class, String.class}, void.class);
			return;
		}
		// Both parts are required; if either is empty, both are cleared.
		if (StringUtils2.isEmpty(bigText)|| TextUtils.isEmpty(smallText)) {
			this.bigText = "";
			this.smallText = "";
		}else{
			this.bigText = bigText;
			this.smallText = smallText;
		}
		measureWidth();
		this.invalidate();
	}

	/**
	 * 设置标题及大小 ,保留必须设置大小
	 * @param bigText
	 * @param smallText
	 * @param bigP
	 * @param smalllP
	 */
	public void setText(String bigText, String smallText, int bigP, int smalllP) {
		if (PatchProxy.isSupport(new Object[]{bigText, smallText, new Integer(bigP), new Integer(smalllP)}, this, changeQuickRedirect, false, "03393fa9478cb8aa138a5ccf2771eedf", 4611686018427387904L, new Class[]{String.class, String.class, int.class, int.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{bigText, smallText, new Integer(bigP), new Integer(smalllP)}, this, changeQuickRedirect, false, "03393fa9478cb8aa138a5ccf2771eedf", new Class[]{String.class, String.class, int.class, int.class}, void.class);
			return;
		}
		if (StringUtils2.isEmpty(bigText)|| TextUtils.isEmpty(smallText)) {
			this.bigText = "";
			this.smallText = "";
		}else{
			this.bigText = bigText;
			this.smallText = smallText;
		}
		// Sizes are applied before measureWidth so the widths use the new paint sizes.
		setSize(bigP, smalllP);
		measureWidth();
		this.invalidate();
	}
	/**
	 * This only stores the flag; smallBaseY uses it from the next setSize call.
	 */
	public void setBellow(boolean isBellow){
		this.isBellow=isBellow;
	}
	private void measureWidth() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "525b2e9fd289403bd48593a0acd5c136", 4611686018427387904L, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "525b2e9fd289403bd48593a0acd5c136", new Class[0], void.class);
			return;
		}
		String textBig = bigText;
		String textSmall = smallText;
		// Empty parts are measured as "10" and ".0", so the view keeps the width of "10.0" while
		// blank.
		if (StringUtils2.isEmpty(bigText)) {
			textBig = "10";
		}
		if (StringUtils2.isEmpty(smallText)) {
			textSmall = ".0";
		}
		bigWidth = (int) bigPaint.measureText(textBig);
		smallWidth = (int) smallPaint.measureText(textSmall);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "a75070965bcbecf9b914f57585e86e2c", 4611686018427387904L, new Class[]{int.class, int.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "a75070965bcbecf9b914f57585e86e2c", new Class[]{int.class, int.class}, void.class);
			return;
		}
		// Width is the two measured runs side by side and height is bigSize + 10. The incoming
		// measure specs are ignored.
		this.setMeasuredDimension((bigWidth + smallWidth), bigSize + 10);
	}
}
