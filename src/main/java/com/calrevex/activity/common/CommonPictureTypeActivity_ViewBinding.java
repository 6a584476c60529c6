package com.calrevex.activity.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calrevex.R;
import com.calrevex.views.DetailViewPager;
import com.calrevex.views.TabUnderlinePageIndicator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds target only until unbind.
 */
public class CommonPictureTypeActivity_ViewBinding<T extends CommonPictureTypeActivity> implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  protected T target;

  public CommonPictureTypeActivity_ViewBinding(T target, Finder finder, Object source) {
    if (PatchProxy.isSupport(new Object[]{target,finder,source},this,changeQuickRedirect,false,"e5c0138a63ea02ca3d1dbb11df85d918", 6917529027641081856L,new Class[]{CommonPictureTypeActivity.class,Finder.class,Object.class},Void.TYPE)){
      PatchProxy.accessDispatch(new Object[]{target,finder,source},this, changeQuickRedirect,false,"e5c0138a63ea02ca3d1dbb11df85d918",new Class[]{CommonPictureTypeActivity.class,Finder.class,Object.class},Void.TYPE);
    } else {
      this.target = target;

      // Both views are required. A missing id, or a view of another type, fails here instead of
      // leaving the field null.
      target.mainViewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'mainViewPager'", DetailViewPager.class);
      target.indicator = finder.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TabUnderlinePageIndicator.class);
    }
  }

  @Override
  public void unbind() {
    if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"aaebd4c62f06462410b64547644d585f", 4611686018427387904L,new Class[0],Void.TYPE)){
      PatchProxy.accessDispatch(new Object[0],this, changeQuickRedirect,false,"aaebd4c62f06462410b64547644d585f",new Class[0],Void.TYPE);
    } else {
      T target = this.target;
      // Unbinding twice throws, because target is cleared by the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Dropping the view references lets the views be collected even while the activity object is
      // still reachable.
      target.mainViewPager = null;
      target.indicator = null;

      this.target = null;
    }
  }
}
