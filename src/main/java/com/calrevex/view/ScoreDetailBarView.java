package com.calrevex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.calrevex.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Animated horizontal bars: for each item, a bought bar and a not-bought bar grow from 1% to 100%
 * of their length.
 */
public class ScoreDetailBarView extends View implements Runnable {
	private List<ScoreData> scoreDatas;

	private int width = 0;
	private RefluseHandler handler;

	private int completed = 1; // 完成的进度
	private Object lock = new Object();
	private int rectPadding = 3;

	private Paint perentPaint = null;
	private Paint scorePaint = null;
	private Paint rectPaint = null;
	private Paint titleRectPaint = null;
	private int leftRectColor;
	private int leftRectWidth;
	private int rightRectColor;
	private int textColor;
	private float textSize;
	private int parentTextColor;
	private int rectHeight;
	private int hitRectMargin;

	public interface IData {
		int getPercent();
		String getHit();
		int getBuyedPercent();
		int getNoBuyPercent();
	}

	/**
	 * refluse() is called from the animation thread, not the UI thread.
	 */
	public interface RefluseHandler {
		public void refluse();
	}

	public ScoreDetailBarView(Context context) {
		super(context);
	}

	public ScoreDetailBarView(Context context, AttributeSet attributes) {
		super(context, attributes);
		// Defaults are only used when an attribute is missing.
		TypedArray ta = context.obtainStyledAttributes(attributes,R.styleable.h);
		leftRectColor = ta.getColor(0, 0xFFEE6A50);
		rightRectColor = ta.getColor(1, 0xFFffb90f);
		textColor = ta.getColor(2, 0xFF000000);
		parentTextColor = ta.getColor(3, 0xFFc1afa1);
		rectHeight = (int) ta.getDimension(6, 20);
		textSize = ta.getDimension(7, 20);
		leftRectWidth = (int) ta.getDimension(4, 100);
		hitRectMargin = (int) ta.getDimension(9, 40);
		rectPadding = (int) ta.getDimension(8, 3);
	}

	/**
	 * 将原始的数据转换为自己的数据
	 * 
	 * @param datas
	 * @return
	 */
	private List<ScoreData> toMyDatas(List<IData> datas) {
		List<ScoreData> sds = new ArrayList<ScoreData>();
		int maxPercent = getScoreMaxPercent(datas);

		for (IData data : datas) {
			ScoreData sd = new ScoreData();
			sd.setHit(data.getHit());
			sd.setPercent(new DecimalFormat("0").format((data.getPercent() == 0 ? 1
					: data.getPercent())));
			// Bars are scaled to the largest percent and to the larger of the two sub-values.
			// Example: percent 80 of max 80, bought 30, not bought 60 give 0.5 and 1.0.
			float perent = data.getPercent() / (float) maxPercent;
			float changePerent = Math.max(data.getBuyedPercent(),data.getNoBuyPercent());
			float buyedPercent = perent * data.getBuyedPercent()/changePerent;
			// Each bar keeps at least 2% of the width so it stays visible.
			buyedPercent = buyedPercent < 0.02f ? 0.02f : buyedPercent;
			sd.setBuyedPercent(buyedPercent);
			float noBuyedPercent = perent * data.getNoBuyPercent()/ changePerent;
			noBuyedPercent = noBuyedPercent < 0.02f ? 0.02f : noBuyedPercent;
			sd.setNoBuyPercent(noBuyedPercent);
			sds.add(sd);
		}
		return sds;
	}

	private int getScoreMaxPercent(List<IData> datas) {
		// Reads the first element, so the list must not be empty; initViews guarantees that.
		int lastPercent = datas.get(0).getPercent();
		for (IData data : datas) {
			lastPercent = lastPercent < data.getPercent() ? data.getPercent()
					: lastPercent;
		}
		return lastPercent;
	}

