package com.calrevex.activity.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Creates the ButterKnife binding for CommonPictureTypeActivity.
 */
public final class CommonPictureTypeActivity_ViewBinder implements ViewBinder<CommonPictureTypeActivity> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public CommonPictureTypeActivity_ViewBinder() {
    if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"04b87e469816b60a607c40ec8f5f1731", 6917529027641081856L,new Class[0],Void.TYPE)){
      PatchProxy.accessDispatch(new Object[0],this, changeQuickRedirect,false,"04b87e469816b60a607c40ec8f5f1731",new Class[0],Void.TYPE);
    }
  }

  @Override
  public Unbinder bind(Finder finder, CommonPictureTypeActivity target, Object source) {
    // Unless PatchProxy takes the call, a new binding is returned, and its constructor fills
    // mainViewPager and indicator straight away.
    return  PatchProxy.isSupport(new Object[]{finder, target, source},this,changeQuickRedirect,false,"b5d7ffac939fc51535d16d9d8fbccea5",4611686018427387904L,new Class[]{Finder.class, CommonPictureTypeActivity.class, Object.class},Unbinder.class) ? (Unbinder) PatchProxy.accessDispatch(new Object[]{finder, target, source},this, changeQuickRedirect,false,"b5d7ffac939fc51535d16d9d8fbccea5",new Class[]{Finder.class, CommonPictureTypeActivity.class, Object.class},Unbinder.class) : new CommonPictureTypeActivity_ViewBinding<>(target, finder, source);
  }
}
