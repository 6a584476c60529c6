package com.calrevex.activity.usercenter.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Builds the view binding for a BindMobileInputPasswordFragment and keeps no state of its own.
 */
public final class BindMobileInputPasswordFragment_ViewBinder implements ViewBinder<BindMobileInputPasswordFragment> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BindMobileInputPasswordFragment_ViewBinder() {
        // A Robust patch for this constructor runs instead when one is registered. The body is
        // empty either way.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a4efd6e9447af20e3c4db6df858489eb", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4efd6e9447af20e3c4db6df858489eb", new Class[0], Void.TYPE);
        }
    }

    public Unbinder bind(Finder finder, BindMobileInputPasswordFragment target, Object source) {
        // A patched bind returns the patch's Unbinder. Otherwise every required view is looked up
        // at once.
        return PatchProxy.isSupport(new Object[]{finder, target, source}, this, changeQuickRedirect, false, "3d57291fcbc47e56490c6ed0306ae9e3", 4611686018427387904L, new Class[]{Finder.class, BindMobileInputPasswordFragment.class, Object.class}, Unbinder.class) ? (Unbinder) PatchProxy.accessDispatch(new Object[]{finder, target, source}, this, changeQuickRedirect, false, "3d57291fcbc47e56490c6ed0306ae9e3", new Class[]{Finder.class, BindMobileInputPasswordFragment.class, Object.class}, Unbinder.class) : new BindMobileInputPasswordFragment_ViewBinding<>(target, finder, source);
    }
}
