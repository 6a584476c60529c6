package com.calrevex.main.discovery.delegate;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * ButterKnife view binder for FunctionAdapterDelegate.Holder.
 */
public final class FunctionAdapterDelegate$Holder_ViewBinder implements ViewBinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FunctionAdapterDelegate$Holder_ViewBinder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9991bc940bbbed59099d6a7ea1c1a091", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9991bc940bbbed59099d6a7ea1c1a091", new Class[0], Void.TYPE);
        }
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // target must be a FunctionAdapterDelegate.Holder, otherwise the cast throws
        // ClassCastException.
        return createUnbinder(finder, (FunctionAdapterDelegate.Holder) target, source);
    }

    public Unbinder createUnbinder(Finder finder, FunctionAdapterDelegate.Holder target, Object source) {
        // A patch installed for this method supplies the Unbinder. Otherwise a HolderUnbinder is
        // built from target, finder and source.
        return PatchProxy.isSupport(new Object[]{finder, target, source}, this, changeQuickRedirect, false, "5a4a78e99fb10d959b35be54764227b7", 4611686018427387904L, new Class[]{Finder.class, FunctionAdapterDelegate.Holder.class, Object.class}, Unbinder.class) ? (Unbinder) PatchProxy.accessDispatch(new Object[]{finder, target, source}, this, changeQuickRedirect, false, "5a4a78e99fb10d959b35be54764227b7", new Class[]{Finder.class, FunctionAdapterDelegate.Holder.class, Object.class}, Unbinder.class) : new HolderUnbinder<>(target, finder, source);
    }
}
