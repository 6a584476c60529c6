package com.calrevex.activity.usercenter.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * ButterKnife entry point for this fragment. bind builds a ViewBinding that assigns the target's
 * view fields, and the returned Unbinder clears them again.
 */
public final class BindMobileSetPasswordFragment_ViewBinder
  implements ViewBinder<BindMobileSetPasswordFragment>
{
  public static ChangeQuickRedirect changeQuickRedirect;
  
  public BindMobileSetPasswordFragment_ViewBinder()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "191e551153ad76f1411bbff988b075a5", 6917529027641081856L, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "191e551153ad76f1411bbff988b075a5", new Class[0], Void.TYPE);
      return;
    }
  }
  
  @Override
  public Unbinder bind(Finder finder, BindMobileSetPasswordFragment target, Object source)
  {
    if (PatchProxy.isSupport(new Object[] { finder, target, source }, this, changeQuickRedirect, false, "1cc0326ab36a94da17d1adda8901f84d", 4611686018427387904L, new Class[] { Finder.class, BindMobileSetPasswordFragment.class, Object.class }, Unbinder.class)) {
      return (Unbinder)PatchProxy.accessDispatch(new Object[] { finder, target, source }, this, changeQuickRedirect, false, "1cc0326ab36a94da17d1adda8901f84d", new Class[] { Finder.class, BindMobileSetPasswordFragment.class, Object.class }, Unbinder.class);
    }
    // The fields are assigned inside the ViewBinding constructor, so they are all set once this
    // returns.
    return new BindMobileSetPasswordFragment_ViewBinding<>(target, finder, source);
  }
}
