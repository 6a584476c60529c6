package com.calrevex.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.calrevex.R;
import com.calrevex.model.Feed;
import com.calrevex.util.SysUtil;
import com.calrevex.util.Utils;

import java.util.HashMap;

import unnamed.ApiError;
import com.calrevex.net.ApiRequest;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseHelper;

public class UserBigCardRoot extends RelativeLayout implements GestureDetector.OnGestureListener
{
	//定位显示的张数
	private PagePoint cardIndicator;
	//卡片的张数
	private int childCount = 6;
	//当前显示的序号
	private int  curShowIndex = 0;
	//显示张数的计数器
	private int showCount = 0;
	//不显示哪张卡片的标志
	private boolean[] bShowChild = {true, true, true, true, true, true};
	//激活哪些卡片
	private boolean[] bActivate = {true, true, true, true, true, true};
	private float degree = 0;
	private float endDegree = 0;
	//标题高度
	private int headerHeight = 0;

	//是否正在旋转
	private boolean isRotating = false;
	//是否正在上下滚动
	private boolean isScrolling = false;
	//是正在分享
	private boolean isSharing = false;
	//是正在结束分享（不让其他消息进入）
	private boolean isEndShare = false;
	//是否直接向左快速切换
	private boolean isFlingToRight = false;
	//是否直接向右快速切换
	private boolean isFlingToLeft = false;
	//是否按向右按钮
	public  boolean isRotateToRight = false;
	//是否按向左按钮
	public  boolean isRotateToLeft = false;
	//动画是否正在播放
	private boolean isAnim = false;
	//当前界面高度
	private int Height = 0;
	float rotateDeg = 0;
	
	private long startShakeTime = 0;
	private long endShakeTime = 0;

	private View headerLayout;
	private View ratingView;

	private GestureDetector detector;
	
	//旋转结束监听
	private onRotateListener listener;
	//是属于哪一张卡片的
	public  View ticketMainLayout;
	public  View cinemaMainLayout;
	public  View passwordMainLayout;
	public  View playtimeMainLayout;
	public  View walaMainLayout;
	public  View zanMainLayout;
	
	private UserCardView parentView;
	
	public UserBigCardRoot(Context context)
	{
		super(context);
		detector = new GestureDetector(context,this);
	}

	public UserBigCardRoot(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		detector = new GestureDetector(context,this);
	}

	public UserBigCardRoot(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		detector = new GestureDetector(context,this);
	}

	/**
	 * 初始化父类UserCardView传过来的控件
	 * @param upperView 父类
	 * @param header 标题布局
	 * @param parent 卡片底部的评分布局
	 * @param li 点击按钮的监听
	 * @param height 当前界面高度
	 */
	public void initView(UserCardView upperView, View header,View parent, UserCardView.MyBtnOnClickListener li,int height)
	{
		Height = height;

		ticketMainLayout = findViewById(R.id.usercard_success_mainlayout);
		cinemaMainLayout = findViewById(R.id.usercard_cinema_mainlayout);
		passwordMainLayout = findViewById(R.id.usercard_password_mainlayout);
		playtimeMainLayout = findViewById(R.id.usercard_playtime_mainlayout);
		walaMainLayout = findViewById(R.id.usercard_wala_mainlayout);
		zanMainLayout = findViewById(R.id.usercard_zan_mainlayout);
		
		cardIndicator = (PagePoint)findViewById(R.id.user_schedule_bigcard_indicator);
	    ResetHeight();
		cardIndicator.setIcon(R.drawable.iternary_greydot, R.drawable.iternary_reddot);
		cardIndicator.addView(getShowCount(),getContext());
		headerLayout =header;
		parentView = upperView;
		ratingView = parent;
		updateChildDegree(0);
	}
    
