package com.calrevex.usercard;

import android.content.Context;
import android.view.animation.Animation;

import com.calrevex.animation.ScaleTranslateAnimation;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.ScreenUtil;
import com.calrevex.views.UserSmallCardView;

/**
 * Caches the small and big card sizes and the scale between them, and builds the animations
 * between a small card in the two-column list and the enlarged card.
 */
public class SmallBigAnimHelper {
	private int smallCardWidth = 0;
	private int smallCardHeight = 0;
	private int bigCardWidth = 0;
	private int bigCardHeight = 0;
	private float scaleX = 0.0f;
	private float scaleY = 0.0f;
	private float fromCenterX = 0.0f;
	private float fromCenterY = 0.0f;
	
	private Context mContext;
	private UserSmallCardView smallCardView;
	
	public SmallBigAnimHelper(Context context,UserSmallCardView smallCardView){
		this.mContext = context;
		this.smallCardView = smallCardView;
	}
	
	/**
	 * Small-to-big runs for 500 ms, starting at the small card's scale and offset and ending at
	 * full size with no offset.
	 */
	public Animation getSmallToBigAnim(int index,Animation.AnimationListener listener){
		initCardSize();
		float toDx = getAnimDx(index);
		float toDy = getAnimDy(index, 0);
		Animation animation = new ScaleTranslateAnimation(scaleX, scaleY, 1.0f, 1.0f, 
				fromCenterX, fromCenterY, toDx, toDy, 0f, 0f);
		
		animation.setDuration(500);
		animation.setAnimationListener(listener);
		return animation;
	}
	
	/**
	 * Big-to-small runs for 400 ms, the reverse of the enlarging animation, starting vertically at
	 * headViewHeight.
	 */
	public Animation getBigToSmallAnim(int index,Animation.AnimationListener listener,int headViewHeight){
		initCardSize();
		float fromDx = getAnimDx(index);
		float fromDy = getAnimDy(index, headViewHeight);
		Animation animation = new ScaleTranslateAnimation(1.0f, 1.0f, scaleX, scaleY,
				fromCenterX, fromCenterY, 0f, headViewHeight, fromDx, fromDy);
		animation.setDuration(400);
		animation.setAnimationListener(listener);
		return animation;
	}

	/**
	 * Even index is the left column and odd the right. With bigCardWidth 1000 and scaleX 0.4 the
	 * offset is 300, so dx is -300 or +300, plus 20dp scaled by 0.4.
	 */
	private float getAnimDx(int index){
		float dx = 0f;
		if(index % 2 == 0){
			dx = (float) -((1-scaleX)/2.0*bigCardWidth)+DensityUtil.dip2px(mContext, 20f)*scaleX;
		}else{
			dx = (float)  ((1-scaleX)/2.0*bigCardWidth)+DensityUtil.dip2px(mContext, 20f)*scaleX;
		}
		return dx;
	}
	
	/**
	 * Also overwrites fromCenterY to include capacityHeight, so this must run after initCardSize,
	 * which resets it.
	 */
	private float getAnimDy(int index,int capacityHeight){
		float dy = 0f;
		fromCenterY = ((smallCardHeight*4+DensityUtil.dip2px(mContext, 70f))+capacityHeight)/2f;
		// index/2 is the row, so each row moves down one small card height plus a 10dp gap.
		dy = (float) -((1-scaleY)/2.0*(smallCardHeight*4+DensityUtil.dip2px(mContext, 70f)))
				+    smallCardHeight*(index/2)+DensityUtil.dip2px(mContext, 10f)*(index/2)
				- 3 / 2f * capacityHeight*scaleY;
		return dy;
	}
	/**
	 * 先获得小卡片的尺寸，再获得大卡片的尺寸，最后算出缩放比例和大卡片中心离卡片列表头部的距离
	 */
	private void initCardSize(){
		// A size of 0 means not yet measured, and scales are recomputed only on a call that filled
		// one in. While the small view gives 0, every call asks again.
		boolean finish = true;
		if(smallCardWidth == 0 && smallCardView!=null){
			smallCardWidth = smallCardView.getChildWidth();
			finish = false;
		}
		if(smallCardHeight == 0 && smallCardView!=null){
			smallCardHeight = smallCardView.getChildHeight();
			finish = false;
		}
		if(bigCardWidth == 0){
			bigCardWidth = ScreenUtil.getScreenWidth(mContext)-DensityUtil.dip2px(mContext, 40f);
			finish = false;
		}
		if(bigCardHeight == 0){
			bigCardHeight = (int) (ScreenUtil.getScreenHeight(mContext)*5f/7f);
			finish = false;
		}
		if(!finish){
			scaleX = (float)smallCardWidth/bigCardWidth;
			scaleY = (float)smallCardHeight/bigCardHeight;
			fromCenterX = (float) bigCardWidth / 2;
			fromCenterY = (smallCardHeight*4+DensityUtil.dip2px(mContext, 70f))/2f;
		}
	}
}
