package com.calrevex.activity.usercenter.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * ButterKnife view binder for BindMobileSuccessFragment. It holds no state, so one instance can
 * serve every fragment.
 */
public final class BindMobileSuccessFragment_ViewBinder implements ViewBinder<BindMobileSuccessFragment> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public BindMobileSuccessFragment_ViewBinder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "548901227ac9f296cc52b9f4eeaad9ac", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "548901227ac9f296cc52b9f4eeaad9ac", new Class[0], Void.TYPE);
        }
    }

    @Override
    public Unbinder bind(Finder finder, BindMobileSuccessFragment target, Object source) {
        // Unless a patch supplies the Unbinder, each call builds a new binding for the given
        // target and source.
        return PatchProxy.isSupport(new Object[]{finder, target, source}, this, changeQuickRedirect, false, "8d45a7ae77e2f38a4908a230ce2cbfb9", 4611686018427387904L, new Class[]{Finder.class, BindMobileSuccessFragment.class, Object.class}, Unbinder.class) ? (Unbinder) PatchProxy.accessDispatch(new Object[]{finder, target, source}, this, changeQuickRedirect, false, "8d45a7ae77e2f38a4908a230ce2cbfb9", new Class[]{Finder.class, BindMobileSuccessFragment.class, Object.class}, Unbinder.class) : new BindMobileSuccessFragment_ViewBinding<>(target, finder, source);
    }
}