	/**
	 * 初始化视图的相关事件
	 * @param datas
	 */
	public void initViews(List<IData> datas) {
		// Null or empty data leaves earlier data and paints as they were and starts no animation.
		if (datas == null || datas.isEmpty()) {
			return;
		}
		this.scoreDatas = toMyDatas(datas);
		// 初始化绘图需要用到的画笔
		this.titleRectPaint = new Paint();
		titleRectPaint.setColor(textColor);
		titleRectPaint.setTextSize(textSize * 3 / 4);
		titleRectPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		titleRectPaint.setTextAlign(Align.LEFT);

		this.scorePaint = new Paint();
		this.scorePaint.setColor(textColor);
		this.scorePaint.setTextSize(textSize);
		this.scorePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		this.scorePaint.setTextAlign(Align.LEFT);

		this.perentPaint = new Paint();
		this.perentPaint.setColor(parentTextColor);
		this.perentPaint.setTextSize(textSize * 3 / 4);
		this.perentPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		this.perentPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));

		this.rectPaint = new Paint();
		// Each call starts another animation thread.
		new Thread(this).start();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}

	private int measureWidth(int widthSpec) {
		this.width = MeasureSpec.getSize(widthSpec);
		return this.width;
	}

	private int measureHeight(int heightSpec) {
		int specMode = MeasureSpec.getMode(heightSpec);
		int specSize = MeasureSpec.getSize(heightSpec);

		// AT_MOST reserves six rows of (paddingTop + 2 × rectHeight + rectPadding), plus
		// paddingBottom. With no padding, rectHeight 20 and rectPadding 3, that is 43 × 6 = 258
		// px. The rows are the legend plus five data rows.
		if (specMode == MeasureSpec.AT_MOST) {
			return Math.min((getPaddingTop()
					+ this.rectHeight * 2 + rectPadding) * 6
					+ getPaddingBottom(), specSize);
		} else {
			return specSize;
		}
	}

	public void setRefluseHandler(RefluseHandler handler) {
		this.handler = handler;
	}

	/**
	 * 作图方法
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 如果评分数据不为空，则开始绘制矩形块
		if (this.scoreDatas != null) {
			Rect rect;
			int left;
			int top;
			int right;
			int bottom;
			for (int i = 0; i < this.scoreDatas.size(); i++) {
				ScoreData data = this.scoreDatas.get(i);
				rect = new Rect();
				left = getPaddingLeft();
				// Data rows start one row step down, leaving the first step for the legend.
				top = (i + 1) * (rectHeight * 2 + getPaddingTop() + rectPadding);
				bottom = top + rectHeight;
				int maxRectWidth = width - getPaddingLeft() - getPaddingRight()
						- this.leftRectWidth;
				canvas.drawText(data.getHit(), left
						+ (leftRectWidth - scorePaint.measureText(data.getHit())) - hitRectMargin,
						bottom - rectHeight / 3, scorePaint);
				canvas.drawText(data.getPercent() + "%", left + (leftRectWidth
						- perentPaint.measureText(data.getPercent() + "%")- hitRectMargin) / 2,
						bottom + this.rectHeight / 3 * 2, perentPaint);

				int width = maxRectWidth;
				rect.left = left + this.leftRectWidth;
				rect.top = top;
				// The width is cast to int before scaling by completed/100. With width 500 and
				// 0.5, the bar grows from 2 px to 250 px.
				rect.right = rect.left
						+ (int) (width * data.getBuyedPercent()) * completed
						/ 100;
				rect.bottom = bottom;
				this.rectPaint.setColor(this.leftRectColor);
				canvas.drawRect(rect, this.rectPaint);

				rect.left = left + this.leftRectWidth;
				rect.top = rect.top + this.rectHeight + this.rectPadding;
				rect.right = rect.left
						+ (int) (width * data.getNoBuyPercent()) * completed
						/ 100;
				rect.bottom = bottom + this.rectHeight + this.rectPadding;
				this.rectPaint.setColor(this.rightRectColor);
				canvas.drawRect(rect, this.rectPaint);
			}

			// The legend sits in the top row; the bought swatch is at the bar start and the
			// not-bought swatch at half the view width.
			left = getPaddingLeft() + leftRectWidth;
			top = rectHeight;

			rect = new Rect();
			int lenght= rectHeight * 2 / 3 ;
			rect.left = left;
			rect.top = top;
			rect.right = rect.left + lenght;
			rect.bottom = top + lenght;
			this.rectPaint.setColor(this.leftRectColor);
			canvas.drawRect(rect, this.rectPaint);
			canvas.drawText("购票", rect.right + 10, top + rectHeight
					- rectHeight / 2, titleRectPaint);
			
			
			rect.left = width / 2;
			rect.top = top;
			rect.right = rect.left + lenght;
			rect.bottom = top + lenght;
			this.rectPaint.setColor(this.rightRectColor);
			canvas.drawRect(rect, this.rectPaint);
			canvas.drawText("非购票", rect.right + 10, top + rectHeight - rectHeight
					/ 2, titleRectPaint);
		}
	}

	/**
	 * 绘制动画效果
	 */
	@Override
	public void run() {
		try {
			// Steps about every 10 ms from 1 to 100, so the animation lasts roughly one second.
			// The timed wait serves as the delay.
			while (this.completed < 100) {
				synchronized (this.lock) {
					this.lock.wait(10);
				}
				this.completed += 1;
				// Without a handler, completed still advances, but nothing here asks for a redraw.
				if (this.handler != null)
					handler.refluse();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public class ScoreData {
		private String hit;
		private String percent;
		private float buyedPercent;
		private float noBuyPercent;

		public String getHit() {
			return hit;
		}

		public void setHit(String hit) {
			this.hit = hit;
		}

		public String getPercent() {
			return percent;
		}

		public void setPercent(String percent) {
			this.percent = percent;
		}

		public float getBuyedPercent() {
			return buyedPercent;
		}

		public void setBuyedPercent(float buyedPercent) {
			this.buyedPercent = buyedPercent;
		}

		public float getNoBuyPercent() {
			return noBuyPercent;
		}

		public void setNoBuyPercent(float noBuyPercent) {
			this.noBuyPercent = noBuyPercent;
		}
	}
}
