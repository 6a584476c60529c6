package com.calrevex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.calrevex.R;

import unnamed.ToastUtils;

public class BannerGuide extends View {
	private Paint mFocusPaint, mDefaultPaint;
	float spaceWidth;
	int screenWidth;
	int mFocusColor, mDefaultColor;
	int itemWidth;
	int total ;
	int mCurrentId;
	int mAlpha;
	
	public BannerGuide(Context context) {
		this(context, null);
	}
	public BannerGuide(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.BannerGuide);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		mFocusColor = a.getColor(0, getResources().getColor(R.color.msg_time_sel));
		mDefaultColor = a.getColor(1, getResources().getColor(R.color.common_light));
		mAlpha = a.getInteger(2, 102);
		// spaceWidth is both the gap between bars and the bar height.
		spaceWidth = a.getDimension(3, 2);
		a.recycle();
		initPaint();
	}
	private void initPaint(){
		mFocusPaint = new Paint();
		mFocusPaint.setAntiAlias(true);
		mFocusPaint.setColor(mFocusColor);
		mFocusPaint.setStrokeWidth(5.0F);
		mDefaultPaint = new Paint();
		mDefaultPaint.setAntiAlias(true);
		mDefaultPaint.setColor(mDefaultColor);
		mDefaultPaint.setStrokeWidth(5.0F);
		// Alpha is set after setColor because setColor also replaces the paint's alpha.
		mDefaultPaint.setAlpha(mAlpha);
	}
	
	public void setupViewPager(ViewPager viewPager){
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				setCheckPosition(position);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	
	public void notifyDataChanged(int position, int count) {
		if(count > 1){
			setVisibility(View.VISIBLE);
			setItemCount(count);
			// The count is set before the position because setCheckPosition takes the position
			// modulo the total.
			setCheckPosition(position);
		}else{
			setVisibility(View.GONE);
		}
	}
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Up to five items get a fixed width each; more items share a fixed total width
		int widthSize = total < 6 ? total * ToastUtils.dip2px(getContext(), 24F) + (total - 1) * ToastUtils.dip2px(getContext(), 2F) : ToastUtils.dip2px(getContext(), 150F);
		setMeasuredDimension(widthSize, (int)spaceWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int i = 0;
		while(i < total){
			if(mCurrentId == i){
				 if(i == 0){
					 canvas.drawRect(itemWidth * i, 0, itemWidth * (i + 1), spaceWidth,  mFocusPaint);
				 }else{
					 // Each bar starts one gap past the previous one. Example: itemWidth 35,
					 // spaceWidth 2, i 1 spans 37 to 72.
					 canvas.drawRect((itemWidth + spaceWidth) * i,  0, itemWidth * (i + 1) + i * spaceWidth , spaceWidth,  mFocusPaint);
				 }
			}else{
				 if(i == 0){
					 canvas.drawRect(itemWidth * i, 0, itemWidth * (i + 1), spaceWidth,  mDefaultPaint);
				 }else{
					 canvas.drawRect((itemWidth + spaceWidth) * i,  0, itemWidth * (i + 1) + i * spaceWidth , spaceWidth,  mDefaultPaint);
				 }
			}
			 
            i++;
		}
	}
	
	
	private void setItemCount(int count) {
		if(total != count){
			total = count;
			if(total > 5){
				int allSpace = (int)(spaceWidth * (total - 1));
				// Over five items share a fixed width minus the gaps, using integer division.
				// Example: total 8, spaceWidth 2 gives allSpace 14; if ToastUtils.dip2px returns 300, each
				// item is (300 - 14) / 8 = 35.
				itemWidth = (ToastUtils.dip2px(getContext(), 150F) - allSpace ) / total;
			}else{
				itemWidth = ToastUtils.dip2px(getContext(), 24F);
			}
			requestLayout();
		}
	}

	public void setCheckPosition(int id) {
		if(mCurrentId != id){
			// Needs a nonzero total, so the count must be set first; a zero total would throw on
			// the modulo.
			mCurrentId = id % total;
			invalidate();
		}
	}

}
