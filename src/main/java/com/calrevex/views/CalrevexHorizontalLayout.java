package com.calrevex.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * horSpaceSize 子view之间的宽度间隔
 */
public class CalrevexHorizontalLayout extends ViewGroup implements
		GestureDetector.OnGestureListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Lays children in one row from left to right, with horSpaceSize pixels between neighbours.
	 */
	private int horSpaceSize = 0;
	private boolean canScroll = false;
	private float whRatio = 1;
	// 是否为界面滚动，平分屏幕的view，空间已经看完，无需再滚动，而添加的view数目不确定时，可以滚动
	private boolean autoScroll = false;
	private GestureDetector gestureDetector;
	// 屏幕宽度
	private int screenWidth = 0;

	private OnScrollListener scrollListener;

	public CalrevexHorizontalLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// If PatchProxy reports support, the call is dispatched there and the rest of the body is
		// skipped. The same guard opens each method below.
		if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "5e26a5edf51ed26a54b73eee05aa49af", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, int.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "5e26a5edf51ed26a54b73eee05aa49af", new Class[]{Context.class, AttributeSet.class, int.class}, void.class);
			return;
		}
		// Attributes are read by index, so the styleable entries must keep this order: space,
		// canScroll, autoScroll, ratio.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalrevexHorizontalLayout);
		horSpaceSize = (int) a.getDimension(0, 0);
		canScroll = a.getBoolean(1, false);
		autoScroll = a.getBoolean(2, false);
		whRatio = a.getFloat(3, 1);
		a.recycle();
		
		DisplayMetrics dMetrics = new DisplayMetrics();
		// The context must be an Activity, because the cast throws ClassCastException for any
		// other Context. The screen width is read only once, here.
		Activity activity = (Activity) context;
		activity.getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
		screenWidth = dMetrics.widthPixels;
		
		gestureDetector = new GestureDetector(context, this);
	}
	
	public CalrevexHorizontalLayout(Context context) {
		this(context, null, 0);
		// this(...) has already run the whole three-argument constructor before this guard is
		// reached.
		if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "29766165cbd67b821968c5e980a34180", 6917529027641081856L, new Class[]{Context.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "29766165cbd67b821968c5e980a34180", new Class[]{Context.class}, void.class);
			return;
		}
	}

	public CalrevexHorizontalLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "108d3bbb3ea14e0358c0f6cab5a152ae", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "108d3bbb3ea14e0358c0f6cab5a152ae", new Class[]{Context.class, AttributeSet.class}, void.class);
			return;
		}
	}



	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "979abda0845e4c2eacce315d8e058cb3", 4611686018427387904L, new Class[]{int.class, int.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "979abda0845e4c2eacce315d8e058cb3", new Class[]{int.class, int.class}, void.class);
			return;
		}
		 super.onMeasure(widthMeasureSpec, heightMeasureSpec);  
	        int heightMode = MeasureSpec.getMode(heightMeasureSpec);  
	        int width_size = MeasureSpec.getSize(widthMeasureSpec);  
	        int height_size = MeasureSpec.getSize(heightMeasureSpec);  
	  
	        int count = getChildCount();  
	        // With no children, the size set by super.onMeasure stays as the result.
	        if (count == 0)  
	            return;  
	        
	        if (autoScroll) {
	        	// Five equal cells and four gaps share the screen width. For example, 1080 px with
	        	// no padding and a 10 px gap gives (1080 - 40) / 5 = 208 px per child.
	        	int realWidth = screenWidth - this.getPaddingLeft() -this.getPaddingRight() - horSpaceSize*4;
		        realWidth /= 5;
		        
		        int childwidth = 0;
		        childwidth += this.getPaddingLeft();
		        // In UNSPECIFIED and AT_MOST mode, the height comes from the
		        // cell width, e.g. 208 * 1.5 = 312. EXACTLY keeps the given size.
		        if(heightMode==MeasureSpec.UNSPECIFIED||heightMode==MeasureSpec.AT_MOST){
		        	height_size = (int) (realWidth*whRatio);
		        }
		        int realHeight = height_size - this.getPaddingTop() -this.getPaddingBottom();
		        for (int i=0;i<count;i++) {  
		        	View childView = getChildAt(i);
			        childView.measure(MeasureSpec.makeMeasureSpec(realWidth, MeasureSpec.EXACTLY),   
			                MeasureSpec.makeMeasureSpec(realHeight, MeasureSpec.EXACTLY));
			        childwidth += realWidth;
			        childwidth += horSpaceSize;
				}
		        
		        
		        // The loop adds a gap after every child, so the last gap is taken back here. Eight
		        // children give 8 * 208 + 7 * 10 = 1734 px, plus padding.
		        childwidth -= horSpaceSize;
		        childwidth += this.getPaddingRight();
		        // Fewer than five children still fill at least the screen width. For example,
		        // three children (644 px) are widened to 1080.
		        if (childwidth < screenWidth) {
		        	childwidth = screenWidth;
				}
				
		        setMeasuredDimension(childwidth, height_size);
			} else {
				int childwidth = 0;
		        int childheight = 0;
		        // 添加左边距  
		        childwidth += this.getPaddingLeft();
		       
		        int childWidthSpec;  
		        int childHeightSpec;  
		        for (int i=0;i<count;i++) {  
		            View childView = getChildAt(i);  
		            LayoutParams childLp = childView.getLayoutParams();  
		            int childwidth3 = childLp.width;  
		            
		            // A width or height of 0 matches no branch below, so its spec stays 0, which
		            // is UNSPECIFIED with size 0.
		            childWidthSpec = 0;  
		            childHeightSpec = 0;  
		              
		            if (childLp.width > 0) {  
		                childWidthSpec = MeasureSpec.makeMeasureSpec(childwidth3, MeasureSpec.EXACTLY);  
		                  
		            } else if (childLp.width == LayoutParams.MATCH_PARENT) {  
		                childWidthSpec = MeasureSpec.makeMeasureSpec(width_size, MeasureSpec.EXACTLY);  
		                  
		            } else if (childLp.width == LayoutParams.WRAP_CONTENT) {  
		                childWidthSpec = MeasureSpec.makeMeasureSpec(width_size, MeasureSpec.AT_MOST);  
		            }  
		              
		            // Unlike the autoScroll branch, this branch keeps the gap after the last child
		            // in the total.
		            childwidth += horSpaceSize;
		            
		            
		            if (childLp.height > 0) {  
		                childHeightSpec = MeasureSpec.makeMeasureSpec(childLp.height, MeasureSpec.EXACTLY);  
		            } else if (childLp.height == LayoutParams.MATCH_PARENT) {  
		                childHeightSpec = MeasureSpec.makeMeasureSpec(height_size, MeasureSpec.EXACTLY);  
		            } else if (childLp.height == LayoutParams.WRAP_CONTENT) {  
		                childHeightSpec = MeasureSpec.makeMeasureSpec(height_size, MeasureSpec.AT_MOST);  
		            }  
		            

		            childView.measure(childWidthSpec, childHeightSpec);
		            childwidth += childView.getMeasuredWidth();
		            childheight = Math.max(childheight, childView.getMeasuredHeight());
		            
		        }      
		        // 添加右变距  
		        childwidth += this.getPaddingRight();  
		        // 添加上边距  
		        childheight += this.getPaddingTop();  
		        // 添加下边距  
		        childheight += this.getPaddingBottom();  
		        setMeasuredDimension(childwidth, childheight);  
			}
	          
	} 
	
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "03e781a035142d1e1db973f1a7e8ead5", 4611686018427387904L, new Class[]{boolean.class, int.class, int.class, int.class, int.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "03e781a035142d1e1db973f1a7e8ead5", new Class[]{boolean.class, int.class, int.class, int.class, int.class}, void.class);
			return;
		}
		
		int childLeft = getPaddingLeft();
		
		int count = getChildCount();
	
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			
			// GONE children get no slot and no gap. Every child is placed with its top at 0.
			if (child.getVisibility() != GONE) {
				
				int width = child.getMeasuredWidth();
				child.layout(childLeft, 0, childLeft+width, child.getMeasuredHeight());
				 
				childLeft += width;
				childLeft += horSpaceSize;
			}
		}	
	}

	public int getHorSpaceSize() {
		return horSpaceSize;
	}

	


	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "3f62e5d132d9649d5aa217ca377769ec", 4611686018427387904L, new Class[]{MotionEvent.class}, boolean.class)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "3f62e5d132d9649d5aa217ca377769ec", new Class[]{MotionEvent.class}, boolean.class);
		}
		// The detector only observes events. The result of super decides interception, so children
		// keep receiving the gesture.
		gestureDetector.onTouchEvent(ev);
		return super.onInterceptTouchEvent(ev);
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
		if (PatchProxy.isSupport(new Object[]{e1, e2, new Float(distanceX), new Float(distanceY)}, this, changeQuickRedirect, false, "7249f64286ad1d76c976c97269837476", 4611686018427387904L, new Class[]{MotionEvent.class, MotionEvent.class, float.class, float.class}, boolean.class)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{e1, e2, new Float(distanceX), new Float(distanceY)}, this, changeQuickRedirect, false, "7249f64286ad1d76c976c97269837476", new Class[]{MotionEvent.class, MotionEvent.class, float.class, float.class}, boolean.class);
		}
		// distanceX and distanceY are the GestureDetector deltas since the previous scroll event.
		// This view never moves itself, so any scrolling is up to the listener.
		if (scrollListener != null) {
			scrollListener.onScrollDistance(distanceX, distanceY);
		}
		
		
		
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}
	
	public interface OnScrollListener {
		public void onScrollDistance(float distanceX, float distanceY);
	}

	
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.scrollListener = onScrollListener;
	}
}
