package com.calrevex.views;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * ViewPager whose touch paging can be turned off with setScrollble.
 */
public class ScrollableViewPager extends ViewPager {
	public ScrollableViewPager(Context context) {
		super(context);
      if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "29c71ef3d7ad7e24c51c8c8a59f1e41f", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "29c71ef3d7ad7e24c51c8c8a59f1e41f", new Class[]{Context.class}, Void.TYPE);
          return;
      }else {
      // Paging is on by default.
      scrollble = true;
      }
	}

	public ScrollableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
      if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "1812b9d75e20e721d99660bea57cc2fc", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "1812b9d75e20e721d99660bea57cc2fc", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
          return;
      }else {
      scrollble = true;
      }
	}

	/**设置界面是否可以滑动*/
	public void setScrollble(boolean scroll) {
		scrollble = scroll;
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
      if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "c7c102cf87e39e1a357ff7c0cdcd47a8", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
          return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "c7c102cf87e39e1a357ff7c0cdcd47a8", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
      }
		// When paging is off, returning false leaves the gesture unconsumed, so it goes back to
		// the parent.
		if (scrollble) {
				if (super.onTouchEvent(ev)) {
					return true;
				}else {
					return false;
				}
		} else {
			return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
      if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "4a418941142e6357ae23c70a4f1510ce", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
          return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "4a418941142e6357ae23c70a4f1510ce", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
      }
		// When paging is off, the pager never intercepts, so child views get every touch event,
		// horizontal drags included.
		if (scrollble) {
				if (super.onInterceptTouchEvent(ev)) {
					return true;
				}else{
					return false;
				}
		} else {
			return false;
		}
	}
	private boolean scrollble;

  public static ChangeQuickRedirect changeQuickRedirect;
}
