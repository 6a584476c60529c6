package com.calrevex.activity.usercenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public final class ResetPasswordActivity_ViewBinder implements ViewBinder<ResetPasswordActivity> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public ResetPasswordActivity_ViewBinder() {
    // Patch check only; this binder keeps no state.
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2b554e09c189d40c23adb92d64bda9a5", 6917529027641081856L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2b554e09c189d40c23adb92d64bda9a5", new Class[0], Void.TYPE);
    }
  }

  @Override
  public Unbinder bind(Finder finder, ResetPasswordActivity target, Object source) {
    // Returns the patch's Unbinder when a patch covers bind. Otherwise it returns a new
    // ResetPasswordActivity_ViewBinding for target, which fills the @BindView fields from source.
    return (PatchProxy.isSupport(new Object[]{finder, target, source}, this, changeQuickRedirect, false, "4f6318507ff38bc7a405f1928d228a63", 4611686018427387904L, new Class[]{Finder.class, ResetPasswordActivity.class, Object.class}, Unbinder.class)) ? (Unbinder) PatchProxy.accessDispatch(new Object[]{finder, target, source}, this, changeQuickRedirect, false, "4f6318507ff38bc7a405f1928d228a63", new Class[]{Finder.class, ResetPasswordActivity.class, Object.class}, Unbinder.class) : new ResetPasswordActivity_ViewBinding<>(target, finder, source);
  }
}
