package com.calrevex.usercard.moviehelper.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OldPasswordFragment_ViewBinder implements ViewBinder {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * If no patch is present, the constructor does nothing.
     */
    public OldPasswordFragment_ViewBinder() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "3c4703d55786df17c5a954ebd7f9ab44", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "3c4703d55786df17c5a954ebd7f9ab44", new Class[0], Void.TYPE);
        }
    }

    @Override
    public Unbinder bind(Finder finder, Object obj, Object obj1) {
        // obj must be an OldPasswordFragment. Any other target throws ClassCastException here.
        return bindFragment(finder, (OldPasswordFragment) obj, obj1);
    }

    public Unbinder bindFragment(Finder finder, OldPasswordFragment oldPasswordFragment, Object obj) {
        // Without a patch, the binding object is built from the fragment, finder and source, and
        // returned as the Unbinder.
        return PatchProxy.isSupport(new Object[]{finder, oldPasswordFragment, obj}, this, quickRedirect, false, "5f1f9ff1082f800e77f12b3f9c30f9c7", 4611686018427387904L, new Class[]{Finder.class, OldPasswordFragment.class, Object.class}, Unbinder.class) ? (Unbinder) PatchProxy.accessDispatch(new Object[]{finder, oldPasswordFragment, obj}, this, quickRedirect, false, "5f1f9ff1082f800e77f12b3f9c30f9c7", new Class[]{Finder.class, OldPasswordFragment.class, Object.class}, Unbinder.class) : new OldPasswordFragment_ViewBinding<>(oldPasswordFragment, finder, obj);
    }
}