    private void ResetHeight(){
    	int totalHeight =SysUtil.getScreenHeight(getContext());
    	// The given height is used only when it exceeds the status bar height. Otherwise the
    	// screen height is used.
    	if(Height>SysUtil.getStatusHeight(getContext())){
    		totalHeight = Height;
    	}
    	// Each card is 5/7 of that height, for example 1400 px gives 1000 px. The indicator sits
    	// 15 dp below the cards.
    	int viewHeight = totalHeight*5/7;
		LayoutParams pram  = (LayoutParams)ticketMainLayout.getLayoutParams();
		pram.height = viewHeight;
		ticketMainLayout.setLayoutParams(pram);
		
		 pram  = (LayoutParams)cinemaMainLayout.getLayoutParams();
		pram.height = viewHeight;
		cinemaMainLayout.setLayoutParams(pram);
		
		 pram  = (LayoutParams)passwordMainLayout.getLayoutParams();
		pram.height = viewHeight;
		passwordMainLayout.setLayoutParams(pram);
		
		 pram  = (LayoutParams)playtimeMainLayout.getLayoutParams();
		pram.height = viewHeight;
		playtimeMainLayout.setLayoutParams(pram);
		
		 pram  = (LayoutParams)walaMainLayout.getLayoutParams();
		pram.height = viewHeight;
		walaMainLayout.setLayoutParams(pram);
		
		 pram  = (LayoutParams)zanMainLayout.getLayoutParams();
		pram.height = viewHeight;
		zanMainLayout.setLayoutParams(pram);
		
		cardIndicator.setY(viewHeight+Utils.dip2px(getContext(),15));
    }
	/**
	 * 获取能看到的卡片的数量
	 * @return
	 */
	public int getShowCount()
	{
		showCount = 0;
		for(int i=0;i<6;i++)
		{
			if(bShowChild[i])
			{
				showCount++;
			}
		}
		return showCount;
	}
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean superDown = false;
		if(!isAnim)
		{
			switch(ev.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					mMoveX = ev.getX();
					mMoveY = ev.getY();
					mLastMotionX = (int)ev.getX();
					mLastMotionY = (int)ev.getRawY();
					// While sharing, a touch above the share panel closes it and takes the
					// gesture. isEndShare then makes onTouchEvent skip the moves and clear the
					// flag on ACTION_UP.
					if(isSharing)
					{
						int[] location = {0,0};
						parentView.shareLayout.getLocationOnScreen(location);
						if(ev.getRawY()<location[1])
						{
							showShare(false);
							isEndShare = true;
							return  true;
						}
					}
					break;
				case MotionEvent.ACTION_MOVE:
					boolean isInRating = false;
					if(ratingView != null)
					{
						if(curShowIndex == 4)
						{
							int[] location = {0,0};
							ratingView.getLocationOnScreen(location);
							if(ev.getRawY()>location[1]&& ev.getRawY()<(location[1]+ratingView.getHeight()))
							{
								isInRating = true;
							}
						}
						
					}
					// The gesture is taken over once it moves more than 10 px, unless the user is
					// editing or dragging inside the rating strip. Only card 4 checks the rating
					// strip, so those children keep the touch.
					if((Math.abs(ev.getX()-mMoveX)>10|| Math.abs(ev.getY()-mMoveY)>10)&&!parentView.isEditing&&!isInRating)
					{
						return true;
					}
					if(isRotating)
					{
						return true;
					}
					break;
				case MotionEvent.ACTION_UP:
					if(isRotating)
					{
						return true;
					}
					break;
			}
			superDown = super.onInterceptTouchEvent(ev);
		}
		return superDown;
	}
	private float mMoveX = 0;
	private float mMoveY = 0;
	private int mLastMotionX = 0;
	private int mLastMotionY = 0;
	@SuppressLint("ClickableViewAccessibility")
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(!isAnim)
		{
			// The detector runs before the switch so that onFling has already set the fling flags
			// when this same ACTION_UP reaches endRotate.
			detector.onTouchEvent(event);
			int x = (int) event.getX();
			// Raw Y is used because doScroll translates this view or its current child. A
			// view-relative Y would shift with that translation and feed back into dy.
			int y = (int) event.getRawY();
			switch (event.getAction()) 
			{
				case MotionEvent.ACTION_DOWN:
					mLastMotionX = x;
					mLastMotionY = y;
					if(parentView.isEditing)
					{
						parentView.hideSoft();
					}
					break;

				case MotionEvent.ACTION_MOVE:
					if(isEndShare)
					{
						break;
					}
					int dx = x - mLastMotionX;
					int dy = y - mLastMotionY;
					//防止卡片微抖动
					if(Math.abs(dx)>15||Math.abs(dy)>15)
					{
						// A move counts as horizontal while |dx| is more than half of |dy|, that
						// is, within about 63 degrees of horizontal.
						if(Math.abs(dx)*2>Math.abs(dy))
						{
							if(!parentView.isEditing)
							{
								//在上下滚动的时候不要旋转
								if(!isScrolling)
								{
									doRotate(dx);
								}
								else
								{
									//分享模式下不要动
									if(!isSharing)
									{
										doScroll(dy);
									}
								}
							}
							//编辑状态下不能左右（偏左的）移动，切为右移状态
							else
							{
								// While editing, a horizontal drag only raises the public button
								// flags. A leftward drag (dx<0) counts as rotating right.
								if(dx<0)
								{
									isRotateToRight = true;
								}
								else
								{
									isRotateToLeft = true;
								}
							}
						}
						else if(!isRotating&&!parentView.isEditing&&!isSharing)
						{
							if(!isScrolling)
							{
								startScroll();
							}
							doScroll(dy);
						}
						if(degree>10)
						{
							degree = 0;
						}
					}
					break;
				case MotionEvent.ACTION_UP:
					if(isEndShare)
					{
						isEndShare = false;
						break;
					}
					if(isRotating)
					{
						endRotate();
					}
					else if(isScrolling)
					{
						endScroll(y-mLastMotionY);
					}
					break;
			}
		}
		return true;
	}

	/**
	 * 响应滑动卡片上下移动
	 * @param offset
	 */
	private void doScroll(int offset)
	{			
		//上移
		if(offset<0)
		{
			// Upward drags move the whole root with every card. Downward drags move only the
			// current card.
			UserBigCardRoot.this.setTranslationY(offset);
		}
		//下移
		else
		{
			View currChild = UserBigCardRoot.this.getChildAt(curShowIndex);
			currChild.setTranslationY(offset);
		}
	}
	/**
	 * 开始上下滚动
	 */
	private void startScroll()
	{			
		// The header height plus its top margin is kept so that the share slide-in and slide-out
		// can offset by it.
		headerHeight =(int) (headerLayout.getHeight()+getResources().getDimension(R.dimen.user_schedule_margintop));
		isScrolling = true;	
		cardIndicator.setVisibility(View.INVISIBLE);
		headerLayout.setVisibility(View.INVISIBLE);			
	}
	/**
	 * 手势脱离卡片
	 * @param offset
	 */
	private void endScroll(int offset)
	{
		isScrolling = false;
		//分享
		if(offset<-100)
		{
			// An upward release past 100 px opens the share panel. isAnim blocks all touch
			// handling until the slide-in ends.
			isAnim = true;
			//手势去确定分享
			Animation animation = new TranslateAnimation(0,0,offset+headerHeight,0); 
			animation.setDuration(200);//设置动画持续时间
			animation.setFillAfter(true);
			animation.setAnimationListener(new Animation.AnimationListener()
			{
				
				@Override
				public void onAnimationStart(Animation animation) {}
				
				@Override
				public void onAnimationRepeat(Animation animation) {}
				
				@Override
				public void onAnimationEnd(Animation animation)
				{
					isAnim = false;
					clearAnimation();
				}
			});
			//把原来的变换移除
			UserBigCardRoot.this.setTranslationY(0);
			headerLayout.setVisibility(View.GONE);
			View currChild = getChildAt(curShowIndex);
			currChild.setTranslationY(0);
			showShare(true);
			UserBigCardRoot.this.startAnimation(animation);
		}
		else if(offset<100)
		{
			// Releases from -100 to 99 px snap everything back and show the header and indicator
			// again.
			headerLayout.setVisibility(View.VISIBLE);
			UserBigCardRoot.this.setTranslationY(0);
			View currChild = UserBigCardRoot.this.getChildAt(curShowIndex);
			currChild.setTranslationY(0);
			cardIndicator.setVisibility(View.VISIBLE);
		}
		else if(offset>100)
		{
			// A downward release past 100 px hands over to the parent to shrink back to the small
			// card.
			headerLayout.setVisibility(View.VISIBLE);
			parentView.animBigToSmall(offset);
		}

	}
	//结束旋转
	private void endRotate()
	{
		float deg = 1.2f;
		//自动适应滑动切换吧
		float offset = endDegree - degree;
		//大于微小值
		if(degree>3)
		{
			if(getPreviousIndex(curShowIndex)!= -1)
			{
				endDegree-=10;
				curShowIndex = getPreviousIndex(curShowIndex);
			}
		}
		else if(degree>0&&isFlingToLeft)
		{
			if(getPreviousIndex(curShowIndex)!= -1)
			{
				endDegree-=10;
				curShowIndex = getPreviousIndex(curShowIndex);
			}
			deg = 1.5f;
		}
		//小于微小值
		else if(degree<-3)
		{
			if(getNextIndex(curShowIndex)!= -1)
			{
				endDegree += 10;
				curShowIndex = getNextIndex(curShowIndex);
			}
		}
		else if(degree<0&&isFlingToRight)
		{
			if(getNextIndex(curShowIndex)!= -1)
			{
				endDegree += 10;
				curShowIndex = getNextIndex(curShowIndex);
			}
			deg = 1.5f;
		}
		updateMark(curShowIndex);
		//执行动画
		rotating(offset,endDegree,deg);
		//归零
		degree = 0;
		isRotating = false;
		isFlingToLeft = false;
		isFlingToRight = false;
	}
		
	/**
	 * 更新各张显示卡片的角度
	 * @param deg 当前基准角度
	 */
	private void updateChildDegree(float deg)
	{
		// This starts at the first visible child, then steps through visible children only, 10 degrees apart. With
		// child 2 hidden, children 0, 1 and 3 get 0, 10 and 20 minus deg.
		int currIndex = bShowChild[0] ? 0 : getNextIndex(0);
		int currDeg = 0;
		while (currIndex!= -1)
		{
			UserScheduleBigCard child = (UserScheduleBigCard)getChildAt(currIndex);
			child.updateView(currDeg*10-deg);
			child.setDegree(currDeg*10-deg);
			currIndex = getNextIndex(currIndex);
			currDeg++;
		}
		invalidate();
	}
	/**
	 * 旋转卡片
	 * @param start 起点角度
	 * @param end 终点角度
	 * @param deg 旋转速度（每个15MS角度增值）
	 */
	private void rotating(final float start,final float end,final float deg)
	{
		// rotateDeg moves by deg every 15 ms until it passes end. It then snaps to the endDegree
		// field, not to end, and notifies the listener. From 20 to 30 at 1.5 this takes 7 steps,
		// about 90 ms. Equal start and end finish on the first step.
		final Handler hander = new Handler();
		rotateDeg = start;
		Runnable run = new Runnable()
		{
			@Override
			public void run()
			{
				//顺时针
				if(start<end)
				{
					rotateDeg +=deg;
					if(rotateDeg>=end)
					{
						updateChildDegree(endDegree);
						if(null!= listener)
						{
							listener.OnRotateListener();
						}
						hander.removeCallbacks(this);
					}
					else
					{
						updateChildDegree(rotateDeg);
						hander.postDelayed(this, 15);
					}
				}
				//逆时针
				else
				{
					rotateDeg -=deg;
					if(rotateDeg<=end)
					{
						updateChildDegree(endDegree);
						if(null!= listener)
						{
							listener.OnRotateListener();
						}
						hander.removeCallbacks(this);
					}
					else
					{
						updateChildDegree(rotateDeg);
						hander.postDelayed(this, 15);
					}
				}
			}
			
		};
		hander.post(run);
	}
		private void doRotate(int offset)
	{
		// A drag across the full screen width equals 10 degrees, one card step. dx is measured
		// from ACTION_DOWN, so degree is the total drag, not an increment. For example, 540 px on
		// a 1080 px screen gives 5.
		degree = (float)(offset*10)/SysUtil.getScreenWidth(getContext());
		// Drags under 0.3 degrees are ignored, about 33 px on a 1080 px screen, so a small touch
		// does not start rotating.
		if(degree<0.3&&degree>-0.3)
		{
			return;
		}
		isRotating = true;
		for(int j=0;j<6;j++)
		{
			UserScheduleBigCard child = (UserScheduleBigCard)getChildAt(j);
			// Each child keeps its resting angle in getDegree, so adding the total drag to it does
			// not pile up across moves.
			child.updateView(child.getDegree()+degree);
		}
		invalidate();
	}
	
	/**
	 * 定位卡片指示器同步旋转
	 * @param sum 当前显示的是第几张卡片
	 */
	private void updateMark(int sum)
	{
		// The indicator position counts only visible cards before sum, so hidden cards take no
		// dot.
		int viewSum = 0;
		for(int i=0;i<sum;i++)
		{
			if(bShowChild[i])
				viewSum++;
		}
		cardIndicator.updateMark(viewSum);
	}
	
	public void SetOnRotateListener(onRotateListener li)
	{
		listener = li;
	}
	/**
	 * 激活卡片接口
	 * @param tradeNo 订单号
	 * @param partnerType 卡片名
	 * @param isShow 是否显示
	 * @param isSever 是否改变服务器
	 */
	public void activateBigCard(String tradeNo,int partnerType,boolean isShow,boolean isSever)
	{
		
		// This only records the flag. Card visibility follows it only after updateShowSate.
		// partnerType indexes the six-card arrays, so it must be 0 to 5.
		bActivate[partnerType] = isShow;
		if(isSever)
		{
			HashMap<String, String> hashMap=new HashMap<String, String>();
			hashMap.put("tradeNo", tradeNo);
			hashMap.put("partnertype", String.valueOf(partnerType));
			hashMap.put("pushStatus", isShow?"1":"0");
			hashMap.put("method", "com.calrevex.mobile.order.xhbPushSet");
			ApiRequest apiRequest=new ApiRequest(4, hashMap, new ResponseHelper.ResponseListener<Feed>() {

				@Override
				public void onResponse(Feed response) {
					// Error text from the server is shown as a toast. Failed requests are ignored.
					if(response!=null && response.error!=null)
						Utils.showToast(getContext(), response.error);
				}
				@Override
				public void onErrorResponse(ApiError error) {
					
				}
				
				@Override
				public void onStart() {
					
				}
			});
			RequestManager.getInstance(getContext()).addRequest("", apiRequest, true);
		}
	}
	/*
	 * 操作大卡片是否显示
	 * @partnerType 卡片名
	 * @isShow 是否显示
	 * */
	public void changeShowBigCard(int partnerType,boolean isShow)
	{
		if(bShowChild[partnerType] != isShow)
		{
			bShowChild[partnerType] = isShow;
			getChildAt(partnerType).setVisibility(isShow?View.VISIBLE:View.GONE);
			//更新指示器
			cardIndicator.addView(getShowCount(),getContext());
			int index  = 0;
			for(int i= 0;i<partnerType;i++)
			{
				if(bShowChild[i])
				{
					index ++;
				}
			}
			cardIndicator.updateMark(index);
		}
		
	}
	public boolean isActivate(int index)
	{
		return bActivate[index];
	}
	/**
	 * 按激活状态更新卡片的显示
	 */
	public void updateShowSate()
	{
		View child = null;
		for(int i=0;i<6;i++)
		{
			//改变显示状态
			bShowChild[i] = bActivate[i];
			child  = getChildAt(i);
			child.setVisibility(bShowChild[i]?View.VISIBLE:View.GONE);
		}
	}
	/**
	 * 旋转到卡片，用于传值过来点击底部按钮直接跳转
	 * @param index 卡片的名
	 */
	public void changeToCard(int index)
	{
		float showIndex = 0;
		int currShowCard = 0;
		for(int i=0;i<index;i++)
		{
			if(bShowChild[i])
			{
				currShowCard++;
				showIndex +=10;
			}
		}
		// This jumps straight to the card without animation, at 10 degrees per visible card before
		// index.
		endDegree = showIndex;
		cardIndicator.updateMark(currShowCard);
		curShowIndex = index;
		updateChildDegree(endDegree);
	}
	/**
	 * 获取角度
	 * @param index 卡片的名
	 * @return 传入卡片名获取对应他的角度
	 */
	private float getIndexDegree(int index)
	{
		float targetDeg = 0;
		for(int i=0;i<index;i++)
		{
			if(bShowChild[i])
			{
				targetDeg+=10;
			}
		}
		return targetDeg;
	}
	/**
	 * 获取当前显示的卡片名
	 * @return 获取当前显示的卡片名
	 */
	public int getCurIndex()
	{
		return curShowIndex;
	}
	/**
	 * 获取当前卡片下一个显示状态的卡片名
	 * @param index 当前卡片名
	 * @return 下一个显示状态的卡片名，没有则返回-1
	 */
	private int  getNextIndex(int index)
	{
		if(index<childCount-1)
		{
			int next = index;
			for(int i=index+1;i<childCount;i++)
			{
				if(bShowChild[i])
				{
					next = i;
					return next;
				}
			}
		}
		else
		{
			// -1 means no visible card follows index. The last child always gives -1.
			return -1;
		}
		
		return -1;
	}
	
	/**
	 * 获取某张卡片的前一个显示状态的卡片名
	 * @param index 卡片名
	 * @return 返回前一个显示状态的卡片名
	 */
	private int getPreviousIndex(int index)
	{
		if(index>0)
		{
			int previous = index;
			for(int i=index-1;i>=0;i--)
			{
				if(bShowChild[i])
				{
					previous = i;
					return previous;
				}
			}
		}
		else
		{
			return -1;
		}
		
		return -1;
	}

	/**
	 * 切换到下一个显示状态的卡片
	 */
	public void rotateToNext()
	{
		if(getNextIndex(curShowIndex)!= -1)
		{
			curShowIndex = getNextIndex(curShowIndex);
			updateMark(curShowIndex);
			rotating(endDegree,endDegree+10,1.5f);
			// endDegree is raised after rotating() is called. This works because the runnable runs
			// only after being posted, and it reads endDegree when it snaps at the end.
			endDegree+=10;
		}
	}
	
	
	/**
	 * 切换到前一个显示状态的卡片
	 */
	public void rotateToPrevious()
	{
		if(getPreviousIndex(curShowIndex)!= -1)
		{
			curShowIndex = getPreviousIndex(curShowIndex);
			updateMark(curShowIndex);
			rotating(endDegree,endDegree-10,1.5f);
			endDegree-=10;
		}
	}
	/**
	 * 切换到某张卡片
	 * @param index 卡片名
	 */
	public void rotateTo(int index)
	{
		if(index<childCount)
		{
			if(curShowIndex == index)
			{
				return;
			}
			if(bShowChild[index] ==false)
			{
				// The target is marked visible so getIndexDegree and updateMark count it. The
				// child's view visibility is not changed here.
				bShowChild[index] = true;
			}
			float currDeg = getIndexDegree(curShowIndex);
			float targetDeg = getIndexDegree(index);
			endDegree = targetDeg;
			curShowIndex = index;
			updateMark(curShowIndex);
			rotating(currDeg,targetDeg,1.2f);
			
		}
		
	}

	/**
	 * 抖动效果
	 */
	public void rotateShakeAnim()
	{
		startShakeTime = System.currentTimeMillis();
		// The 2200 ms end lines up with getShakeDegree reaching zero offset 2000 ms after its 200
		// ms lead-in.
		endShakeTime = startShakeTime+2200;
		final Handler hander = new Handler();
		Runnable run = new Runnable()
		{
			@Override
			public void run()
			{
				if(System.currentTimeMillis()<endShakeTime)
				{
					float deg = getShakeDegree();
					updateChildDegree(deg);
					hander.postDelayed(this,10);
				}
				else
				{
					updateChildDegree(endDegree);
					hander.removeCallbacks(this);
				}
			}
			
		};
		hander.post(run);
	}
	private float getShakeDegree()
	{
		float deg = endDegree;
		// This is the offset from endDegree over time, counted from 200 ms after the start. It
		// rises to +5 by 500 ms, falls to -5 by 1500 ms, and climbs back to 0 by 2000 ms.
		long currTime = System.currentTimeMillis()-startShakeTime-200;
		if(currTime>=0&&currTime<500)
		{
			deg +=  (float)currTime*5/500;
		}
		else if(currTime<1500)
		{
			deg +=  (float)10-(float)currTime/100;
		}
		else if(currTime>1500)
		{
			deg +=  (float)currTime/100-20;
		}
		return deg;
	}
	private void showShare(boolean isShow)
	{
		isSharing = isShow;
		if(isShow)
		{
			// On card 2, shareFriend and shareSina are disabled and show grey icons.
			if(curShowIndex == 2)
			{
				Drawable face = getResources().getDrawable(R.drawable.share_rfriends_grey);
				parentView.shareFriend.setCompoundDrawablesWithIntrinsicBounds(null,face, null, null);
				Drawable weixin = getResources().getDrawable(R.drawable.share_rsina_grey);
				parentView.shareSina.setCompoundDrawablesWithIntrinsicBounds(null,weixin, null, null);
				parentView.shareFriend.setEnabled(false);
				parentView.shareSina.setEnabled(false);
			}
			else
			{
				Drawable face = getResources().getDrawable(R.drawable.btn_sharefriend_selector);
				parentView.shareFriend.setCompoundDrawablesWithIntrinsicBounds(null,face, null, null);
				Drawable weixin = getResources().getDrawable(R.drawable.btn_shareweibo_selector);
				parentView.shareSina.setCompoundDrawablesWithIntrinsicBounds(null,weixin, null, null);
				parentView.shareFriend.setEnabled(true);
				parentView.shareSina.setEnabled(true);
			}
			
			parentView.shareLayout.setVisibility(View.VISIBLE);

			Animation animation = null;
			Animation animation2 = null;
			AnimationSet animations = null;

			//分享的好友
			animations = new AnimationSet(false);
			animation2= new TranslateAnimation(0, 0, 20, 0); 
			animation2.setInterpolator(new CycleInterpolator(1));
			animation2.setDuration(200);

			animation2.setStartOffset(50);

			animation = new TranslateAnimation(0, 0,400, 0); 
			animation.setDuration(50);

			animations.addAnimation(animation); 
			animations.addAnimation(animation2); 

			parentView.shareFriend.startAnimation(animations);
			//分享的微信
			animations = new AnimationSet(false);
			animations.setStartOffset(40);

			animation2= new TranslateAnimation(0, 0, 20, 0); 
			animation2.setInterpolator(new CycleInterpolator(1));
			animation2.setDuration(200);

			animation2.setStartOffset(50);

			animation = new TranslateAnimation(0, 0,400, 0); 
			animation.setDuration(50);
			animations.addAnimation(animation); 
			animations.addAnimation(animation2); 
			parentView.shareWeixin.startAnimation(animations);

			//分享的微博
			animations = new AnimationSet(false);
			animations.setStartOffset(80);
			animation2= new TranslateAnimation(0, 0, 20, 0); 
			animation2.setInterpolator(new CycleInterpolator(1));
			animation2.setDuration(200);

			animation2.setStartOffset(50);

			animation = new TranslateAnimation(0, 0,400, 0); 
			animation.setDuration(50);
			animations.addAnimation(animation); 
			animations.addAnimation(animation2); 
			parentView.shareSina.startAnimation(animations);

		}
		else
		{
			// The buttons drop 500 px in turn: shareSina first, shareWeixin at 100 ms, then
			// shareFriend at 200 ms. When shareFriend's animation ends, the share layout is
			// hidden.
			Animation out2= new TranslateAnimation(0, 0, 0, 500); 
			out2.setInterpolator(new AccelerateInterpolator());
			out2.setDuration(300);

			out2.setFillAfter(true);
			parentView.shareSina.startAnimation(out2);

			Animation out = new TranslateAnimation(0, 0, 0, 500); 
			out.setDuration(200);
			out.setStartOffset(100);
			out.setFillAfter(true);
			out.setInterpolator(new AccelerateInterpolator());
			parentView.shareWeixin.startAnimation(out);

			Animation out3= new TranslateAnimation(0, 0, 0, 500); 
			out3.setDuration(300);
			out3.setStartOffset(200);
			out3.setFillAfter(true);
			
			out3.setInterpolator(new AccelerateInterpolator());

			out3.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation) {}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation)
				{
					parentView.shareLayout.setVisibility(View.GONE);
				}

			});
			parentView.shareFriend.startAnimation(out3);

			// The root slides down by headerHeight while the buttons leave. clearAnimation then
			// puts it back as the header and indicator return.
			Animation heaearOut= new TranslateAnimation(0, 0, 0, headerHeight); 
			heaearOut.setDuration(300);
			heaearOut.setStartOffset(200);
			heaearOut.setFillAfter(true);
			heaearOut.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationEnd(Animation animation)
				{
					clearAnimation();
					cardIndicator.setVisibility(View.VISIBLE);
					headerLayout.setVisibility(View.VISIBLE);
				}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationStart(Animation animation) {}
				});
			startAnimation(heaearOut);

		}
	}


	public void showIndicator(boolean isShow)
	{
		cardIndicator.setVisibility(isShow?View.VISIBLE:View.GONE);
	}

	public void showAnimFrontlayer(int cardIndex,boolean isHide,boolean isEdit)
	{
		ViewGroup card = (ViewGroup)UserBigCardRoot.this.getChildAt(cardIndex);
	    View child;

		if(isEdit)
		{
			for(int i=0;i<card.getChildCount();i++)
			{
				child = card.getChildAt(i);
				child.clearAnimation();
			}
		}
		if(isHide)
		{
			// The loop starts at 1, so the card's first child is never faded.
			for(int i=1;i<card.getChildCount();i++)
			{
				child = card.getChildAt(i);
				if(child.getVisibility() == View.VISIBLE)
				{
					child.clearAnimation();
					Animation show = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
					show.setDuration(200);
					show.setFillAfter(true);
					child.startAnimation(show);
				}
			}
		}
		else
		{
			for(int i=1;i<card.getChildCount();i++)
			{
				 child = card.getChildAt(i);
				if(child.getVisibility() == View.VISIBLE)
				{
	                child.clearAnimation();
					Animation show = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
					show.setDuration(200);
					show.setStartOffset(200);
					child.startAnimation(show);
				}
			}
		}
	}

	public interface onRotateListener
	{
		/**
		 * 界面旋转完监听
		 */
		void OnRotateListener();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY)
	{
		// A rightward fling (positive velocityX) over 150 px/s sets isFlingToLeft, which endRotate
		// uses to go to the previous card.
		if(velocityX>150)
		{
			isFlingToLeft = true;
		}
		else if(-velocityX>150)
		{
			isFlingToRight  = true;
		}
		return true;
	}
	public void showCurOnly()
	{
		// Only view visibility changes here. bShowChild is kept, so backToEdit can restore from
		// it.
		for(int i=0;i<childCount;i++)
		{
			if(i != curShowIndex)
			{
				getChildAt(i).setVisibility(View.GONE);			
			}
		}
	}
	
	public void backToEdit()
	{
		for(int i=0;i<6;i++)
		{
			getChildAt(i).setVisibility(bShowChild[i]?View.VISIBLE:View.GONE);			
		}
	}
	/**
	 * 返回键事件
	 */
	public boolean onKeyBackListener() 
	{
		// This returns true only when back closed the share panel, so the caller can consume the
		// key.
		boolean continueFlag = false;
		if(isSharing)
		{
			showShare(false);
			continueFlag = true;
		}
		return continueFlag;
	}
	
  
}
