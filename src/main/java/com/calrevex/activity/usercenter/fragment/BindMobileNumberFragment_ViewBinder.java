package com.calrevex.activity.usercenter.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Builds the view binding for a BindMobileNumberFragment and keeps no state.
 */
public final class BindMobileNumberFragment_ViewBinder implements ViewBinder<BindMobileNumberFragment> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BindMobileNumberFragment_ViewBinder() {
        // Runs a registered Robust patch for this constructor. There is no body to skip.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60809bedcb3183b22d812e62e004f978", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "60809bedcb3183b22d812e62e004f978", new Class[0], Void.TYPE);
        }
    }

    public Unbinder bind(Finder finder, BindMobileNumberFragment target, Object source) {
        // Returns the patch's Unbinder if one is registered, else a new binding that finds all
        // required views immediately.
        return PatchProxy.isSupport(new Object[]{finder, target, source}, this, changeQuickRedirect, false, "334450388fc3eb81c2283fb5f081ecdf", 4611686018427387904L, new Class[]{Finder.class, BindMobileNumberFragment.class, Object.class}, Unbinder.class) ? (Unbinder) PatchProxy.accessDispatch(new Object[]{finder, target, source}, this, changeQuickRedirect, false, "334450388fc3eb81c2283fb5f081ecdf", new Class[]{Finder.class, BindMobileNumberFragment.class, Object.class}, Unbinder.class) : new BindMobileNumberFragment_ViewBinding<>(target, finder, source);
    }
}
