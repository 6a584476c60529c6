package com.calrevex.views;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Creates the binding for the dialog's annotated view fields. The returned Unbinder is the handle
 * that releases them.
 */
public final class MarkingWalaDialog_ViewBinder implements ViewBinder<MarkingWalaDialog> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Does nothing beyond the patch check.
     */
    public MarkingWalaDialog_ViewBinder(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b5db8dd29617bb5a0280ebca69c487bf", 6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b5db8dd29617bb5a0280ebca69c487bf", new Class[0], void.class);
        }
    }
    @Override
    public Unbinder bind(Finder finder, MarkingWalaDialog target, Object source) {
        if (PatchProxy.isSupport(new Object[]{finder, target, source}, this, changeQuickRedirect, false, "497e72be6f01e908e3d275387ee00376", 4611686018427387904L, new Class[]{Finder.class, MarkingWalaDialog.class, Object.class}, Unbinder.class)) {
            return (Unbinder) PatchProxy.accessDispatch(new Object[]{finder, target, source}, this, changeQuickRedirect, false, "497e72be6f01e908e3d275387ee00376", new Class[]{Finder.class, MarkingWalaDialog.class, Object.class}, Unbinder.class);
        } else {
            // The binding does its view lookups while it is constructed, within this call.
            return new MarkingWalaDialog_ViewBinding<>(target, finder, source);
        }

    }
}
