package com.calrevex.views;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Creates the binding that fills a WalaItemHolder's view fields from source. The returned Unbinder
 * clears those fields again.
 */
public final class MarkingWalaDialog$WalaItemHolder_ViewBinder implements ViewBinder<MarkingWalaDialog.WalaItemHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Does nothing beyond the patch check.
     */
    public MarkingWalaDialog$WalaItemHolder_ViewBinder(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0723367e9400e05ecbf45c94e9369a83", 6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0723367e9400e05ecbf45c94e9369a83", new Class[0], void.class);
        }
    }
    @Override
    public Unbinder bind(Finder finder, MarkingWalaDialog.WalaItemHolder target, Object source) {
        if (PatchProxy.isSupport(new Object[]{finder, target, source}, this, changeQuickRedirect, false, "dad379c4bc8e889c135f3b7ca14797aa", 4611686018427387904L, new Class[]{Finder.class, MarkingWalaDialog.WalaItemHolder.class, Object.class}, Unbinder.class)) {
            return (Unbinder) PatchProxy.accessDispatch(new Object[]{finder, target, source}, this, changeQuickRedirect, false, "dad379c4bc8e889c135f3b7ca14797aa", new Class[]{Finder.class, MarkingWalaDialog.WalaItemHolder.class, Object.class}, Unbinder.class);
        } else {
            // View lookups happen inside this constructor call.
            return new MarkingWalaDialog$WalaItemHolder_ViewBinding<>(target, finder, source);
        }

    }
}
