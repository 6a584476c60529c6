package com.calbefen.util;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class FlingScroller {
	public int mode;

	public int startX;
	public int startY;
	public int finalX;
	public int finalY;

	public int minX;
	public int maxX;
	public int minY;
	public int maxY;

	public int currX;
	public int currY;
	public long startTime;
	public int duration;
	public float durationReciprocal;
	public float deltaX;
	public float deltaY;
	public boolean finished;
	public Interpolator interpolator;
	public final float pixelsPerInch;
	public float flingDeceleration;
	private static final int SCROLL_MODE = 0;
	private static final int FLING_MODE = 1;
	
	public int startVelocity;
	public float currVelocity;
	public float flingDistance;
    private final float VELOCITY_FACTOR=1000;
	public boolean flywheel;
	public float scrollFriction;
	public float splineDecelBase;
	public static float DECELERATION_RATIO;
	public float flingCoefficient=VELOCITY_FACTOR;
	public static final float[]SPLINE_POSITION=new float[101];
	public static final float[] SPLINE_TIME=new float[101];
	public static float SPLINE_FACTOR, SPLINE_NORMALIZER;
    
	static
	{
		// About 2.358 (ln 0.78 / ln 0.9). The distance exponent ratio/(ratio-1) is then about
		// 1.736.
		DECELERATION_RATIO = (float)(Math.log(0.78D) / Math.log(0.9D));
		float xMin = 0.0F;
		float yMin = 0.0F;
		// 用二分法预先计算样条曲线的位置表和时间表
		for (int i = 0; i < 100; i++)
		{
			// For alpha = i/100, bisection finds the parameter whose curve equals alpha within
			// 1e-5. xMin and yMin are not reset, which holds because alpha only grows.
			float alpha = i / 100.0F;
			float xMax = 1.0F;
			while (true)
			{
				float x = xMin + (xMax - xMin) / 2.0F;
				float oneMinusX = 1.0F - x;
				float coef = x * 3.0F * oneMinusX;
				float cube = x * x * x;
				float tx = (oneMinusX * 0.175F + x * 0.35000002F) * coef + cube;
				if (Math.abs(tx - alpha) < 1.E-5D)
				{
					SPLINE_POSITION[i] = coef * (oneMinusX * 0.5F + x) + cube;
					break;
				}
				if (tx > alpha)
					xMax = x;
				else
					xMin = x;
			}
			float yMax = 1.0F;
			while (true)
			{
				float y = yMin + (yMax - yMin) / 2.0F;
				float oneMinusY = 1.0F - y;
				float coef = y * 3.0F * oneMinusY;
				float cube = y * y * y;
				float dy = (oneMinusY * 0.5F + y) * coef + cube;
				if (Math.abs(dy - alpha) < 1.E-5D)
				{
					SPLINE_TIME[i] = coef * (oneMinusY * 0.175F + y * 0.35000002F) + cube;
					break;
				}
				if (dy > alpha)
					yMax = y;
				else
					yMin = y;
			}
		}
		// Pinned to exactly 1, because the loop fills only indices 0..99.
		SPLINE_TIME[100] = 1.0F;
		SPLINE_POSITION[100] = 1.0F;
		SPLINE_FACTOR = 8.0F;
		SPLINE_NORMALIZER = 1.0F;
		// The normalizer is 1 during this call, so the raw value is returned; dividing by it makes
		// splineInterpolate(1) equal 1.
		SPLINE_NORMALIZER = 1.0F / splineInterpolate(1.0F);
	}
	 public static float splineInterpolate(float f)
	  {
	    float f1;
	    // Input 0..1 is scaled by 8. Both branches give 0.36787945 at f1 = 1, so the curve is
	    // continuous at the join.
	    f1 = f * SPLINE_FACTOR;
		if(f1<1.0F)
	    {
	    	 f=f1 - (1.0F - (float)Math.exp(-f1));
	    }
		else
		{
			 f1 -= 1.0F;
			 f = (1.0F - (float)Math.exp(-f1));
			 f = f * 0.63212055F + 0.36787945F;
		}
		return f * SPLINE_NORMALIZER;
	  }
	public FlingScroller(Context context) {
		this(context, null);
	}

	public FlingScroller(Context context, Interpolator Interpolator) {
		// Flywheel defaults to on for apps targeting API 11 or later.
		this(context, Interpolator,
				context.getApplicationInfo().targetSdkVersion >= 11);
	}

	public FlingScroller(Context context, Interpolator Interpolator,
			boolean flywheel) {
		this.finished = true;
		this.interpolator = Interpolator;
		// Density times 160; for example, density 2.0 gives 320.
		this.pixelsPerInch = (context.getResources().getDisplayMetrics().density * 160.0F);
		this.flingDeceleration = physicalForce(ViewConfiguration
				.getScrollFriction());
		this.flywheel = flywheel;
		this.scrollFriction = ViewConfiguration.getScrollFriction();
		this.splineDecelBase = physicalForce(0.84F);
	}
    
	public float getCurrentVelocity()
	{
	    return mode==FLING_MODE?currVelocity:flingDistance-(flingDeceleration*timePassed())/2000.0f;
	}
    public final float physicalForce(float physical)
    {
    	return 386.0878F*pixelsPerInch*physical;
    }
	public void setFlingCoefficient(float coefficient)
	{
		this.flingCoefficient=coefficient;
	}
	public final boolean isFinished() {
		return this.finished;
	}

	public final void forceFinished(boolean finished) {
		this.finished = finished;
	}

	public final int getCurrX() {
		return this.currX;
	}

	public final int getFinalX() {
		return this.finalX;
	}

	public boolean computeScrollOffset() {
		if (this.finished) {
			return false;
		}
        long now = AnimationUtils.currentAnimationTimeMillis();
		long elapsed = now - this.startTime;
		// Past the duration, the position snaps to final and finished is set. True is still
		// returned once so the caller draws that last step.
		if ((int) elapsed < this.duration) {
			float currX=0.0f;
			if (this.mode == SCROLL_MODE) {
				// Elapsed time as a 0..1 fraction. A null interpolator uses the spline curve.
				currX = elapsed * this.durationReciprocal;
				if (this.interpolator == null)
				{
					currX = splineInterpolate(currX);
				}
				else
				{
					currX =this.interpolator.getInterpolation(currX);
				}
				this.currX = (this.startX + Math.round(this.deltaX * currX));
				this.currY = (this.startY + Math.round(this.deltaY * currX));
				
				
			} else if (this.mode == FLING_MODE) {

				float t = (float) elapsed / this.duration;
				// t selects a table cell. velocityCoef is that cell's slope, and distanceCoef
				// interpolates linearly within it; index 100 leaves distance complete and velocity
				// 0.
				int index = (int) (t * 100.0F);
				float velocityCoef = 0.0f;
				float distanceCoef = 1.0F;
				if (index < 100) {
					float tInf = index / 100.0F;
					float tSup = (index + 1) / 100.0F;
					float positionInf = SPLINE_POSITION[index];
					velocityCoef = (SPLINE_POSITION[(index + 1)] - positionInf) / (tSup - tInf);
					distanceCoef = positionInf + (t - tInf) * velocityCoef;
				}
				// Per-millisecond slope scaled by 1000 to give pixels per second.
				currVelocity=(startVelocity*velocityCoef / this.duration)*1000.0F;

				this.currX = this.startX
						+ Math.round(distanceCoef * (this.finalX - this.startX));
				// Clamped to the bounds. Reaching both final coordinates ends the fling early.
				this.currX = Math.min(this.currX, this.maxX);
				this.currX = Math.max(this.currX, this.minX);

				this.currY = this.startY
						+ Math.round(distanceCoef * (this.finalY - this.startY));
				this.currY = Math.min(this.currY, this.maxY);
				this.currY = Math.max(this.currY, this.minY);
				if ((this.currX == this.finalX) && (this.currY == this.finalY))
					this.finished = true;
			}
		} else {
			this.currX = this.finalX;
			this.currY = this.finalY;
			this.finished = true;
		}
		return true;
	}
    public final double getSplineDeceleration(float velocity)
    {
    	// Zero velocity gives log(0), -infinity, which makes both the spline distance and the
    	// duration 0.
    	return Math.log(0.35f*Math.abs(velocity)/(scrollFriction*splineDecelBase));
    }
	public final double getSplineFlingDistance(float velocity)
	{
	 return scrollFriction*splineDecelBase*Math.exp((DECELERATION_RATIO/(DECELERATION_RATIO-1.0))*(getSplineDeceleration(velocity)));
	}
    
	public final int getSplineFlingDuration(float velocity)
	{
		// Duration in ms is flingCoefficient * exp(l / 1.358), and flingCoefficient defaults to
		// 1000.
		return (int)(flingCoefficient*(Math.exp(getSplineDeceleration(velocity)/(DECELERATION_RATIO-1.0))));
	}

	public int timePassed() {
		return (int) (AnimationUtils.currentAnimationTimeMillis() - this.startTime);
	}

	public void startScroll(int startX, int startY, int dx, int dy,
			int Duration) {
		this.mode = SCROLL_MODE;
		this.finished = false;
		this.duration = Duration;
		this.startTime = AnimationUtils.currentAnimationTimeMillis();
		this.startX = startX;
		this.startY = startY;
		this.finalX = (startX + dx);
		this.finalY = (startY + dy);
		this.deltaX = dx;
		this.deltaY = dy;
		this.durationReciprocal = (1.0F / this.duration);
	}

	public void fling(int startX, int startY, int velocityX, int velocityY,
			int minX, int maxX, int minY, int maxY) {
		// While a flywheel fling runs, the current velocity is added only if both axes keep their
		// sign, so repeated flings one way speed up.
		if((this.flywheel)&&(!this.finished))
		{
			float velocity=getCurrentVelocity();
			float distennce = (float) Math.sqrt((float) (finalX - this.startX)
					* (finalX - this.startX)
					+ (float) (finalY - this.startY) * (finalY - this.startY));
			float x=(finalX - this.startX) / distennce * velocity;
			float y=(finalY - this.startY) / distennce * velocity;
			if ((MessageUtils.compareFloat(Math.signum(velocityX),Math.signum(x))==0)&&(MessageUtils.compareFloat(Math.signum(velocityY),Math.signum(y))==0))
            {
				velocityX=(int)(velocityX+x);
				velocityY=(int)(velocityY+y);
            }
		}
		this.mode = FLING_MODE;
		this.finished = false;
		float veclocity = (float) Math.sqrt((float) velocityX*velocityX+velocityY*velocityY);
		this.flingDistance=veclocity;
		this.duration=getSplineFlingDuration(veclocity);
		startTime=AnimationUtils.currentAnimationTimeMillis();
		this.startX=startX;
		this.startY=startY;
		
		// Splits the spline distance by each axis's share of the velocity. Zero velocity falls
		// back to 1, avoiding division by zero.
		float coeffX = MessageUtils.compareFloat(veclocity,0)==0 ? 1.0f
				: velocityX / veclocity;
		float coeffY = MessageUtils.compareFloat(veclocity,0)==0 ? 1.0f
				: velocityY / veclocity;
		double totalDistance = this.getSplineFlingDistance(veclocity);
		// Holds the total spline distance. The magnitude is never negative, so the sign factor is
		// 0 or 1.
		this.startVelocity = (int) (Math.signum(veclocity) * totalDistance);
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
		// Targets are clamped to the bounds so computeScrollOffset can reach them exactly and
		// finish.
		finalX = startX + (int) Math.round(totalDistance * coeffX);
		finalX = Math.min(finalX, this.maxX);
		finalX = Math.max(finalX, this.minX);
		 
		finalY = startY + (int) Math.round(totalDistance * coeffY);
		finalY = Math.min(finalY, this.maxY);
		finalY = Math.max(finalY, this.minY);
	}
}
