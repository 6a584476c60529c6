package com.calrevex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.calrevex.R;

/**
 * A row of dots. The current dot uses the selected colour, and the others shrink with their
 * distance from it.
 */
public class PointIndicatorView extends View{
	
	public int totalSize = 5,// 点数
				currentIndex = 0,// 当前第几个点，0为开始
				pointSpace = 4;
	
	public int maxSize = 10;// 点的最大尺寸
	public Paint paintNor;
	public Paint paintRed;
	public int stepSize = 2;
	public int colorNormal = Color.BLACK;
	public int colorSelected = Color.RED;
	
	public PointIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Colours must be read before initPaint, because the paints copy them.
		TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.PointIndicatorView);
		colorNormal = ta.getColor(1, Color.BLACK);
		colorSelected = ta.getColor(2, Color.RED);
		ta.recycle();
		initPaint();
	}
	
	public PointIndicatorView(Context context) {
		super(context);
		initPaint();
	}
	
	private void initPaint(){
		paintNor = new Paint();
		paintNor.setColor(colorNormal);
		paintNor.setAntiAlias(true);
		paintRed = new Paint();
		paintRed.setColor(colorSelected);
		paintRed.setAntiAlias(true);
	}
	
	/**
	 * Width is totalSize*maxSize plus (totalSize-1)*pointSpace. With the defaults that is 5*10 +
	 * 4*4 = 66. Zero dots give 0.
	 */
	private int measureWidth(int widthMeasureSpec) {
		int mode = MeasureSpec.getMode(widthMeasureSpec);
		int value = MeasureSpec.getSize(widthMeasureSpec);
		int padding = 0;
		if (mode != MeasureSpec.EXACTLY) {
			// 点之间留间距，末尾不留
			for (int i = 0; i < totalSize; i++) {
				if (i > 0) {
					padding+=pointSpace;
				}
				padding+=maxSize;
			}
			if (mode == MeasureSpec.AT_MOST) {
				value = Math.min(padding, value);
			} else {
				value = padding;
			}
		}
		return value;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = measureWidth(widthMeasureSpec);
		setMeasuredDimension(width, heightMeasureSpec);
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		int hera = getMeasuredHeight();
		int left = 0,size = maxSize;
		for (int i = 0; i < totalSize; i++) {
			// Each step away from the current dot shrinks it by stepSize, down to a floor of
			// maxSize-2*stepSize. With the defaults and index 0 the sizes are 10, 8, 6, 6, 6.
			size = maxSize - Math.abs(currentIndex-i)*stepSize;
			if(size < maxSize-stepSize*2){
				size = maxSize-stepSize*2;
			}
			Rect r = new Rect(left, (hera-size)/2, left+size,(hera+size)/2);
			RectF f =new RectF(r);
			if (i == currentIndex){
				canvas.drawOval(f, paintRed);
			}else{
				canvas.drawOval(f, paintNor);
			}
			left+=size;
			left+=pointSpace;
		}
	}
	
	/**
	 * Changing the count resets the selection to the first dot.
	 */
	public void setSize(int size) {
		this.totalSize = size;
		this.currentIndex = 0;
		invalidate();
	}
	
	public void setCurrentIndex(int currentIndex){
		// A count of zero is ignored to avoid dividing by zero.
		if (this.totalSize == 0)return;
		this.currentIndex = currentIndex%this.totalSize;
		invalidate();
	}
	
	/**
	 * Wraps back to the first dot after the last one.
	 */
	public void next(){
        currentIndex++;
        if (currentIndex >= this.totalSize){
        	currentIndex = 0;
		}
        invalidate();
	}

}
