package com.calrevex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 
* RoundProgressBar   
* 类描述：   环形进度条
 */
public class RoundProgressBar extends View {
	/** 画笔对象 **/
	private Paint paint;
	/** 圆环的颜色 **/
	private int roundColor;
	/** 圆环进度的颜色 **/
	private int roundProgressColor;
	/** 中间进度百分比的字符串的颜色 **/
	private int textColor;
	/** 中间进度百分比的字符串的字体 **/
	private float textSize;
	/** 圆环的宽度 **/
	private float roundWidth;
	/** 最大进度 **/
	private int max;
	/** 当前进度 **/
	private int progress;
	/**进度条进行中**/
	private int startAngle;
	/**进度条是否开始**/
	private Boolean autoLoad;
	/** 是否显示中间的进度 **/
	private boolean textIsDisplayable;
	/** 设置进度是实心还是空心 **/
	private int style;

	/**
	 * Values of the style attribute; 0, the attribute default, is STROKE.
	 */
	public static final int STROKE = 0;
	public static final int FILL = 1;

	/**
	 * The one- and two-argument constructors chain into the three-argument one, which does all
	 * setup before their patch checks run.
	 */
	public RoundProgressBar(Context context) {
		this(context, null);
		if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "72364f2e1037579490ccda4d838383fc", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "72364f2e1037579490ccda4d838383fc", new Class[]{Context.class}, Void.TYPE);
          return;
		}
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "d5c3b0a20dc35707c4967a4d92719c3d", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "d5c3b0a20dc35707c4967a4d92719c3d", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "83050e8b79f3d622e4b335377c31f970", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "83050e8b79f3d622e4b335377c31f970", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }else {
        this.startAngle = 0;
        this.autoLoad = false;
          paint = new Paint();
          // Indices 0 to 7 must follow the attribute order in R.styleable.RoundProgressBar. The
          // dimension defaults 15 and 5 are raw pixels.
          TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
          // 获取自定义属性和默认值
          roundColor = mTypedArray.getColor(0, Color.RED);
          roundProgressColor = mTypedArray.getColor(1,
              Color.GREEN);
          textColor = mTypedArray.getColor(3, Color.GREEN);
          textSize = mTypedArray.getDimension(4, 15);
          roundWidth = mTypedArray.getDimension(2, 5);
          max = mTypedArray.getInteger(5, 100);
          textIsDisplayable = mTypedArray.getBoolean(6,true);
          style = mTypedArray.getInt(7, 0);
          mTypedArray.recycle();
        }
	}

	@Override
	public void onDraw(Canvas canvas) {
      if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "9423300725176587ad2114bc35c39f05", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "9423300725176587ad2114bc35c39f05", new Class[]{Canvas.class}, Void.TYPE);
          return;
      }
	    super.onDraw(canvas);
		/**
		 * 画最外层的大圆环
		 */
		int centre = getWidth() / 2; // 获取圆心的x坐标
		// Pulls the radius in by half the stroke so the ring fits inside the view: width 200 and
		// roundWidth 10 give centre 100 and radius 95. The stroke covers 90 to 100. Height is not
		// read, so a square view is assumed.
		int radius = (int) (centre - roundWidth / 2); // 圆环的半径
		paint.setColor(roundColor); // 设置圆环的颜色
		// Fades only the background ring; the following setColor calls replace the alpha with that
		// of their own colour.
		paint.setAlpha(60);
		paint.setStyle(Paint.Style.STROKE); // 设置空心
		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setAntiAlias(true); // 消除锯齿
		canvas.drawCircle(centre, centre, radius, paint); // 画出圆环
		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
		// progress 30 of max 120 gives 25.
		int percent = (int) (((float) progress / (float) max) * 100); // 中间的进度百分比，先转换成float在进行除法运算，不然都为0
		float textWidth = paint.measureText(percent + "%");
		// No label at 0% or in FILL style.
		if (textIsDisplayable && percent != 0 && style == STROKE) {
			// Adding half the text size lowers the baseline so the digits sit roughly centred on
			// the circle.
			canvas.drawText(percent + "%", centre - textWidth / 2, centre
					+ textSize / 2, paint); // 画出进度百分比
		}
		/**
		 * 画圆弧 ，画圆环的进度
		 */
		// 设置进度是实心还是空心
		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setColor(roundProgressColor); // 设置进度的颜色
		RectF oval = new RectF(centre - radius, centre - radius, centre
				+ radius, centre + radius); // 用于定义的圆弧的形状和大小的界限

		int sweepAngle = max == 0 ? 0 : progress * 360 / max;
		switch (style) {
		case STROKE: {
			paint.setStyle(Paint.Style.STROKE);
			if (autoLoad) {
				// Integer sweep in degrees: progress 30 of max 120 gives 90.
				canvas.drawArc(oval, startAngle, sweepAngle, false,
						paint); // 根据进度画圆弧
			} else {
				canvas.drawArc(oval, startAngle, sweepAngle, false,
						paint); // 根据进度画圆弧
			}
			break;
		}
		case FILL: {
			// useCenter is true here, so the arc is drawn as a filled pie wedge; nothing is drawn
			// at 0 progress.
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			if (progress != 0) {
				if (autoLoad) {
					canvas.drawArc(oval, startAngle, sweepAngle, true,
							paint); // 根据进度画圆弧
				} else {
					canvas.drawArc(oval, startAngle, sweepAngle, true,
							paint); // 根据进度画圆弧
				}
			}
			break;
		}
		}
		// While autoLoad is set, each frame turns the arc 10 degrees, wraps at 360, and schedules
		// the next frame. The spin stops on the first draw after autoLoad is cleared.
		if (autoLoad) {
			startAngle += 10;
			if (startAngle >= 360) {
				startAngle = 0;
			}
			invalidate();
		}
	}

	public synchronized int getMax() {
		return max;
	}

	/**
	 * 设置进度的最大值
	 * 
	 * @param max
	 */
	public synchronized void setMax(int max) {
      if (PatchProxy.isSupport(new Object[]{new Integer(max)}, this, changeQuickRedirect, false, "5f26d580ee0a245d29bc801b6bc1347e", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{new Integer(max)}, this, changeQuickRedirect, false, "5f26d580ee0a245d29bc801b6bc1347e", new Class[]{Integer.TYPE}, Void.TYPE);
          return;
      }
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	public synchronized int getProgress() {
		return progress;
	}

	/**
	 * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
	 * 
	 * @param progress
	 */
	public synchronized void setProgress(int progress) {
      if (PatchProxy.isSupport(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, "717c31b7a42b3decc930d3fdf5510e76", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, "717c31b7a42b3decc930d3fdf5510e76", new Class[]{Integer.TYPE}, Void.TYPE);
          return;
      }
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (!autoLoad) {
			if (progress > max) {
				progress = max;
			}
			if (progress <= max) {
				this.progress = progress;
				postInvalidate();
			}
		}
	}

	/**
	 * Shows a quarter arc (max 100 gives progress 25, a 90-degree sweep) and starts the spin.
	 * invalidate must be called on the UI thread.
	 */
	public synchronized void startAutoLoad() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d40250ba7ccd873eea340df5ebd00ac3", 4611686018427387904L, new Class[0], Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d40250ba7ccd873eea340df5ebd00ac3", new Class[0], Void.TYPE);
          return;
      }
		if (!autoLoad) {
			autoLoad = true;
			progress = max / 4;
			invalidate();
		}
	}

	/**
	 * Resets angle and progress without requesting a redraw; the frame already scheduled is the
	 * last one drawn.
	 */
	public void endAutoLoad() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d902cfcc7448181ed84cd6766e8d6cb", 4611686018427387904L, new Class[0], Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1d902cfcc7448181ed84cd6766e8d6cb", new Class[0], Void.TYPE);
          return;
      }
		startAngle = 0;
		progress = 0;
		autoLoad = false;
	}

	public boolean isAutLoading() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "65c8b573dabcfa15387eabdfafabe392", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
          return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "65c8b573dabcfa15387eabdfafabe392", new Class[0], Boolean.TYPE)).booleanValue();
      }
		return autoLoad;
	}

	public int getCricleColor() {
		return roundColor;
	}

	/**
	 * The colour, text and width setters only store the value; it shows on the next draw.
	 */
	public void setCricleColor(int cricleColor) {
		roundColor = cricleColor;
	}

	public int getCricleProgressColor() {
		return roundProgressColor;
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		roundProgressColor = cricleProgressColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}

  public static ChangeQuickRedirect changeQuickRedirect;
}
