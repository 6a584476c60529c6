package com.calrevex.views.vote;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.calrevex.R;

import unnamed.ScreenUtils;
import unnamed.ToastUtils;

/**
 * A rounded bar that fills from the left, or from the right after setRight(true). percent drives
 * the drawing, and progress is its int share of max.
 */
public class VoteProgressBar extends View {
	/**每次改变需要的时常*/
	private static final int DURATION = 600;
	private int max = 100;
	private int progress;
	private int progressColor,backgroundColor;
	/**左右空隙*/
	private int space = 0;
	/**进度比例*/
	private float percent;
	/**圆角半径*/
	private int conorRadius = 5;
	
	private Paint paint;
	private Path path;
	private RectF rectF = new RectF();

	/**锚点方向，目前只有左对齐和右对齐*/
	private boolean fromRight = false;
	
	public VoteProgressBar(Context context) {
		super(context);
		init(context);
	}
	public VoteProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public VoteProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context){
		paint = new Paint();
		conorRadius = context.getResources().getDimensionPixelSize(R.dimen.voteProgressBarRadius);
		path = new Path();
	}
	
	public void setProgressColor(int progressColor) {
		this.progressColor = progressColor;
	}
	@Override
	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
	public void setSpace(int space) {
		this.space = space;
	}
	
	public int getSpace() {return space;}

	public void setMax(int max) {
		this.max = max;
	}
	public void setProgress(int progress) {
		this.progress = progress;
		// max must be nonzero.
		percent = (float)progress/max;
		invalidate();
	}
	
	/**
	 * @param progress 页面上显示的进度
	 * @param _space 之后要设置的空隙
	 * @return 转化成占布局宽度的比值
	 */
	public float changePercentFromSpace(float progress,int _space){
		// The width is 0 before layout, so a computed width stands in.
		int _width = getWidth()>0?getWidth():(ScreenUtils.getScreenWidth(getContext())-ToastUtils.dip2px(getContext(), 60));
		// For example, width 400 and space 60 map 0.5 to (140+60)/400 = 0.5, and 0.25 to
		// (70+60)/400 = 0.325.
		return (progress*(_width-2*_space)+_space)/_width;
	}
	
	public void setProgress(float start,float end,boolean andmated){
		// Each animated call starts its own animator, and nothing cancels one that is already
		// running.
		if(andmated){
			ValueAnimator animator = ValueAnimator.ofFloat(start,end).setDuration(DURATION);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float nextFrame = (Float) animation.getAnimatedValue();
					setProgress(nextFrame);
				}
			});
			animator.start();
		}else{
			setProgress(end);
		}
	}
	public void setProgress(float percent){
		// Truncates toward zero, so max 100 with 0.426 gives 42.
		progress = (int) (max*percent);
		this.percent = percent;
		invalidate();
	}
	
	public float getPercent(){return percent;}
	public int getProgress(){return progress;}
	public int getMax() {return max;}
	
	public void setRight(boolean right) {
		this.fromRight = right;
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		//画底下的背景色
		paint.setColor(backgroundColor);
		rectF.set(0, 0, getWidth(), getHeight());
		canvas.drawRoundRect(rectF, conorRadius, conorRadius, paint);
		
		//画进度条
		path.reset();
		// The corner easing below applies only when there is no side space.
		boolean bBoth = space==0;
		int _space = (space<<1);
		int radius;
		int maxWidth = getWidth()-_space;
		// left is the fill edge. For example, width 300, space 60 and percent 0.5 give 180*0.5+60
		// = 150.
		float left = maxWidth*percent+space;
		if(fromRight){
			radius = 0;
			// Near the far end, the fill's inner corners round so it meets the background's
			// rounded end.
			if(bBoth && left<conorRadius){
				radius = (int) (conorRadius*(1-percent));
			}
			rectF.set(left, 0, getWidth(), getHeight());
			// Radii come in x,y pairs ordered top-left, top-right, bottom-right, bottom-left.
			path.addRoundRect(rectF, new float[]{radius,radius,conorRadius,conorRadius,conorRadius,conorRadius,radius,radius}, Path.Direction.CW);
		}else{
			radius = 0;
			if(bBoth && maxWidth-left<conorRadius){
				radius = (int) (conorRadius*percent);
			}
			rectF.set(0, 0, left, getHeight());
			path.addRoundRect(rectF, new float[]{conorRadius,conorRadius,radius,radius,radius,radius,conorRadius,conorRadius}, Path.Direction.CW);
		}
		paint.setColor(progressColor);
		canvas.drawPath(path, paint);
	}
}
