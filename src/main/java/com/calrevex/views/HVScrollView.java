package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Watches touches on their way to the children and reports press state and scroll distances to the
 * listener. It never takes the gesture for itself.
 */
public class HVScrollView extends RelativeLayout implements GestureDetector.OnGestureListener{

	public static ChangeQuickRedirect changeQuickRedirect;
	public Context context;
	/** 竖向滚动的scrollview */
	public MyScrollView scrollView;
	/** 横向滚动的scrollview */
	public MyHorizontalScrollView hScrollView;
	/** scrollView 中的容器 */
	public LinearLayout scrollLayout;
	private GestureDetector mGestureDetector;
	private HVScrollListener scrollListener;
	

	public HVScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "38d67021aca5bbd2c00c96677e654c9b", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "38d67021aca5bbd2c00c96677e654c9b", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
		} else {
			init(context);
		}
	}

	private void init(final Context context) {
		if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "4f5958cbe412c508b027ab7525cbb8ca", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "4f5958cbe412c508b027ab7525cbb8ca", new Class[]{Context.class}, Void.TYPE);
		} else {
			this.context = context;
			mGestureDetector = new GestureDetector(context, this);
		}
	}
	
	/**
	 * onHVStatus gets true on press and false on release. onHVScroll gets the distance moved since
	 * the previous scroll event.
	 */
	public interface HVScrollListener{
		public void onHVScroll(float distanceX, float distanceY);
	    public void onHVStatus(boolean status);
	}
	
	public void setHVScrollListener(HVScrollListener scrollListener){
		this.scrollListener = scrollListener;
	}
	
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "62b5492587929e4d114ba488ca89d515", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "62b5492587929e4d114ba488ca89d515", new Class[]{MotionEvent.class}, Boolean.TYPE);
		} else {
			// getAction() is not masked, so secondary-pointer actions and ACTION_CANCEL fall to
			// default. A cancelled gesture never reports false.
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if(scrollListener!=null)
					scrollListener.onHVStatus(true);
				break;
			case MotionEvent.ACTION_UP:
				if(scrollListener!=null)
					scrollListener.onHVStatus(false);
				break;
			default:
				break;
			}
			// Later events reach this method only while a child handles the gesture. If no child
			// takes the down event, neither scroll nor release is reported.
			mGestureDetector.onTouchEvent(ev);
			// The detector's result is ignored and super decides, so the children keep the events.
			return super.onInterceptTouchEvent(ev);
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// This return value has no effect because the detector's result is discarded; onScroll
		// still fires.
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
		if (PatchProxy.isSupport(new Object[]{e1, e2, new Float(distanceX), new Float(distanceY)}, this, changeQuickRedirect, false, "323d7e548fcef7e58ed642cb7a2b0f9d", 4611686018427387904L, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{e1, e2, new Float(distanceX), new Float(distanceY)}, this, changeQuickRedirect, false, "323d7e548fcef7e58ed642cb7a2b0f9d", new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
		} else {
			// Distances are positive when the finger moves left or up.
			if(scrollListener != null){
				scrollListener.onHVScroll(distanceX, distanceY);
			}
			return false;
		}
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}
}
